package app.wifi.scan.model;

import ads.model.AdInfo;

import java.util.List;

/**
 * Same shape as TimedEntryBatch; the totalSize is stored without any check.
 */
public class TimedEntryList {
    public long totalSize;
    public List<AdInfo> entries;

    public TimedEntryList(long totalSize, List<AdInfo> entries) {
        this.totalSize = totalSize;
        this.entries = entries;
    }
}
