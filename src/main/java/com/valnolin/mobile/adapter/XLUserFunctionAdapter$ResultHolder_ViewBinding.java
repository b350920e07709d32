/*
 * Extends the base row binding for result rows. The base constructor binds the shared views first,
 * then this adds the action text and the second description, and unbind clears these two before
 * handing off to the base unbind.
 */
package com.valnolin.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valnolin.mobile.R;

public class XLUserFunctionAdapter$ResultHolder_ViewBinding extends XLUserFunctionAdapter$ViewHolder_ViewBinding {
  public XLUserFunctionAdapter.ResultHolder resultTarget;

  @UiThread
  public XLUserFunctionAdapter$ResultHolder_ViewBinding(XLUserFunctionAdapter.ResultHolder target,
      View source) {
    super(target, source);
    resultTarget = target;

    // ResultHolder declares its own tvAction, which hides the base field, so this sets the
    // subclass field while the base binding sets the other one, both from the same view id.
    target.tvAction = Utils.findOptionalViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tv_description2 = Utils.findRequiredViewAsType(source, R.id.tv_description2, "field 'tv_description2'", TextView.class);
  }

  @Override
  public void unbind() {
    XLUserFunctionAdapter.ResultHolder target = resultTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    resultTarget = null;

    target.tvAction = null;
    target.tv_description2 = null;

    super.unbind();
  }
}
