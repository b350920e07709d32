/*
 * Supplies the rows of a RemoteViews collection widget from the Config.functions array, which is
 * re-read on onCreate and onDataSetChanged and dropped on onDestroy. Each row binds a function's
 * icon and title string and sets a fill-in intent with the function id under "data open function".
 * On a tap, the system merges that intent into the collection's pending intent template.
 */
package core.module.common.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.valnolin.mobile.R;
import com.valnolin.mobile.utils.Config;

/**
 * Rows of the home-screen widget: one per home function (Config.functions), with its icon and
 * title. A tap fills the function id into the widget's start-page intent ("data open function").
 */
public class WidgetViewFactory implements RemoteViewsService.RemoteViewsFactory {
    public Context context;
    public Intent intent;
    public Config.FUNCTION[] functions = new Config.FUNCTION[0];

    public WidgetViewFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onCreate() {
        functions = Config.functions;
    }

    @Override
    public void onDataSetChanged() {
        functions = Config.functions;
    }

    @Override
    public void onDestroy() {
        // Empty rather than null, so getCount keeps returning 0 after destroy instead of failing.
        functions = new Config.FUNCTION[0];
    }

    @Override
    public int getCount() {
        return functions.length;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Config.FUNCTION function = functions[position];
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.item_widget_function);
        row.setImageViewResource(R.id.im_widget_icon, function.icon);
        row.setTextViewText(R.id.tv_widget_title, context.getString(function.title));
        Intent fillIn = new Intent();
        fillIn.putExtra("data open function", function.id);
        row.setOnClickFillInIntent(R.id.ll_widget_item, fillIn);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The function id doubles as the row id, so ids must stay unique per function for the
        // stable-id promise below to hold.
        return functions[position].id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
