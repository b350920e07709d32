/*
 * Keeps the BaseActivity passed to its constructor in a public final field, serving as the host
 * for a permission-asking dialog.
 */
package ads.util;

import com.valnolin.mobile.base.BaseActivity;
import com.valnolin.mobile.dialog.DialogAskPermission;

public class AskPermissionBinder implements DialogAskPermission.ActivityHost {
    public final BaseActivity activity;

    public AskPermissionBinder(BaseActivity activity) {
        this.activity = activity;
    }
}
