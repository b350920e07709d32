package com.valnolin.mobile.ui.Notify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class CleanMobileRamNotifyActivity_ViewBinding implements Unbinder {
  public CleanMobileRamNotifyActivity target;

  @UiThread
  public CleanMobileRamNotifyActivity_ViewBinding(CleanMobileRamNotifyActivity target,
      View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    LinearLayout cleanImgCenter = Utils.findRequiredViewAsType(source, R.id.clean_notify_img_center, "field 'cleanImgCenter'", LinearLayout.class);
    target.tvCleanTitle = Utils.findRequiredViewAsType(source, R.id.tv_clean_title, "field 'tvCleanTitle'", TextView.class);
    target.tvCleanDetail = Utils.findRequiredViewAsType(source, R.id.tv_clean_detail, "field 'tvCleanDetail'", TextView.class);
    target.cleanRamBtn = Utils.findRequiredViewAsType(source, R.id.clean_ram_btn, "field 'cleanRamBtn'", Button.class);
    target.cleanCloseImg = Utils.findRequiredViewAsType(source, R.id.clean_close_img, "field 'cleanCloseImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanMobileRamNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tvCleanTitle = null;
    target.tvCleanDetail = null;
    target.cleanRamBtn = null;
    target.cleanCloseImg = null;
  }
}
