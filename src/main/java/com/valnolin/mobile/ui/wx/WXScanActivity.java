/*
 * Runs a scan-then-clean screen for the cache folders of the package com.tencent.mm. onCreate
 * shows five placeholder category rows, resets the shared WeChatCacheScanner singleton and starts
 * four folder scans, and the scan callback then swaps in the measured sizes. While the activity
 * lives it is registered in ListenerRegistry: a FilePathEvent adds to a running total, and a
 * CodeDelayEvent rewrites one row's size and checkbox. The row checkboxes hold the selection, and
 * a checked row's size is read from the Long tag on its size text. The boost button cleans each
 * checked category on an io thread while the done view plays its countdown animation.
 */
package com.valnolin.mobile.ui.wx;

import io.reactivex.Single;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valnolin.mobile.R;
import com.valnolin.mobile.adapter.WXJunkTypeListAdapter;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.bean.WXFilePathEntity;
import com.valnolin.mobile.bean.WXJunkTypeBean;
import com.valnolin.mobile.dialog.DialogNoInstallWeChat;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.widgetview.WXCleanDoneView;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import com.app.common.ads.FunctionFlow;
import app.ui.result.anim.WXCleanDoneAnimListener;
import app.ui.result.listener.ListenerRegistry;
import app.ui.result.listener.Listener;
import app.junk.WeChatCacheScanner;
import app.wifi.scan.model.CodeDelayEvent;
import app.wifi.scan.model.ConnectEvent;
import app.wifi.scan.model.FilePathEvent;
import com.app.common.event.BoostExitEvent;
import app.wifi.scan.model.DisconnectEvent;
import app.ui.boost.wx.scan.WxScanStopHandler;
import app.clean.timer.CleanTimeStore;
import app.core.common.util.PrefsStore;
import app.core.common.util.UmengHelper;
import app.core.common.util.AppUtils;
import app.core.common.util.AdLogger;
import app.core.common.util.ToastUtil;
import app.tools.base.util.CommonUtils;

import org.litepal.LitePalApplication;

/**
 * Scan screen for WeChat caches. It receives scan and selection events through ListenerRegistry while
 * it is open.
 */
public class WXScanActivity extends BaseMvcActivity implements Listener<Object> {


    @BindView(R.id.rcv_app)
    public RecyclerView rcv_app;

    @BindView(R.id.tv_boost)
    public Button tv_boost;

    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;

    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;

    @BindView(R.id.cleanJunkDoneView)
    public WXCleanDoneView cleanJunkDoneView;

    @BindView(R.id.ll_anmation_scan)
    public LottieAnimationView ll_anmation_scan;

    @BindView(R.id.selectJunkSize)
    public TextView selectJunkSize;

    @BindView(R.id.tvTotalCache)
    public TextView tvTotalCache;

    @BindView(R.id.junkImg)
    public ImageView junkImg;
    /**
     * Created only when the package check fails; its click listener closes the activity.
     */
    public DialogNoInstallWeChat noWeChatDialog;

    public WXJunkTypeListAdapter junkAdapter;

    /**
     * The same singleton as WeChatCacheScanner.getInstance(). It stays null when the package is
     * missing, and the scan callback returns early on null.
     */
    public WeChatCacheScanner scanResult;


    /**
     * Read from the data_enter_outside extra; while it is true, onBackPressed ignores the back
     * key.
     */
    public boolean enterOutside;

    public Unbinder unbinder;

    //是否开启过下载列表
    public boolean openedDownload = false;

    /**
     * Sum of the five category sizes, set by the scan callback and 0 until then. The clean click
     * passes it to the done view.
     */
    public long totalSize = 0L;

    /**
     * Running total of fileSize from every FilePathEvent. Nothing here resets it, so it only grows
     * for the life of this instance.
     */
    public long scannedSize = 0L;

    /**
     * Set true when the scan starts and false in the scan callback, then true again on the clean
     * click. Back presses are ignored while it is true.
     */
    public boolean scanning = false;



