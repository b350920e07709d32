package app.wifi.scan.model;

import ads.model.AdInfo;

import java.util.List;

/**
 * Holds a totalSize with the AdInfo list; the list is not copied.
 */
public class TimedScanBatch {
    public long totalSize;
    public List<AdInfo> items;

    public TimedScanBatch(long totalSize, List<AdInfo> items) {
        this.totalSize = totalSize;
        this.items = items;
    }
}
