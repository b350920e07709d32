package app.wifi.scan.model;

public class EnabledEvent extends Event {
    /**
     * Stores the pass argument unchanged in enabled.
     */
    public EnabledEvent(boolean pass) {
        this.enabled = pass;
    }

    public boolean enabled;

}
