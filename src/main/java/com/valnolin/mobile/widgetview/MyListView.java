/*
 * A plain ListView subclass with no behaviour added; it only passes its constructor arguments to
 * ListView.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The feed list of RefreshAndLoadMoreView.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
