/*
 * Feeds an animated expandable list where each group row is an AppListGroupItem and each child row
 * is one of its AdInfo items, showing a name, a formatted size, a checkbox and, for children, a
 * type-dependent icon. Row views are reused through holders stored as view tags. Checkbox clicks
 * cast the AdHost to JunkScanAdHandler and edit the group items, selectedSize and adapter of its
 * ScanAllaTixActivity, then refresh that adapter and call updateSelectedSize. Tapping a group row
 * expands or collapses it on the activity's mRecyclerView.
 */
package app.allatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnolin.mobile.R;
import com.valnolin.mobile.bean.AppListGroupItem;
import com.valnolin.mobile.ui.allatix.ScanAllaTixActivity;
import com.valnolin.mobile.widgetview.AnimatedExpandableListView;

import java.util.List;

import app.core.common.util.AppUtils;
import ads.model.AdInfo;
import app.junk.ad.scan.JunkScanAdHandler;

public class JunkListAdapter extends AnimatedExpandableListView.BaseAdapter {

    /**
     * Declares no methods; every use in this adapter casts the host to JunkScanAdHandler to reach
     * its activity.
     */
    public interface AdHost {}

    /**
     * Read only for display, while click handlers write to activity.groupItems at the same
     * positions.
     */
    public List<AppListGroupItem> groups;
    public LayoutInflater inflater;
    public Context context;
    public AdHost host;

    public JunkListAdapter(
            final Context context
            , final List<AppListGroupItem> groups
            , final AdHost host
    ) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
        this.host = host;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the same id appears in each group.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(
            final int groupPosition
            , final boolean isExpanded
            , View convertView
            , final ViewGroup parent
    ) {
        AppListGroupItem item = groups.get(groupPosition);
        GroupViewHolder holder;
        // Inflates only when no recycled view is offered; passing parent with attachToRoot false
        // applies its layout params without adding the view, since the list attaches it.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_junk_header, parent, false);
            holder.headerSize = convertView.findViewById(R.id.tvHeaderSize);
            holder.headerName = convertView.findViewById(R.id.item_header_name);
            holder.headerCheckBox = convertView.findViewById(R.id.ckHeader);

            convertView.setTag(holder);


        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only at inflation, because a recycled view may now
        // stand for a different groupPosition and the lambda captures that value.
        convertView.setOnClickListener((View v) -> {
            if (((JunkScanAdHandler) host).activity.mRecyclerView
                    .isGroupExpanded(groupPosition)) {
                ((JunkScanAdHandler) host).activity.mRecyclerView.collapseGroupAnimated(groupPosition);
            } else {
                ((JunkScanAdHandler) host).activity.mRecyclerView.expandGroupAnimated(groupPosition);
            }
        });

        holder.headerCheckBox.setOnClickListener((View v) -> {
            onHeaderCheckBoxClicked(groupPosition, holder);
        });

        holder.headerName.setText(item.groupName);
        holder.headerSize.setText(AppUtils.formatFileSize(item.totalSize));
        // Bound from the model on every bind, so a recycled header never shows the checked state
        // of the group it showed before.
        holder.headerCheckBox.setChecked(item.checked);

        return convertView;
    }

    private void onHeaderCheckBoxClicked(
            final int groupPosition
            , final GroupViewHolder holder
    ) {
        // A CheckBox toggles itself before its OnClickListener runs, so isChecked here is already
        // the new state.
        setGroupChecked(host, groupPosition, holder.headerCheckBox.isChecked());
    }

    private void setGroupChecked(
            final AdHost host
            , final int groupPosition
            , final boolean isChecked
    ) {

        // Updates go through the activity's data and adapter rather than this adapter's own
        // fields.
        ScanAllaTixActivity activity = ((JunkScanAdHandler) host).activity;

        // Positions index both groups (for display) and activity.groupItems (for updates), so
        // the two lists must line up entry for entry.
        long size = activity.groupItems.get(groupPosition).totalSize;

        // The whole group total moves selectedSize; for a group of 300 with selectedSize 100,
        // checking gives 400 and unchecking then returns to 100.
        if (isChecked) {
            activity.selectedSize += size;
        } else {
            activity.selectedSize -= size;
        }

        // Checking or unchecking a header applies the same state to every child through checked.
        activity.groupItems.get(groupPosition).checked = isChecked;

        // Each child copies the header state, so after this loop the group and all its items
        // agree.
        for (AdInfo adInfo : activity.groupItems.get(groupPosition).items) {
            adInfo.checked = isChecked;
        }

        // Refreshing makes the list call getGroupView and getChildItemView again, which rebind
        // every checkbox from the new flags before the activity redraws its total.
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectedSize();
    }

