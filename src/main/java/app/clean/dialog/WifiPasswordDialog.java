/*
 * Abstract dialog that asks for a Wi-Fi password; subclasses decide what to do with it in
 * onConnect. The constructor inflates the layout, sends cancel and connect clicks to onClick,
 * wires close to dismiss, and lets the checkbox switch the field between masked and plain text. On
 * connect, empty input shows a toast and leaves the dialog open. Any other input is passed to
 * onConnect, and the dialog then dismisses.
 */
package app.clean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnolin.mobile.R;

import app.core.common.util.ToastUtil;

public abstract class WifiPasswordDialog extends Dialog implements View.OnClickListener{

    public EditText passwordInput;
    public ImageView closeButton;
    public CheckBox showPasswordBox;
    public TextView ssidView;

    public WifiPasswordDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        View customView = View.inflate(getContext().getApplicationContext(), R.layout.dialog_connect_wifi, null);
        ssidView = customView.findViewById(R.id.tv_ssid);
        passwordInput = customView.findViewById(R.id.et_pwd);
        showPasswordBox = customView.findViewById(R.id.img_show);
        closeButton = customView.findViewById(R.id.close_btn);
        Button btnCancel = customView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        Button btnConnect = customView.findViewById(R.id.btn_connect);
        btnConnect.setOnClickListener(this);
        setContentView(customView);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        showPasswordBox.setOnClickListener(v -> {
            // This is an identity check against the shared instance, so any other transformation,
            // including a masked start, switches to plain text on the next tap.
            if (passwordInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        closeButton.setOnClickListener(v -> this.dismiss());
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_connect:
                String password = passwordInput.getText().toString();
                // Only "" is rejected here, so a password of spaces still reaches onConnect.
                if (TextUtils.isEmpty(password)){
                    ToastUtil.show("密码不能为空!");
                }else {
                    // onConnect runs before dismiss, so the subclass acts while the dialog is
                    // still showing.
                    onConnect(password);
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the non-empty field text exactly as typed, on the click's thread.
     */
    public abstract void onConnect(String password);
}
