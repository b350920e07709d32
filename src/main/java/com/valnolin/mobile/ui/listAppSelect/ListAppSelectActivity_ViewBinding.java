/*
 * Binds the views of an app-picking screen to its activity and handles the toolbar menu tap. On
 * that tap, the package names of all checked entries are serialized as JSON and saved to shared
 * preferences. The preference key depends on the activity's screen type, and the activity is then
 * finished. unbind nulls the bound fields and detaches the listener, and it may be called only
 * once.
 */
package com.valnolin.mobile.ui.listAppSelect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.Gson;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.valnolin.mobile.R;
import com.valnolin.mobile.bean.LstPkgNameTaskInfo;
import com.valnolin.mobile.bean.TaskInfo;

import java.util.ArrayList;

import app.core.common.util.PrefsStore;

public class ListAppSelectActivity_ViewBinding implements Unbinder {
  public ListAppSelectActivity target;

  /**
   * Kept so unbind can remove the listener it set on the toolbar menu view.
   */
  public View menuToolbarView;

  @UiThread
  public ListAppSelectActivity_ViewBinding(final ListAppSelectActivity target, View source) {
    this.target = target;

    View view;
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.rcvApp = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvApp'", RecyclerView.class);
    target.mGoogleProgressBar = Utils.findRequiredViewAsType(source, R.id.google_progress, "field 'mGoogleProgressBar'", GoogleProgressBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // One lookup supplies both the typed imActionToolbar field and the view that receives the
    // save-and-close handler.
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imActionToolbar' and method 'clickBack'");
    target.imActionToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imActionToolbar'", ImageView.class);
    menuToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener is attached only to this view, so the id check matches whenever it runs.
        if (v.getId() == R.id.id_menu_toolbar) {
          // Collect the checked packages and store them as JSON for the current screen type
          ArrayList<String> list = new ArrayList<>();
          // lstTaskInfo must be non-null by the time of the tap; if nothing is checked, an empty
          // list is saved.
          for (TaskInfo info : target.lstTaskInfo) {
            if (info.isChceked()) {
              list.add(info.getPackageName());
            }
          }
          // Selects the preference key from the screen type; any other type, or null, saves
          // nothing, but the activity still finishes.
          ListAppSelectActivity.TYPE_SCREEN typeScreen = target.typeScreen;
          if (typeScreen == ListAppSelectActivity.TYPE_SCREEN.IGNORE) {
            String json = new Gson().toJson(new LstPkgNameTaskInfo(list));
            // putString replaces any list saved earlier under this key, and apply writes it to
            // disk asynchronously.
            PrefsStore.preferences.edit().putString("list app skip", json).apply();
          } else if (typeScreen == ListAppSelectActivity.TYPE_SCREEN.GAME_BOOST) {
            String json = new Gson().toJson(new LstPkgNameTaskInfo(list));
            PrefsStore.preferences.edit().putString("list app game boost", json).apply();
          } else if (typeScreen == ListAppSelectActivity.TYPE_SCREEN.WHILE_LIST_VIRUS) {
            String json = new Gson().toJson(new LstPkgNameTaskInfo(list));
            PrefsStore.preferences.edit().putString("list app while virus", json).apply();
          }
          target.finish();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAppSelectActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvToolbar = null;
    target.rcvApp = null;
    target.mGoogleProgressBar = null;
    target.tvContent = null;
    target.imActionToolbar = null;

    // Taps after unbind would still reach the captured activity, so the listener is removed.
    menuToolbarView.setOnClickListener(null);
    menuToolbarView = null;
  }
}
