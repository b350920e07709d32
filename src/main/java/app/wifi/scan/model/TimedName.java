package app.wifi.scan.model;

public class TimedName {
    /**
     * Holds the constructor's timestamp, in whatever unit the caller supplies.
     */
    public long time;

    public TimedName(String name, long timestamp) {
        this.time = timestamp;
    }
}
