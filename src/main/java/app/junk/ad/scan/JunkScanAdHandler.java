/*
 * Gives the junk list adapter an ad host that keeps a reference to the scan activity.
 */
package app.junk.ad.scan;

import com.valnolin.mobile.ui.allatix.ScanAllaTixActivity;

import app.allatix.adapter.JunkListAdapter;

public class JunkScanAdHandler implements JunkListAdapter.AdHost {

    public final ScanAllaTixActivity activity;

    public JunkScanAdHandler(ScanAllaTixActivity activity) {
        this.activity = activity;
    }
}
