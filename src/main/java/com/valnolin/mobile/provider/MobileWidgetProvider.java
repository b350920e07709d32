package com.valnolin.mobile.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.valnolin.mobile.R;
import com.valnolin.mobile.service.WidgetService;
import com.valnolin.mobile.ui.start.StartPageActivity;

import org.litepal.LitePalApplication;

import app.core.common.util.PrefsStore;
import app.core.common.util.PrefsWriter;

/**
 * The home-screen widget: a list of function shortcuts filled by WidgetService. A tap on a row
 * opens the app on that function through the start page.
 */
public class MobileWidgetProvider extends AppWidgetProvider {

    /**
     * Asks the launcher to pin this widget; callbackActivity is started once it is placed.
     * Returns false where the launcher cannot pin widgets.
     */
    public static boolean requestPinWidget(Class<?> callbackActivity) {
        Context context = LitePalApplication.getContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !appWidgetManager.isRequestPinAppWidgetSupported()) {
            return false;
        }
        Intent callback = new Intent(context, callbackActivity);
        callback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent successCallback = PendingIntent.getActivity(context, 0, callback, PendingIntent.FLAG_UPDATE_CURRENT);
        return appWidgetManager.requestPinAppWidget(new ComponentName(context, MobileWidgetProvider.class), null, successCallback);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        PrefsWriter.putBoolean(PrefsStore.preferences, "widget_state_enable", true);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        PrefsWriter.putBoolean(PrefsStore.preferences, "widget_state_enable", false);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
            Intent serviceIntent = new Intent(context, WidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data makes each widget's intent distinct, so each gets its own factory.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.lv_widget, serviceIntent);
            views.setEmptyView(R.id.lv_widget, R.id.tv_widget_empty);

            Intent openIntent = new Intent(context, StartPageActivity.class);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Each row fills in its "data open function" extra (WidgetViewFactory).
            PendingIntent template = PendingIntent.getActivity(context, appWidgetId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.lv_widget, template);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
