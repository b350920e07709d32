/*
 * Callback contract that delivers a list of Wi-Fi scan results to implementers.
 */
package app.ui.result.listener;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ScanResultsListener {
    void onScanResults(List<ScanResult> scanResultList);
}