    /**
     * Sums the size tags of checked rows among the row views currently attached, so rows scrolled
     * off screen are not counted. Each attached row must carry a Long tag on R.id.tvSize, or the
     * unboxing cast throws. Example: checked rows tagged 2,000,000 and 500,000 give 2,500,000.
     */
    public long selectedSize() {

        // Listeners can call this after ButterKnife unbinding has nulled the view fields; the
        // result is 0 in that case.
        if (rcv_app == null)
            return 0L;

        long selectedSize = 0;
        for (int i = 0; i < rcv_app.getChildCount(); i++) {
            View childView = rcv_app.getChildAt(i);
            CheckBox ckItem = childView.findViewById(R.id.ckItem);
            TextView cacheSize = childView.findViewById(R.id.tvSize);
            if (ckItem.isChecked()) {
                selectedSize += (long) cacheSize.getTag();
            }
        }
        return selectedSize;
    }


    @Override
    public void onBackPressed() {
        // Back does nothing while scanning is true or when the screen was opened with
        // data_enter_outside. Otherwise the activity finishes, and ConnectEvent then
        // BoostExitEvent go to every registry listener.
        if (!scanning && !enterOutside) {
            super.onBackPressed();
            ListenerRegistry.getInstance().notifyListeners(new ConnectEvent());
            ListenerRegistry.getInstance().notifyListeners(new BoostExitEvent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_we_chat_jun_scan);

        // Views are bound before registering below, because onResult reads rcv_app and
        // selectJunkSize.
        unbinder = ButterKnife.bind(this);

        enterOutside = getIntent().getBooleanExtra("data_enter_outside", false);

        ListenerRegistry registry = ListenerRegistry.getInstance();
        // The registry list is edited directly. The contains check stops the same instance from
        // being added twice, and onDestroy removes it.
        if (!registry.listeners.contains(this)) {
            registry.listeners.add(this);
        }

        ll_anmation_scan.setImageAssetsFolder("wechat_scan/images");
        ll_anmation_scan.setAnimation("wechat_scan/wechat_scan.json");

        imBack.setVisibility(View.VISIBLE);
        tvToolbar.setText(R.string.wechat_clean);
        junkAdapter = new WXJunkTypeListAdapter();
        // Mode 1 is used for the placeholder rows with 0 sizes; the scan callback switches to mode
        // 2 when real sizes arrive.
        junkAdapter.display_mode = 1;
        List<WXJunkTypeBean> scanList = new ArrayList<>();
        // The row order junk, cache, chat, video, download fixes child indexes 0 to 4. onResult
        // relies on these indexes when it picks rows by position.
        scanList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_junk, 0L, R.mipmap.icon_rubbish));
        scanList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_ache, 0L, R.mipmap.icon_ache));
        scanList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_chat, 0L, R.mipmap.icon_chat));
        scanList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_video, 0L, R.mipmap.icon_video));
        scanList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_download, 0L, R.mipmap.icon_download));
        // The adapter's own list instance is refilled in place rather than replaced.
        List<WXJunkTypeBean> oldList = junkAdapter.dataList;
        if (oldList != null) {
            oldList.clear();
        }
        junkAdapter.dataList.addAll(scanList);
        junkAdapter.notifyDataSetChanged();
        rcv_app.setAdapter(junkAdapter);

        // The click loads a native ad and hides the button so it cannot be pressed again. It then
        // starts cleaning in the background and the done animation alongside it.
        tv_boost.setOnClickListener(clickView -> {
            int adWidth = CommonUtils.calculateWidth(40.0F, 2, getResources().getDisplayMetrics().widthPixels);
            FunctionFlow adManager = FunctionFlow.getInstance();
            AppUtils.initAdSdk(this);
            adManager.loadNative(this, "YOUR_AD_SLOT_ID", adWidth);
            tv_boost.setVisibility(View.INVISIBLE);
            // Cleaning runs on an io thread, and the single subscribe call ignores the result.
            Single single = Single.create(e -> {

                //开始清理
                scanning = true;
                if (rcv_app != null) {

                    // Child i is treated as adapter position i, so this expects all five rows to
                    // be attached in order from the top.
                    for (int i = 0; i < rcv_app.getChildCount(); i++) {
                        View viewChild = rcv_app.getChildAt(i);
                        CheckBox ckBox = viewChild.findViewById(R.id.ckItem);
                        if (ckBox == null)
                            return;

                        if (junkAdapter != null) {
                            WXJunkTypeBean bean = junkAdapter.dataList.get(i);
                            if (ckBox.isChecked()) {
                                // Maps each row title to the scanner's category code: 1 cache, 2
                                // video, 3 chat, 4 download, 5 junk. Only the download clean
                                // receives openedDownload, which becomes true once the download
                                // list has been opened.
                                switch (bean.title) {
                                    case R.string.wechat_clean_list_title_ache:
                                        WeChatCacheScanner.getInstance().clean(1, false);
                                        break;
                                    case R.string.wechat_clean_list_title_chat:
                                        WeChatCacheScanner.getInstance().clean(3, false);
                                        break;
                                    case R.string.wechat_clean_list_title_download:
                                        WeChatCacheScanner.getInstance().clean(4, openedDownload);
                                        break;
                                    case R.string.wechat_clean_list_title_junk:
                                        WeChatCacheScanner.getInstance().clean(5, false);
                                        break;
                                    case R.string.wechat_clean_list_title_video:
                                        WeChatCacheScanner.getInstance().clean(2, false);
                                        break;
                                }
                            }
                        }
                    }

                }

                e.onSuccess(0);

            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            single.subscribe();

            // The done view starts counting down from totalSize at once, not after the Single
            // finishes.
            WXCleanDoneView doneView = this.cleanJunkDoneView;
            long junkSize = this.totalSize;
            WxScanStopHandler doneCallback = new WxScanStopHandler(this);
            doneView.setVisibility(View.VISIBLE);
            doneView.junkSize = junkSize;
            // The step per refresh is the total divided by the number of refresh intervals in the
            // animation. For example, a 2000 duration with a 20 interval gives 100 steps, so a
            // 500,000,000 total drops by 5,000,000 per step.
            doneView.decreaseStep = junkSize / (doneView.animDuration / doneView.refreshInterval);
            AppUtils.setFileSizeText(junkSize, doneView.tvJunkSize, doneView.tyType);
            doneView.handler.sendEmptyMessageDelayed(0, 100L);

            new Handler(Looper.getMainLooper());

            doneView.llAnimationDone.setImageAssetsFolder("cleanwechat/");
            doneView.llAnimationDone.setAnimation("wechat.json");
            doneView.llAnimationDone.setVisibility(View.VISIBLE);
            doneView.llAnimationDone.playAnimation();
            // A WxScanStopHandler built on this activity is handed to the listener attached to the
            // done animation.
            doneView.llAnimationDone.addAnimatorListener(new WXCleanDoneAnimListener(doneView, doneCallback));

            UmengHelper.onEvent("wechat_function_clean", null);
        });

        // Tapping a row opens its detail list with the category code and the row's current check
        // state. The junk row has no list and only shows a toast.
        junkAdapter.itemClickListener = v -> {
            // The adapter must set the bean as the row view's tag; rows without one are ignored.
            WXJunkTypeBean wxJunkTypeBean = (WXJunkTypeBean) v.getTag();
            if (wxJunkTypeBean == null)
                return;

            CheckBox ckBox = v.findViewById(R.id.ckItem);

            switch (wxJunkTypeBean.title) {
                case R.string.wechat_clean_list_title_ache:
                    WXJunkListActivity.start(this, 1, ckBox.isChecked());
                    break;
                case R.string.wechat_clean_list_title_chat:
                    WXJunkListActivity.start(this, 3, ckBox.isChecked());
                    break;
                case R.string.wechat_clean_list_title_download:
                    // Opening the download list changes the flag that the later download clean
                    // receives.
                    openedDownload = true;
                    WXDownFileListActivity.start(this, 4, ckBox.isChecked());
                    break;
                case R.string.wechat_clean_list_title_junk:
                    ToastUtil.show(getString(R.string.wechat_clean_start_tips_junk));
                    break;
                case R.string.wechat_clean_list_title_video:
                    WXJunkListActivity.start(this, 2, ckBox.isChecked());
                    break;
            }
        };

        // Any checkbox change recomputes the label from the attached rows instead of keeping a
        // running sum.
        junkAdapter.checkChangeListener = (embeddedCheckBox, isChecked) -> {
            selectJunkSize.setText(new StringBuilder("已选中")
                    .append(AppUtils.formatFileSize(selectedSize()))
                    .append("垃圾").toString());
        };

        WeChatCacheScanner.getInstance();
        // Without the package installed, no scan runs, and the dialog's only action closes the
        // screen.
        if (isWeChatInstall()) {
            scanResult = WeChatCacheScanner.getInstance();
            scanning = true;
            ll_anmation_scan.playAnimation();
            WeChatCacheScanner scanner = scanResult;
            // Called by the scanner when it finishes. All view work is posted to the UI thread,
            // and each view is null-checked because unbinding may already have nulled it.
            WeChatCacheScanner.ScanListener scanListener = () -> {
                scanning = false;
                if (scanResult == null)
                    return;

                List<WXJunkTypeBean> resultList = new ArrayList<>();
                resultList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_junk, scanResult.junkSize, R.mipmap.icon_rubbish));
                resultList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_ache, scanResult.cacheSize, R.mipmap.icon_ache));
                resultList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_chat, scanResult.chatSize, R.mipmap.icon_chat));
                resultList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_video, scanResult.videoSize, R.mipmap.icon_video));
                resultList.add(new WXJunkTypeBean(R.string.wechat_clean_list_title_download, scanResult.downloadSize, R.mipmap.icon_download));

                // Example: junk 377,000,000 plus cache 20,000,000 and zero elsewhere gives a
                // totalSize of 397,000,000.
                totalSize = scanResult.junkSize + scanResult.cacheSize + scanResult.videoSize + scanResult.chatSize + scanResult.downloadSize;
                runOnUiThread(() -> {
                    if (tvTotalCache != null) {
                        tvTotalCache.setText(AppUtils.formatFileSize(totalSize));
                    }

                    if (rcv_app != null){
                        YoYo.with(Techniques.FadeInUp).duration(1000).playOn(rcv_app);
                        // Posted so the label is computed after this runnable has swapped in the
                        // result rows.
                        rcv_app.post(() -> {
                            if (selectJunkSize != null){
                                selectJunkSize.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn).duration(1000).playOn(selectJunkSize);
                                selectJunkSize.setText(new StringBuilder("已选中")
                                        .append(AppUtils.formatFileSize(selectedSize()))
                                        .append("垃圾").toString());
                            }
                        });
                    }

                    // The boost button appears one second after results, the same length as the
                    // fade-in.
                    new Handler().postDelayed(()-> {
                        if (tv_boost != null)
                            tv_boost.setVisibility(View.VISIBLE);
                    },1000);

                    if (junkAdapter != null) {
                        junkAdapter.display_mode = 2;
                        List<WXJunkTypeBean> currentList = junkAdapter.dataList;
                        if (currentList != null) {
                            currentList.clear();
                        }
                        junkAdapter.dataList.addAll(resultList);
                        junkAdapter.notifyDataSetChanged();
                    }

                    if (ll_anmation_scan != null) {

                        ll_anmation_scan.cancelAnimation();
                        ll_anmation_scan.setVisibility(View.INVISIBLE);
                        junkImg.setVisibility(View.VISIBLE);
                    }
                });
            };
            // The scanner is a shared singleton, so every size, list and map is reset here and
            // results from an earlier run do not carry over. scanCallback is set before the scans
            // start so their completion reaches scanListener.
            scanner.scanning = true;
            scanner.runningScans = 0;
            scanner.scanCallback = scanListener;
            scanner.cacheSize = 0L;
            scanner.videoSize = 0L;
            scanner.chatSize = 0L;
            scanner.downloadSize = 0L;
            scanner.cacheFiles = CommonUtils.newList();
            scanner.videoFiles = CommonUtils.newList();
            scanner.videoImageFiles = CommonUtils.newList();
            scanner.downloadFiles = CommonUtils.newList();
            scanner.cacheDateKeys = CommonUtils.newList();
            scanner.videoDateKeys = CommonUtils.newList();
            scanner.videoImageDateKeys = CommonUtils.newList();
            scanner.downloadDateKeys = CommonUtils.newList();
            new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            scanner.cacheFileMap = new HashMap<>();
            scanner.videoFileMap = new HashMap<>();
            scanner.videoImageFileMap = new HashMap<>();
            scanner.downloadFileMap = new HashMap<>();

            // 按距上次清理的时间估算垃圾大小
            CleanTimeStore timeStore = CleanTimeStore.getInstance();
            // The junk category is not measured from disk. Its size is estimated from the time
            // since the last recorded clean, once that exceeds cleanIntervalMs.
            boolean expired = System.currentTimeMillis() - timeStore.lastWechatCleanTime > timeStore.cleanIntervalMs;
            long estimatedSize = 1000L;
            if (expired) {
                long elapsed = System.currentTimeMillis() - CleanTimeStore.getInstance().lastWechatCleanTime;
                // Elapsed time is capped at one hour, cut to whole seconds, doubled and multiplied
                // by a random factor from 79 to 88. The product is square-rooted, rounded and
                // scaled by a million. Example: 3,600,000 ms with factor 79 gives sqrt(568,800) ≈
                // 754.2, rounded to 754, so 754,000,000. Otherwise the estimate stays at 1000.
                estimatedSize = Math.round(Math.sqrt((elapsed > 3600000L ? 3600000L : elapsed) / 1000L * 2L
                        * (new Random().nextInt(10) + 1 + 78))) * 1000000L;
                AdLogger.debug("CleanJunk", "log size is " + estimatedSize);
            }
            // Half the estimate is used: 377,000,000 in the example above, or 500 when not
            // expired.
            scanner.junkSize = estimatedSize / 2L;
            // Each folder is scanned with the category code its results belong to: 4 download, 1
            // cache, 3 chat, 2 video.
            scanner.scanDisposable = scanner.scanPath("/Download/WeiXin/", 4);
            scanner.mediaDisposable = scanner.scanPath("/Android/data/com.tencent.mm/cache/", 1);
            scanner.loadDisposable = scanner.scanPath("/Pictures/Weixin/", 3);
            scanner.deleteDisposable = scanner.scanPath("/Android/data/com.tencent.mm/MicroMsg/", 2);
            // After 10 seconds all four scans are cancelled, whatever their progress.
            new Handler().postDelayed(() -> scanner.cancelAll(), 10000L);
        } else {
            noWeChatDialog = new DialogNoInstallWeChat();
            noWeChatDialog.show(getSupportFragmentManager(),DialogNoInstallWeChat.class.getName());

            noWeChatDialog.clickListener = v ->
                    finish();
        }

        // DisconnectEvent goes to every registered listener, this activity included, on each
        // create.
        ListenerRegistry.getInstance().notifyListeners(new DisconnectEvent());

        UmengHelper.onEvent("wechat_function_show", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding nulls the bound view fields, which is why the callbacks null-check their
        // views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        ListenerRegistry.getInstance().listeners.remove(this);
    }

    /**
     * Opens this screen only when PrefsStore reports the feature unlocked; otherwise WXVideoPage
     * opens and both arguments are dropped. The function goes under the key data open boost
     * screen, which onCreate does not read.
     */
    public static void start(Activity context, Config.FUNCTION function, boolean enterOutside) {
        // 不满足条件时改为打开视频页
        if (PrefsStore.isWechatUnlocked()) {
            Intent intent = new Intent(context, WXScanActivity.class);
            intent.putExtra("data open boost screen", function);
            intent.putExtra("data_enter_outside", enterOutside);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, WXVideoPage.class));
        }
    }

    /**
     * Walks the full installed-package list for an exact match on com.tencent.mm. Any exception is
     * swallowed and yields false.
     */
    private boolean isWeChatInstall() {
        boolean isWeChatInstall = false;
        try {
            List<PackageInfo> pInfo = LitePalApplication.getContext().getPackageManager().getInstalledPackages(0);
            if (pInfo != null) {
                for (int i = 0; i < pInfo.size(); i++) {
                    String pName = pInfo.get(i).packageName;
                    if (pName.equals("com.tencent.mm")) {
                        isWeChatInstall = true;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return isWeChatInstall;
    }

    @Override
    public void onResult(Object event) {
        // A per-category update. The code selects the scanner's size and picks the row by its
        // fixed position (cache 1, chat 2, video 3, download 4), matching the order built in
        // onCreate.
        if (event instanceof CodeDelayEvent) {
            CodeDelayEvent delayEvent = (CodeDelayEvent) event;

            long resultSize = 0L;
            View childView = null;
            switch (delayEvent.code) {
                case 1://cache
                    resultSize = WeChatCacheScanner.getInstance().cacheSize;
                    childView = rcv_app.getChildAt(1);
                    break;
                case 2: //video
                    resultSize = WeChatCacheScanner.getInstance().videoSize;
                    childView = rcv_app.getChildAt(3);
                    break;
                case 3: //image
                    resultSize = WeChatCacheScanner.getInstance().chatSize;
                    childView = rcv_app.getChildAt(2);
                    break;
                case 4: //file
                    resultSize = WeChatCacheScanner.getInstance().downloadSize;
                    childView = rcv_app.getChildAt(4);
                    break;
            }

            if (childView == null)
                return;

            CheckBox ckBox = childView.findViewById(R.id.ckItem);
            TextView cacheSize = childView.findViewById(R.id.tvSize);
            // The tag is set before the branch so selectedSize counts delay for this row. With
            // delay 0 the row is unchecked, so its tag is not summed.
            cacheSize.setTag(delayEvent.delay);

            TextView unit = childView.findViewById(R.id.tvSizeType);
            // A positive delay is shown and the row checked; otherwise the row shows the scanner's
            // full category size, unchecked. Example: delay 3,000,000 shows 3,000,000 and checks
            // the row, while delay 0 with a cacheSize of 20,000,000 shows 20,000,000 unchecked.
            if (delayEvent.delay > 0L) {
                AppUtils.setFileSizeText(delayEvent.delay, cacheSize, unit);
                ckBox.setChecked(true);
            } else {
                AppUtils.setFileSizeText(resultSize, cacheSize, unit);
                ckBox.setChecked(false);
            }
            selectJunkSize.setText(new StringBuilder("已选中")
                    .append(AppUtils.formatFileSize(selectedSize()))
                    .append("垃圾").toString());
        } else if (event instanceof FilePathEvent) {
            WXFilePathEntity entity = ((FilePathEvent) event).entity;
            // The sum is updated here, and the text is set via runOnUiThread so it runs on the UI
            // thread whatever thread delivered the event.
            scannedSize += entity.fileSize;
            runOnUiThread(()->{
                if (tvTotalCache != null) {
                    tvTotalCache.setText(AppUtils.formatFileSize(scannedSize));
                }
            });
        }
    }
}
