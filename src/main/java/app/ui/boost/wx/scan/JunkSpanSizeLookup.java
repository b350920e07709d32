/*
 * Gives each grid position its span width by asking the activity's current clean adapter for that
 * item's view type on every call.
 */
package app.ui.boost.wx.scan;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valnolin.mobile.adapter.WXJunkListCleanAdapter;
import com.valnolin.mobile.ui.wx.WXJunkListActivity;

public class JunkSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WXJunkListActivity activity;

    public JunkSpanSizeLookup(WXJunkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        WXJunkListCleanAdapter adapter = activity.cleanAdapter;
        // Header items (view type 0) span the full row
        if (adapter == null || adapter.getItemViewType(position) != 0) {
            // With no adapter yet, every position takes a single span instead of failing.
            return 1;
        }
        return 3;
    }
}
