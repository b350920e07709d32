/*
 * Passes expandGroupAnimated and collapseGroupAnimated straight to expandGroup and collapseGroup,
 * returning their result with no animation of their own. The nested adapter seals the two child
 * callbacks of BaseExpandableListAdapter and routes them to getChildItemView and
 * getRealChildrenCount, so subclasses implement those instead.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose adapters supply their children through getRealChildrenCount and
 * getChildItemView. Groups open and close at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupAnimated(int groupPos) {
        return expandGroup(groupPos);
    }

    public boolean collapseGroupAnimated(int groupPos) {
        return collapseGroup(groupPos);
    }

    public static abstract class BaseAdapter extends BaseExpandableListAdapter {

        public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Final so a subclass cannot bypass getChildItemView; the list gets each child row through
         * this callback.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        /**
         * Final for the same reason: the list sizes each group's children from
         * getRealChildrenCount.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
