/*
 * Shows launchable apps as a check-box list for one of three screen types. start puts the
 * TYPE_SCREEN in the intent, and onCreate reads it back, using IGNORE when it is absent. onCreate
 * then sets the texts from it, attaches an adapter over lstTaskInfo, shows the spinner and starts
 * AppListTask. The task reads the saved JSON on the main thread and builds and sorts the rows on a
 * pool thread. It hands them back through onAppsLoaded, which refills the same list the adapter
 * holds.
 */
package com.valnolin.mobile.ui.listAppSelect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.valnolin.mobile.R;
import com.valnolin.mobile.adapter.AppListSelectAdapter;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.bean.LstPkgNameTaskInfo;
import com.valnolin.mobile.bean.TaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.common.util.PrefsStore;

/**
 * Lists the launchable user apps with check boxes, the ones saved for this screen type checked.
 * The toolbar action (see the binding) saves the checked packages and closes the screen.
 */
public class ListAppSelectActivity extends BaseMvcActivity {
    /**
     * Set by ButterKnife.bind in onCreate, so they are null before that call, and that call must
     * come after setContentView.
     */
    public ImageView imBack;
    public TextView tvToolbar;
    public RecyclerView rcvApp;
    public GoogleProgressBar mGoogleProgressBar;
    public TextView tvContent;
    public ImageView imActionToolbar;

    /**
     * The adapter keeps this very instance. onAppsLoaded changes its contents in place rather than
     * assigning a new list, which is what lets notifyDataSetChanged show the rows.
     */
    public List<TaskInfo> lstTaskInfo = new ArrayList<>();
    public TYPE_SCREEN typeScreen;
    public AppListSelectAdapter adapter;

    /**
     * key names the preference that holds the checked packages as JSON; title and content are
     * string resource ids for the toolbar and the description text.
     */
    public enum TYPE_SCREEN {
        IGNORE("list app skip", R.string.list_app_ignore_title, R.string.list_app_ignore_content),
        GAME_BOOST("list app game boost", R.string.list_app_game_title, R.string.list_app_game_content),
        WHILE_LIST_VIRUS("list app while virus", R.string.list_app_virus_title, R.string.list_app_virus_content);

        public final String key;
        public final int title;
        public final int content;

        TYPE_SCREEN(String key, int title, int content) {
            this.key = key;
            this.title = title;
            this.content = content;
        }
    }

    public static void start(Context context, TYPE_SCREEN typeScreen) {
        Intent intent = new Intent(context, ListAppSelectActivity.class);
        intent.putExtra("data type screen", typeScreen);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_app_select);
        ButterKnife.bind(this);
        typeScreen = (TYPE_SCREEN) getIntent().getSerializableExtra("data type screen");
        if (typeScreen == null) {
            typeScreen = TYPE_SCREEN.IGNORE;
        }
        tvToolbar.setText(typeScreen.title);
        tvContent.setText(typeScreen.content);
        adapter = new AppListSelectAdapter(this, AppListSelectAdapter.TYPE_SELECT.CHECK_BOX, lstTaskInfo);
        rcvApp.setLayoutManager(new LinearLayoutManager(this));
        rcvApp.setAdapter(adapter);
        mGoogleProgressBar.setVisibility(View.VISIBLE);
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new AppListTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onAppsLoaded(List<TaskInfo> list) {
        lstTaskInfo.clear();
        lstTaskInfo.addAll(list);
        adapter.notifyDataSetChanged();
        mGoogleProgressBar.setVisibility(View.GONE);
    }

    /**
     * Reads the launchable non-system apps, except this one, in label order, and checks those in
     * the list saved under the screen type's key.
     */
    public static class AppListTask extends AsyncTask<Void, Void, List<TaskInfo>> {
        public final ListAppSelectActivity activity;
        public final PackageManager pm;
        public final String ownPackage;
        public final String saved;

        /**
         * Runs on the main thread before execution, so typeScreen must already be set. With
         * nothing stored, saved is the empty string.
         */
        public AppListTask(ListAppSelectActivity activity) {
            this.activity = activity;
            this.pm = activity.getPackageManager();
            this.ownPackage = activity.getPackageName();
            this.saved = PrefsStore.preferences.getString(activity.typeScreen.key, "");
        }

        @Override
        protected List<TaskInfo> doInBackground(Void... voids) {
            // An empty or absent saved list leaves savedList or its list null; the check when
            // marking rows treats that as nothing checked.
            LstPkgNameTaskInfo savedList = new Gson().fromJson(saved, LstPkgNameTaskInfo.class);
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            Set<String> seen = new HashSet<>();
            List<TaskInfo> list = new ArrayList<>();
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                String pkg = info.activityInfo.packageName;
                // Set.add returns false for a package already seen, so an app with several
                // launcher activities gives one row; this app itself is never listed.
                if (!seen.add(pkg) || pkg.equals(ownPackage)) {
                    continue;
                }
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
                    // Apps carrying FLAG_SYSTEM are skipped, so preinstalled system apps do not
                    // appear.
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    TaskInfo task = new TaskInfo(pm.getApplicationLabel(ai).toString(), pkg, ai.loadIcon(pm));
                    task.setChceked(savedList != null && savedList.getLst() != null && savedList.getLst().contains(pkg));
                    list.add(task);
                } catch (PackageManager.NameNotFoundException e) {
                    // uninstalled meanwhile: left out
                }
            }
            // Case is ignored, so "apple" sorts before "Banana".
            Collections.sort(list, (a, b) -> a.getTitle().compareToIgnoreCase(b.getTitle()));
            return list;
        }

        @Override
        protected void onPostExecute(List<TaskInfo> list) {
            // If the screen is closing by the time loading ends, the rows are dropped rather than
            // pushed into an adapter that is going away.
            if (!activity.isFinishing()) {
                activity.onAppsLoaded(list);
            }
        }
    }
}
