package app.wifi.scan.model;

public class EnabledEvent extends Event {
    /**
     * Stores the enabled argument unchanged.
     */
    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled;

}
