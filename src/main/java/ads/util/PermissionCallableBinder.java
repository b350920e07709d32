/*
 * Keeps the Callable passed to its constructor in a public final field, serving as the callback
 * for a permission-asking dialog.
 */
package ads.util;

import com.valnolin.mobile.base.BaseActivity;
import com.valnolin.mobile.dialog.DialogAskPermission;

import java.util.concurrent.Callable;

public class PermissionCallableBinder implements DialogAskPermission.Callback {
    public final Callable callable;

    public PermissionCallableBinder(BaseActivity activity, Callable callable) {
        this.callable = callable;
    }
}
