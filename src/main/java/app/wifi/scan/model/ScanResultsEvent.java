/*
 * Event that holds a list of Wi-Fi scan results; the list reference is stored, not copied.
 */
package app.wifi.scan.model;

import android.net.wifi.ScanResult;

import java.util.List;

public class ScanResultsEvent extends Event {

    public ScanResultsEvent(List<ScanResult> result) {
        this.results = result;
    }

    public List<ScanResult> results;
}
