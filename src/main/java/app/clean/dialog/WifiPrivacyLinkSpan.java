package app.clean.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.valnolin.mobile.dialog.DialogAskPermission;

import sdk.web.browser.page.tools.launch.WebOpener;

/**
 * 点击后打开协议网页
 */
public class WifiPrivacyLinkSpan extends ClickableSpan {
    public final DialogAskPermission permission;

    public WifiPrivacyLinkSpan(DialogAskPermission dialog) {
        this.permission = dialog;
    }

    /**
     * Opens the fixed agreement document in the browser, using the activity from the owning
     * permission dialog.
     */
    @Override
    public void onClick(View widget)
    {
        WebOpener.openPage(this.permission.getActivity(), "https://docs.qq.com/doc/DY2RkWWp6aW1VQ25j");
    }
}
