package app.wifi.scan.model;

import ads.model.AdInfo;

import java.util.List;

/**
 * Same shape as TimedEntryList; the entries list is kept by reference.
 */
public class TimedEntryBatch {
    public long timestamp;
    public List<AdInfo> entries;

    public TimedEntryBatch(long timestamp, List<AdInfo> entries) {
        this.timestamp = timestamp;
        this.entries = entries;
    }
}
