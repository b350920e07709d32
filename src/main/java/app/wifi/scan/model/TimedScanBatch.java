package app.wifi.scan.model;

import ads.model.AdInfo;

import java.util.List;

/**
 * Holds a timestamp with the AdInfo list; the list is not copied.
 */
public class TimedScanBatch {
    public long timestamp;
    public List<AdInfo> items;

    public TimedScanBatch(long timestamp, List<AdInfo> items) {
        this.timestamp = timestamp;
        this.items = items;
    }
}
