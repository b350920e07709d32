/*
 * Shows one category of scanned WeChat files, chosen by startType, in a three-column grid. The
 * user can tick single files or whole date groups, and the screen reports the total selected size.
 * onCreate reads the extras written by start, then on an io thread picks the scanner's list and
 * stores a new index-keyed selection map into the matching scanner field. The main thread then
 * builds the adapter and gives it both check listeners. Each listener recounts the selection on an
 * io thread, then writes the total into selectedSize and the button label on the main thread. The
 * button sends startType and selectedSize as a CodeDelayEvent to ListenerRegistry and closes the
 * screen.
 */
package com.valnolin.mobile.ui.wx;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnolin.mobile.R;
import com.valnolin.mobile.adapter.WXJunkListCleanAdapter;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.bean.WXFilePathEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.common.util.AppUtils;
import app.junk.WeChatCacheScanner;
import app.ui.boost.wx.scan.JunkSpanSizeLookup;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.CodeDelayEvent;

import org.litepal.LitePalApplication;

public class WXJunkListActivity extends BaseMvcActivity {

    /**
     * Stays null until the io-thread load delivers a non-null list, which is why the listeners and
     * posted tasks check it before use.
     */
    public WXJunkListCleanAdapter cleanAdapter = null;

    /**
     * Category code read from the intent. Only 1, 2 and 3 pick a title, a scanner list and a
     * getWXFree size; any other value leaves the title unset and the grid empty.
     */
    public int startType = 0;
    /**
     * Released and nulled in onDestroy, which also clears the bound views, so tasks posted later
     * find them null.
     */
    public Unbinder unbinder;

    @BindView(R.id.tv_toolbar) public TextView tvToolbar;
    @BindView(R.id.cache_list) public RecyclerView cache_list;
    @BindView(R.id.im_back_toolbar) public ImageView imBack;
    @BindView(R.id.bt_select) public Button bt_select;

    /**
     * When true, the category opens fully selected: buildSelectionMap puts every index and
     * selectedSize starts at the scanner's getWXFree total.
     */
    public boolean isScanChoose = false;
    /**
     * Created on the io thread at load time. buildSelectionMap returns this same instance, so the
     * scanner's map field and this field share one map.
     */
    public Map<String, WXFilePathEntity> indexMap;
    /**
     * Running total of selected file sizes, shown through AppUtils.formatFileSize and sent in the
     * CodeDelayEvent; each listener overwrites it with a fresh recount.
     */
    public long selectedSize = 0L;

    /**
     * The extra keys written here must match the ones read in onCreate; a missing extra falls back
     * to 0 and false.
     */
    public static void start(Activity activity, int startType, boolean isScanChoose) {
        Intent intent = new Intent(activity, WXJunkListActivity.class);
        intent.putExtra("intent_start_type", startType);
        intent.putExtra("intent_start_IsScanCoose", isScanChoose);
        activity.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_junk_list);

        // Binding must come before tvToolbar, imBack and bt_select are used below, because they
        // are null until then.
        unbinder = ButterKnife.bind(this);
        startType = getIntent().getIntExtra("intent_start_type", 0);
        isScanChoose = getIntent().getBooleanExtra("intent_start_IsScanCoose", false);

        switch (startType) {
            case 1:
                tvToolbar.setText("缓存图片");
                break;
            case 2:
                tvToolbar.setText("聊天视频");
                break;
            case 3:
                tvToolbar.setText("聊天图片");
                break;
        }

        imBack.setVisibility(View.VISIBLE);

        // With isScanChoose the whole category starts selected, label and size alike.
        if (isScanChoose) {
            selectedSize = WeChatCacheScanner.getInstance().getWXFree(startType);
            bt_select.setText("已选中" + AppUtils.formatFileSize(WeChatCacheScanner.getInstance()
                    .getWXFree(startType)));
        } else {
            bt_select.setText("已选中" + AppUtils.formatFileSize(0L));
        }

