package app.clean.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.valnolin.mobile.dialog.DialogAskPermission;

import app.lib.web.browser.flow.util.FunctionFlow;

public class PrivacyLinkSpan extends ClickableSpan {

    public final DialogAskPermission permission;

    public PrivacyLinkSpan(DialogAskPermission paramDialogAskPermission) {
        this.permission = paramDialogAskPermission;
    }

    /**
     * Opens the fixed privacy document through FunctionFlow, using the activity from the owning
     * permission dialog.
     */
    @Override
    public void onClick(View paramView)
    {
        FunctionFlow.openUrl(this.permission.getActivity(), "https://docs.qq.com/doc/DY2RmZkdnZnd2b0d1");
    }
}