    @Override
    public View getChildItemView(
            final int groupPosition
            , final int childPosition
            , final boolean isLastChild, View convertView, final ViewGroup parent
    ) {
        // Display reads come from groups, while the click handler below reads and writes
        // activity.groupItems.
        AdInfo item = groups.get(groupPosition).items.get(childPosition);
        ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_junk, parent, false);
            holder.nameText = convertView.findViewById(R.id.tvName);
            holder.nameText.setSelected(true);
            holder.sizeText = convertView.findViewById(R.id.tvSize);
            holder.appIcon = convertView.findViewById(R.id.imgIconApp);
            holder.iconLayout = convertView.findViewById(R.id.viewIconFile);
            holder.fileApkIcon = convertView.findViewById(R.id.imgFileApk);
            holder.checkBox = convertView.findViewById(R.id.ckItem);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        holder.nameText.setText(item.description);
        holder.sizeText.setText(AppUtils.formatFileSize(item.size));

        holder.checkBox.setChecked(item.checked);

        // Reset on each bind so the lambda captures the positions this recycled view now shows.
        holder.checkBox.setOnClickListener((View v) -> {

            ScanAllaTixActivity activity = ((JunkScanAdHandler) host).activity;

            // The size comes from activity.groupItems at the same positions, not from item.
            long size = activity
                    .groupItems
                    .get(groupPosition)
                    .items
                    .get(childPosition).size;

            boolean isChecked = holder.checkBox.isChecked();

            // For an item of 50 with selectedSize 400, checking gives 450 and unchecking gives
            // 350.
            if (isChecked) {
                activity.selectedSize += size;
            } else {
                activity.selectedSize -= size;
            }

            activity.groupItems
                    .get(groupPosition)
                    .items
                    .get(childPosition).checked = isChecked;


            // The group is checked only when all of its children are.
            boolean allChecked = false;


            // With an empty items list the loop never runs and allChecked stays false, so an empty
            // group ends up unchecked.
            for (AdInfo app : activity.groupItems.get(groupPosition).items) {
                // The loop stops at the first unchecked child, so children checked as true, false,
                // true leave allChecked false after the second; only a fully checked list ends
                // true.
                allChecked = app.checked;
                if (!allChecked) {
                    break;
                }
            }

            // Recomputed on each child click, so checking the last unchecked child also checks the
            // header and unchecking any child clears it.
            if (allChecked) {
                activity.groupItems.get(groupPosition).checked = true;
            } else {
                activity.groupItems.get(groupPosition).checked = false;
            }

            activity.adapter.notifyDataSetChanged();
            activity.updateSelectedSize();

        });

        // The icon shown depends on the item's type.
        switch (item.type) {

            // Types 0, 2 and 3 hide appIcon and show a fixed drawable in fileApkIcon; only type 1
            // shows the item's own icon.
            case 3:
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.appIcon.setVisibility(View.GONE);

                holder.fileApkIcon.setVisibility(View.VISIBLE);
                holder.fileApkIcon.setImageDrawable(ContextCompat.getDrawable(
                        context
                        , R.drawable.ic_description_white_24dp
                ));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;

            case 2:
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.appIcon.setVisibility(View.GONE);

                holder.fileApkIcon.setVisibility(View.VISIBLE);
                holder.fileApkIcon.setImageDrawable(ContextCompat.getDrawable(
                        context
                        , R.mipmap.icon_ache
                ));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;

            case 1:
                holder.iconLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the file icon's space in the layout while
                // appIcon is shown.
                holder.fileApkIcon.setVisibility(View.INVISIBLE);
                holder.appIcon.setVisibility(View.VISIBLE);
                holder.appIcon.setImageDrawable(item.icon);
                holder.checkBox.setVisibility(View.VISIBLE);
                break;

            case 0:
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.appIcon.setVisibility(View.GONE);

                holder.fileApkIcon.setVisibility(View.VISIBLE);
                holder.fileApkIcon.setImageDrawable(ContextCompat.getDrawable(
                        context
                        , R.mipmap.icon_apk
                ));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;

            // Any other type changes no visibility or icon, so the row keeps what it had from its
            // last bind.
            default:

                break;
        }

        return convertView;
    }


    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The count comes from the display list, which the click handlers index in the same way as
        // activity.groupItems.
        return groups.get(groupPosition).items.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the child row's views found once at inflation so rebinding a recycled row skips
     * findViewById.
     */
    public static class ChildViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public ImageView appIcon;
        public RelativeLayout iconLayout;
        public ImageView fileApkIcon;
        public CheckBox checkBox;
    }

    /**
     * Caches the header row's views in the same way for getGroupView.
     */
    public static class GroupViewHolder {
        public TextView headerName;
        public TextView headerSize;
        public CheckBox headerCheckBox;
    }
}