        // The list is picked and the selection map built off the main thread; views are touched
        // only in the main-thread callback.
        Single.create((SingleOnSubscribe<List<WXFilePathEntity>>) emitter -> {
            // A new map for each load, so no selection carries over from an earlier screen;
            // buildSelectionMap fills it in place.
            indexMap = new HashMap<>();
            List<WXFilePathEntity> filePathEntities = null;
            switch (startType) {
                case 1:
                    filePathEntities = WeChatCacheScanner.getInstance().cacheFiles;
                    WeChatCacheScanner.getInstance().cacheFileMap =
                            buildSelectionMap(filePathEntities);
                    break;
                case 3:
                    filePathEntities = WeChatCacheScanner.getInstance().videoImageFiles;
                    WeChatCacheScanner.getInstance().videoImageFileMap =
                            buildSelectionMap(filePathEntities);
                    break;
                case 2:
                    filePathEntities = WeChatCacheScanner.getInstance().videoFiles;
                    WeChatCacheScanner.getInstance().videoFileMap =
                            buildSelectionMap(filePathEntities);
                    break;
            }
            emitter.onSuccess(filePathEntities);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filePathEntities -> {
                    if (filePathEntities == null) {
                        return;
                    }

                    // The adapter takes the same list the selection map was keyed on, so row
                    // positions and map keys name the same index.
                    cleanAdapter = new WXJunkListCleanAdapter(filePathEntities, startType);
                    GridLayoutManager gridLayoutManager =
                            new GridLayoutManager(LitePalApplication.getContext(), 3);
                    gridLayoutManager.setSpanSizeLookup(new JunkSpanSizeLookup(this));

                    // Both listener fields are set by field initialisers before onCreate runs, so
                    // these checks pass here.
                    if (cleanAdapter != null) {
                        if (groupCheckListener != null) {
                            cleanAdapter.itemClickListener = groupCheckListener;
                        }
                        if (itemCheckListener != null) {
                            cleanAdapter.itemCheckListener = itemCheckListener;
                        }
                        // cache_list is null only after onDestroy unbinds, so a load that finishes
                        // after the screen closes attaches nothing.
                        if (cache_list != null) {
                            cache_list.setLayoutManager(gridLayoutManager);
                            cache_list.setAdapter(cleanAdapter);
                        }
                    }
                }, error -> {
                    // Another startType, or a list the scanner has not filled, has no files to
                    // show: RxJava rejects the null list, and the screen stays empty.
                });

        // The event carries the value selectedSize holds at the moment of the click, then the
        // screen closes.
        bt_select.setOnClickListener(v -> {
            ListenerRegistry.getInstance()
                    .notifyListeners(new CodeDelayEvent(startType, selectedSize));
            finish();
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unbind from running twice, which the binding rejects with
        // an IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    //按分组统计已选大小，并同步分组标题的选中状态
    public WXJunkListCleanAdapter.OnItemClickListener groupCheckListener =
            (type, holder, entity, position) ->
                    Single.create((SingleOnSubscribe<Long>) emitter -> {

                        // Syncs the title of entity's date group, then sums every selected
                        // non-title row. selectedMap keys are list indexes as decimal strings.
                        long temp_size = 0;
                        // The group pass needs the adapter, its list and the clicked entity; the
                        // whole-list total below still runs whenever the list exists.
                        if (cleanAdapter != null
                                && cleanAdapter.filePaths != null
                                && entity != null) {
                            List<WXFilePathEntity> filePaths = cleanAdapter.filePaths;
                            Map<String, WXFilePathEntity> selectedMap = cleanAdapter.selectedMap;

                            // Starts true and turns false at the first group row that has no
                            // selectedMap entry.
                            boolean isCheckAll = true;

                            for (int i = 0; i < filePaths.size(); i++) {

                                // Matches the group's members: non-title rows whose non-empty date
                                // equals the clicked entity's date.
                                if (filePaths.get(i) != null
                                        && !TextUtils.isEmpty(entity.date)
                                        && !TextUtils.isEmpty(filePaths.get(i).date)
                                        && !filePaths.get(i).isTitle
                                        && entity.date.equals(filePaths.get(i).date)) {

                                    if (selectedMap.get("" + i) == null) {
                                        isCheckAll = false;
                                    }

                                    if (!filePaths.get(i).isTitle
                                            && selectedMap.get("" + i) != null) {
                                        temp_size += selectedMap.get("" + i).fileSize;
                                    }
                                }
                            }
                            // cleanAdapter.indexMap values are list positions; only those pointing
                            // at this group's title row are updated. Example: if rows 1 and 2 of
                            // the group are both selected, isCheckAll stays true, so the title's
                            // key is put and updateSelection gets true. If row 2 is unselected,
                            // the key is removed instead.
                            for (Map.Entry<String, Integer> temp : cleanAdapter.indexMap.entrySet()) {
                                if (filePaths.get(temp.getValue()).date.equals(entity.date)
                                        && filePaths.get(temp.getValue()).isTitle) {
                                    if (isCheckAll) {
                                        selectedMap.put("" + temp.getValue(),
                                                filePaths.get(temp.getValue()));
                                        cleanAdapter.selectedMap = selectedMap;
                                        cleanAdapter.updateSelection(temp.getValue(),
                                                selectedMap.get("" + temp.getValue()), true);
                                    } else {
                                        selectedMap.remove("" + temp.getValue());
                                        cleanAdapter.selectedMap = selectedMap;
                                        cleanAdapter.updateSelection(temp.getValue(),
                                                selectedMap.get("" + temp.getValue()), false);
                                    }
                                    // This lambda runs on the io thread, so the RecyclerView is
                                    // only touched from a posted main-thread task, and not at all
                                    // once the screen is closed. The adapter is rechecked because
                                    // it may be gone by then.
                                    if (cache_list != null) cache_list.post(() -> {
                                        if (cleanAdapter != null) {
                                            cleanAdapter.notifyItemChanged(temp.getValue());
                                        }
                                    });
                                }
                            }
                        }
                        // Recounts over the whole list, not just the clicked group, and replaces
                        // the group sum above. Example: if rows 1 and 4 are selected with sizes
                        // 100 and 250, the result is 350.
                        if (cleanAdapter != null && cleanAdapter.filePaths != null) {
                            temp_size = 0;
                            for (int i = 0; i < cleanAdapter.filePaths.size(); i++) {
                                if (!cleanAdapter.filePaths.get(i).isTitle
                                        && cleanAdapter.selectedMap.get("" + i) != null) {
                                    temp_size += cleanAdapter.filePaths.get(i).fileSize;
                                }
                            }
                        }

                        emitter.onSuccess(temp_size);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(c -> {
                                // selectedSize is replaced with the new sum.
                                selectedSize = c;
                                if (bt_select != null) {
                                    bt_select.setText(
                                            "已选中" + AppUtils.formatFileSize(c));
                                }
                            });

    //更新当前项的选中状态，并把分组标题的勾选同步到组内各项
    public WXJunkListCleanAdapter.OnItemCheckListener itemCheckListener =
            (type, holder, entity, position) ->
                    Single.create((SingleOnSubscribe<Long>) emitter -> {

                        long temp_size = 0;

                        // Without an adapter or list the emitted total is 0, which resets the
                        // label to a zero size.
                        if (cleanAdapter != null
                                && cleanAdapter.filePaths != null) {

                            List<WXFilePathEntity> filePathEntities = cleanAdapter.filePaths;

                            // Edits go to the adapter's own map object, so the later assignments
                            // back to cleanAdapter.selectedMap store the same instance.
                            Map<String, WXFilePathEntity> selectedMap = cleanAdapter.selectedMap;

                            // The item's own entry follows its checkbox: checked adds key position,
                            // unchecked removes it.
                            if (holder != null && holder.checkBox != null) {
                                if (holder.checkBox.isChecked()) {
                                    selectedMap.put("" + position, entity);
                                } else {
                                    selectedMap.remove("" + position);
                                }
                            }

                            // Each non-title row whose date equals the clicked entity's title is
                            // put into selectedMap and handed to updateSelection with the clicked
                            // checkbox's state. Example: clicking a title "X" with items at rows 3
                            // and 4 dated "X" puts keys "3" and "4".
                            for (int i = 0; i < filePathEntities.size(); i++) {

                                if (entity != null
                                        && !filePathEntities.get(i).isTitle
                                        && !TextUtils.isEmpty(filePathEntities.get(i).date)
                                        && filePathEntities.get(i).date.equals(entity.title)) {
                                    selectedMap.put("" + i, filePathEntities.get(i));
                                    if (holder != null && holder.checkBox != null) {
                                        cleanAdapter.selectedMap = selectedMap;
                                        cleanAdapter.updateSelection(i,
                                                selectedMap.get("" + i),
                                                holder.checkBox.isChecked());
                                        // A final copy of i is needed because the posted lambda
                                        // cannot capture the changing loop variable.
                                        int finalI = i;
                                        // Runs later on the main thread. A row of finalI that is
                                        // not on screen, or has no checkbox, is skipped.
                                        if (cache_list != null) cache_list.post(() -> {
                                            if (cache_list != null) {
                                                RecyclerView.ViewHolder row = cache_list.findViewHolderForAdapterPosition(finalI);
                                                View view = row == null ? null : row.itemView;
                                                if (view != null) {
                                                    CheckBox checkBox =
                                                            view.findViewById(R.id.ckItem);
                                                    if (checkBox != null) {
                                                        checkBox.setChecked(
                                                                holder.checkBox.isChecked());
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                                // The sum is taken in the same pass, after any insert for row i
                                // above, so rows added for the group are counted.
                                if (!TextUtils.isEmpty(filePathEntities.get(i).date)
                                        && !filePathEntities.get(i).isTitle
                                        && selectedMap.get("" + i) != null) {
                                    temp_size += selectedMap.get("" + i).fileSize;
                                }
                            }
                        }

                        emitter.onSuccess(temp_size);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(c -> {
                                // Replaces the total with the recount from this click.
                                selectedSize = c;
                                if (bt_select != null) {
                                    bt_select.setText(
                                            "已选中" + AppUtils.formatFileSize(c));
                                }
                            });

    /**
     * Fills indexMap in place with decimal index keys and returns that same instance, or null when
     * indexMap is not yet created. Example: a three-item list with isScanChoose gives keys "0",
     * "1" and "2". Without it, each key is removed, which leaves the new map empty. A null list
     * returns the map unchanged.
     */
    public Map<String, WXFilePathEntity> buildSelectionMap(List<WXFilePathEntity> list) {
        if (indexMap != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (isScanChoose) {
                    indexMap.put(i + "", list.get(i));
                } else {
                    indexMap.remove("" + i);
                }
            }
        }
        return indexMap;
    }
}
