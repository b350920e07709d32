package app.wifi.scan.model;

public class TimedName {
    /**
     * Holds the constructor's size, in whatever unit the caller supplies.
     */
    public long size;

    public TimedName(String name, long size) {
        this.size = size;
    }
}
