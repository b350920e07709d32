package app.clean.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.valnolin.mobile.dialog.DialogAskPermission;

import sdk.web.browser.page.tools.launch.WebOpener;

public class PrivacyLinkSpan extends ClickableSpan {

    public final DialogAskPermission permission;

    public PrivacyLinkSpan(DialogAskPermission dialog) {
        this.permission = dialog;
    }

    /**
     * Opens the fixed privacy document in the browser, using the activity from the owning
     * permission dialog.
     */
    @Override
    public void onClick(View widget)
    {
        WebOpener.openPage(this.permission.getActivity(), "https://docs.qq.com/doc/DY2RmZkdnZnd2b0d1");
    }
}
