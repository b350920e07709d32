package app.wifi.scan.model;

import ads.model.AdInfo;

import java.util.List;

/**
 * Same shape as TimedEntryBatch; the timestamp is stored without any check.
 */
public class TimedEntryList {
    public long timestamp;
    public List<AdInfo> entries;

    public TimedEntryList(long timestamp, List<AdInfo> entries) {
        this.timestamp = timestamp;
        this.entries = entries;
    }
}
