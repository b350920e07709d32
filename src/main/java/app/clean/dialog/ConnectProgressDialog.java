/*
 * Shows a centered, full-width progress dialog with an SSID label, a close button and a Lottie
 * animation. The constructor inflates the layout, keeps the three views in public fields for
 * callers to fill or drive, and sizes the window. show starts the animation only after the dialog
 * itself is shown.
 */
package app.clean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;

/**
 * 等待链接对话框
 */

public class ConnectProgressDialog extends Dialog{

    public LottieAnimationView progressView;
    public ImageView closeButton;
    public TextView ssidView;

    public ConnectProgressDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // Inflating with the application context means the layout's theme attributes resolve
        // against the app theme, not the dialog style.
        View customView = View.inflate(getContext().getApplicationContext(), R.layout.dialog_connect_progress, null);
        ssidView = customView.findViewById(R.id.tv_ssid);
        closeButton = customView.findViewById(R.id.close_btn);
        progressView = customView.findViewById(R.id.wifi_progress);
        setContentView(customView);
        Window window = getWindow();
        // Full width, content height, centered; setAttributes writes the changed params back to
        // the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        closeButton.setOnClickListener(v->this.dismiss());
    }

    @Override
    public void show() {
        super.show();
        // findViewById returns null when the layout has no wifi_progress view, and this check
        // stops a crash in that case.
        if(progressView != null) {
            progressView.playAnimation();
        }
    }
}
