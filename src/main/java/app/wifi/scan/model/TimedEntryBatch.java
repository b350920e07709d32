/*
 * Holder that pairs a long total size with a list of AdInfo entries; both are stored as given, and
 * the list reference is not copied.
 */
package app.wifi.scan.model;

import ads.model.AdInfo;

import java.util.List;

public class TimedEntryBatch {
    public long totalSize;
    public List<AdInfo> entries;

    public TimedEntryBatch(long totalSize, List<AdInfo> entries) {
        this.totalSize = totalSize;
        this.entries = entries;
    }
}
