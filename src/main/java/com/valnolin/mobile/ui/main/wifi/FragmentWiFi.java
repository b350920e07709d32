/*
 * Shows the device's Wi-Fi state and a list of nearby networks, and lets the user turn Wi-Fi on,
 * rescan and connect to a network. onCreateView binds the views, registers the fragment with
 * ListenerRegistry and as WiFiManager's static scan, state and connect listener, and requests
 * location permissions before any scan or list fill; onDestroy undoes those registrations. Scan
 * results go through onScanResults into updateWifiList, which keeps one entry per SSID and orders
 * the adapter's list. Connect and on/off callbacks refresh the header through refreshWifiState and
 * rebroadcast events to the other registered listeners. Tapping a row enables a saved network,
 * builds an open configuration, or asks for a password.
 */
package com.valnolin.mobile.ui.main.wifi;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valnolin.mobile.R;
import com.valnolin.mobile.adapter.MobileNetworkListAdapter;
import com.valnolin.mobile.adapter.XLUserFunctionAdapter;
import com.valnolin.mobile.base.BaseMvcFragment;
import com.valnolin.mobile.bean.SecurityModeEnum;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.ui.phonenetwork.MobileNetSpeedSurveyActivity;
import com.valnolin.mobile.ui.phonenetwork.MobileNetworkCheckActivity;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.utils.SystemBarHelper;
import com.valnolin.mobile.widgetview.WiFiGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.clean.dialog.ConnectProgressDialog;
import app.clean.dialog.WifiPasswordDialog;
import ads.util.WifiHelper;
import com.core.common.util.AppKillCountRunnable;
import app.core.common.util.ToastUtil;
import app.core.common.util.UmengHelper;
import app.ui.result.listener.BooleanListener;
import app.ui.result.listener.FileListener;
import app.ui.result.listener.Listener;
import app.ui.result.listener.ListenerRegistry;
import app.ui.result.listener.ScanResultsListener;
import app.wifi.scan.model.BooleanEvent;
import app.wifi.scan.model.EnabledEvent;
import app.wifi.scan.model.ScanResultsEvent;
import app.wifi.scan.model.WifiInfoEvent;

/**
 * wifi
 */
public class FragmentWiFi extends BaseMvcFragment implements XLUserFunctionAdapter.OnFunctionClickListener, Listener, ScanResultsListener, WiFiManager.OnWifiConnectListener, BooleanListener {

    /**
     * These are requested together; RxPermissions emits true only when every one of them is
     * granted, and that single boolean drives updatePermissionViews in each request below.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
    };
    @BindView(R.id.bt_open_wifi)
    public Button bt_open_wifi;
    @BindView(R.id.tv_speed)
    public TextView tv_speed;
    @BindView(R.id.tpis_open_wifi)
    public TextView tpis_open_wifi;
    @BindView(R.id.wifi_list)
    public RecyclerView wifi_list;
    @BindView(R.id.lott_speed_up)
    public LinearLayout lott_speed_up;
    @BindView(R.id.wifi_state)
    public TextView wifi_state;
    @BindView(R.id.refresh_list)
    public LottieAnimationView refresh_list;
    @BindView(R.id.permiss_layout)
    public LinearLayout permiss_layout;
    @BindView(R.id.open_wifi_permissions)
    public Button open_wifi_permissions;
    @BindView(R.id.speed)
    public LinearLayout speed;
    @BindView(R.id.detection)
    public LinearLayout detection;

    /**
     * Singleton wrapper obtained in onCreateView; the Wi-Fi on/off and connection checks go
     * through it, while enabling, adding and reconnecting go through the system WifiManager held
     * by WifiHelper.
     */
    public WiFiManager wifiManager;
    /**
     * Created in onCreateView and set to null in onDestroy, so every use checks it for null first.
     */
    public ConnectProgressDialog connectDialog;
    /**
     * The adapter's results list is cleared and refilled in place by updateWifiList, and its
     * clickListener is set to itemClickListener.
     */
    public MobileNetworkListAdapter wifiListAdapter;

    /**
     * 请求权限
     */
    public RxPermissions rxPermissions;


    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_wifi, container, false);
        ButterKnife.bind(this, root);

        // The contains check keeps a recreated view from adding the same fragment to the registry
        // twice; onDestroy removes it again.
        ListenerRegistry registry = ListenerRegistry.getInstance();
        if (!registry.listeners.contains(this)) {
            registry.listeners.add(this);
        }

        wifiManager = WiFiManager.getInstance(getContext());
        // Hands the hosting activity and its system services to the AppKillCountRunnable
        // singleton, whose connect method the password dialogs call later; the connectivity
        // service is only fetched on Android 10 (Q) and newer.
        AppKillCountRunnable connector = AppKillCountRunnable.INSTANCE;
        AppKillCountRunnable.currentActivity = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connector.connectivityService = (ConnectivityManager) AppKillCountRunnable.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        connector.wifiService = (WifiManager) AppKillCountRunnable.currentActivity.getSystemService(Context.WIFI_SERVICE);

        //授权请求
        rxPermissions = new RxPermissions(Objects.requireNonNull(getActivity()));
        connectDialog = new ConnectProgressDialog(getContext());

        //wifi
        wifiListAdapter = new MobileNetworkListAdapter(wifiManager);


        // One column with vertical orientation, so the rows stack like a plain list.
        StaggeredGridLayoutManager columnManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        wifi_list.setLayoutManager(columnManager);
        wifi_list.addItemDecoration(new WiFiGridSpacingItemDecoration(getActivity(), 1, 0));
        wifi_list.setAdapter(wifiListAdapter);

        lott_speed_up.setOnClickListener(v -> {
            navigateToFunction(Config.FUNCTION.WIFI_SPEED);
        });

        //测速
        speed.setOnClickListener(v -> {
            MobileNetSpeedSurveyActivity.start(getActivity());
        });

        //检测
        detection.setOnClickListener(v -> {
            MobileNetworkCheckActivity.start(getActivity());
        });

        // Set after the adapter exists, so row taps reach itemClickListener and its connect logic.
        wifiListAdapter.clickListener = itemClickListener;

        //刷新wifi list
        refresh_list.setOnClickListener(view -> rxPermissions.request(LOCATION_PERMISSIONS).subscribe(permission -> {
            // Each tap asks for permissions again; when they are granted a scan is started and the
            // animation plays. The new results arrive later through onScanResults, not from this
            // call.
            updatePermissionViews(permission);
            if (permission) {
                // 所有请求的权限都允许
                WifiManager manager = WifiHelper.wifiManager;
                if (manager != null) {
                    manager.startScan();
                }
                refresh_list.playAnimation();
            }
        }));

        //二次请求权限
        open_wifi_permissions.setOnClickListener(view -> rxPermissions.request(LOCATION_PERMISSIONS).subscribe(permission -> {
            // Same flow as the refresh button but without the animation; this button sits in the
            // layout shown while permission is denied.
            updatePermissionViews(permission);
            if (permission) {
                // 所有请求的权限都允许
                WifiManager manager = WifiHelper.wifiManager;
                if (manager != null) {
                    manager.startScan();
                }
            }
        }));

        // With Wi-Fi already on, the button is a shortcut to the speed function. Otherwise
        // permissions are requested and Wi-Fi is switched on through the system manager; the
        // resulting state change comes back through onBooleanChanged.
        bt_open_wifi.setOnClickListener(v -> {
            //wifi已经打开
            if (wifiManager.isWifiEnabled()) {
                navigateToFunction(Config.FUNCTION.WIFI_SPEED);
            } else if (!wifiManager.isWifiEnabled()) {
                //wifi已经关闭,打开wifi
                rxPermissions.request(LOCATION_PERMISSIONS).subscribe(permission -> {
                    updatePermissionViews(permission);
                    if (permission) {
                        // 所有请求的权限都允许
                        if (!wifiManager.isWifiEnabled() && !wifiManager.isWifiEnabled()) {
                            WifiManager manager = WifiHelper.wifiManager;
                            if (manager != null) {
                                manager.setWifiEnabled(true);
                            }
                        }
                    }
                });
            }
        });

        // 判断权限
        rxPermissions.request(LOCATION_PERMISSIONS).subscribe(permission -> {
            // Initial check at creation: with permission the list is filled from the last scan
            // results the system holds. Null is passed when WifiHelper has no manager, which
            // leaves the list empty.
            updatePermissionViews(permission);
            if (permission) {
                // 所有请求的权限都允许
                WifiManager manager = WifiHelper.wifiManager;
                updateWifiList(manager != null ? manager.getScanResults() : null);
            }
        });

        // wifi 变更监听
        WiFiManager.wifiScanListener = this;
        // These fields are static, so only the most recent fragment instance receives the
        // callbacks; onDestroy sets them back to null.
        WiFiManager.wifiStateListener = this;
        WiFiManager.wifiConnectListener = this;

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the add in onCreateView, so the registry stops calling onResult on a destroyed
        // fragment.
        ListenerRegistry registry = ListenerRegistry.getInstance();
        registry.listeners.remove(this);

        if (connectDialog != null) {
            connectDialog.dismiss();
            connectDialog = null;
        }

        // wifiManager is set in onCreateView, so once the view has been created the three static
        // listeners are cleared here.
        if (wifiManager != null) {
            WiFiManager.wifiScanListener = null;
            WiFiManager.wifiStateListener = null;
            WiFiManager.wifiConnectListener = null;
        }

        if (connectDialog != null) {
            connectDialog.dismiss();
        }

        // Stops the animation that the refresh button may have started.
        if (refresh_list != null) {
            refresh_list.cancelAnimation();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarHelper.setStatusBarDarkMode(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onWifiConnected(String ssid) {
        // An SSID containing "unknown" is skipped entirely. Otherwise the header is refreshed, a
        // toast naming the SSID is shown, the surrounding quotes are stripped for display, and a
        // BooleanEvent carrying true goes to every registered listener.
        if (!ssid.contains("unknown")) {
            refreshWifiState();
            ToastUtil.show("\u606d\u559c" + ssid + "\u8fde\u63a5\u6210\u529f!");
            wifi_state.setText(ssid.replace("\"", ""));
            tpis_open_wifi.setText(getString(R.string.tv_wifi_is_connected));
            ListenerRegistry.getInstance().notifyListeners(new BooleanEvent(ssid, true));
        }
    }

    /**
     * 刷新权限状态
     */
    public final void updatePermissionViews(boolean permission) {
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout, so switching
        // between the permission prompt and the list does not shift the screen.
        if (permission) {
            permiss_layout.setVisibility(View.INVISIBLE);
            wifi_list.setVisibility(View.VISIBLE);
            refresh_list.setVisibility(View.VISIBLE);
        } else {
            permiss_layout.setVisibility(View.VISIBLE);
            wifi_list.setVisibility(View.INVISIBLE);
            //刷新列表
            refresh_list.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * wifi开关状态变化
     */
    @Override
    public void onBooleanChanged(boolean enabled) {
        // The header is refreshed first, then a toast matching the new state is shown, and an
        // EnabledEvent forwards the state to the registry's listeners.
        refreshWifiState();
        if (!enabled) {
            ToastUtil.show("wifi\u5df2\u5173\u95ed\uff01");
        } else {
            ToastUtil.show("wifi\u5df2\u6253\u5f00\uff01");
        }
        ListenerRegistry.getInstance().notifyListeners(new EnabledEvent(enabled));
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {
        // Null results are dropped with neither a broadcast nor a list update; non-null results
        // are forwarded as a ScanResultsEvent before the list is rebuilt from them.
        if (scanResults != null) {
            ListenerRegistry.getInstance().notifyListeners(new ScanResultsEvent(scanResults));
            // scanResults  搜索到的wifi
            updateWifiList(scanResults);
        }
    }

    @Override
    public void onFileStart(String ssid) {
        // An "unknown" placeholder is ignored, as in
        // onWifiConnected. The broadcast carries false, whereas onWifiConnected sends true.
        if (!ssid.contains("unknown")) {
            refreshWifiState();
            ListenerRegistry.getInstance().notifyListeners(new BooleanEvent(ssid, false));
        }
    }

    @Override
    public void onFileComplete(String filePath) {
    }

    @Override
    public void onFileError(String filePath) {
    }

    /**
     * Chooses one of three header states: Wi-Fi off, on but not connected, or connected. In the
     * connected state calculateSignalLevel with 100 levels returns 0 to 99, so the percentage
     * label never reads 100%.
     */
    public final void refreshWifiState() {
        if (wifiManager.isWifiEnabled()) {
            //WiFi已打开
            bt_open_wifi.setText("\u4e00\u952e\u52a0\u901f");
            if (wifiManager.isConnected()) {
                final WifiInfo connectedWifiInfo = wifiManager.getConnectionInfo();
                // A null connection info returns early; the button text has already been updated
                // but the other labels keep their previous values.
                if (connectedWifiInfo == null) {
                    return;
                }
                wifi_state.setText(connectedWifiInfo.getSSID().replace("\"", ""));
                tpis_open_wifi.setText(getString(R.string.tv_wifi_is_connected));
                tv_speed.setText(WifiManager.calculateSignalLevel(connectedWifiInfo.getRssi(), 100) + "%");
            } else {
                wifi_state.setText(getString(R.string.tv_wifi_is_open));
                tpis_open_wifi.setText(getString(R.string.tv_wifi_not_connected));
                tv_speed.setText("0");
            }
        } else {
            // wifi未打开
            wifi_state.setText(getString(R.string.tv_wifi_did_not_open));
            tpis_open_wifi.setText(getString(R.string.tv_wifi_did_not_open_tips));
            bt_open_wifi.setText(R.string.tv_wifi_open);
            tv_speed.setText("0");
        }
    }


    public void updateWifiList(List<ScanResult> scanResults) {
        // Does nothing while the adapter or its list is missing. Otherwise the list is cleared and
        // the adapter notified even for null input, which empties the view.
        if (wifiListAdapter != null && wifiListAdapter.results != null) {
            if (wifiListAdapter.results.size() > 0) {
                wifiListAdapter.results.clear();
            }
            if (scanResults != null) {
                // Keeps one result per SSID and skips empty SSIDs. Example: "Home" is seen at -80
                // dBm and then at -60 dBm; the first is stored, and the second replaces it because
                // it maps to a higher level. Equal levels keep the result seen first.
                final Map<String, ScanResult> filteredMap = new HashMap<>();
                for (final ScanResult result : scanResults) {
                    final String ssid = result.SSID;
                    if (TextUtils.isEmpty(ssid)) {
                        continue;
                    }
                    final ScanResult oldResult = filteredMap.get(ssid);
                    if (oldResult == null) {
                        filteredMap.put(ssid, result);
                        continue;
                    }
                    // 取最佳信号强度的wifi搜索结果
                    if (WifiManager.calculateSignalLevel(oldResult.level, 100) < WifiManager
                            .calculateSignalLevel(result.level, 100)) {
                        filteredMap.put(ssid, result);
                    }
                }
                // HashMap iteration order is unspecified; it does not matter because both groups
                // are sorted below.
                final List<ScanResult> filteredList = new ArrayList<>();
                for (final Map.Entry<String, ScanResult> entry : filteredMap.entrySet()) {
                    filteredList.add(entry.getValue());
                }

                // Networks with no saved configuration whose capabilities mention WEP or WPA go
                // into the first group; saved and open ones go into the second. Example: saved
                // "Office", open "Cafe" and secured unsaved "Neighbor" end up as Office and Cafe
                // in signal order, followed by Neighbor.
                List<ScanResult> securedUnsavedList = new ArrayList<>();
                List<ScanResult> savedOrOpenList = new ArrayList<>();
                for (int i = 0; i < filteredList.size(); i++) {
                    ScanResult scanResult = filteredList.get(i);
                    String capabilities = scanResult.capabilities;
                    // 未保存 有密码的
                    if (wifiListAdapter.wifiManager.getWifiConfig(scanResult.SSID) == null &&
                            (capabilities.contains("WEP") || capabilities.contains("WPA") || capabilities.contains("WPA2"))) {
                        securedUnsavedList.add(scanResult);
                    } else {
                        savedOrOpenList.add(scanResult);
                    }
                }
                // Each group is sorted by the adapter's compareBySignal; the saved-or-open group
                // is then followed by the secured unsaved one, and that combined list fills the
                // adapter.
                Collections.sort(securedUnsavedList, MobileNetworkListAdapter::compareBySignal);
                Collections.sort(savedOrOpenList, MobileNetworkListAdapter::compareBySignal);
                savedOrOpenList.addAll(securedUnsavedList);
                wifiListAdapter.results.addAll(savedOrOpenList);
            }
            wifiListAdapter.notifyDataSetChanged();
        }
    }

    // 显示连接弹窗，5秒后关闭
    public static void showConnectDialog(FragmentWiFi fragment, String ssid) {
        // Static, with the fragment passed in, so the anonymous click listener can call it with
        // FragmentWiFi.this. The SSID is shown only if the dialog still exists.
        if (fragment.connectDialog != null) {
            fragment.connectDialog.ssidView.setText(ssid);
            fragment.connectDialog.show();
        }
        // Emits 0 and delays it by 5000 ms before dismissing. The null check matters because
        // onDestroy may have cleared the dialog in the meantime.
        Single.create((SingleOnSubscribe<Integer>) (m) -> m.onSuccess(0))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .delay(5000L, TimeUnit.MILLISECONDS)
                .compose(com.trello.rxlifecycle2.RxLifecycle.bind(BehaviorSubject.create()))
                .subscribe((integer) -> {
                    if (fragment.connectDialog != null) {
                        fragment.connectDialog.dismiss();
                    }
                });
    }

    /**
     * Checks run in order: Wi-Fi must be on, the row's tag must hold a ScanResult, and a tap on
     * the network already connected only shows a toast. A saved configuration is enabled next;
     * only then is the capabilities string used.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 开启wifi
            if (!wifiManager.isWifiEnabled()) {
                ToastUtil.show("\u8bf7\u6253\u5f00WiFi!");
                return;
            }
            final ScanResult result = (ScanResult) v.getTag();
            if (result == null) {
                return;
            }
            WifiManager systemWifi = WifiHelper.wifiManager;
            boolean isCurrent = false;
            if (systemWifi != null) {
                WifiInfo connectionInfo = systemWifi.getConnectionInfo();
                // getSSID returns the name in quotes, so the scan SSID goes through quoteSsid
                // before the two are compared. The flag stays false when WifiHelper has no system
                // manager.
                isCurrent = wifiManager.quoteSsid(result.SSID).equals(connectionInfo.getSSID());
            }
            if (isCurrent) {
                ToastUtil.show("\u6b63\u5728\u8fde\u63a5\u6b64WiFi!");
                return;
            }
            // A saved network needs no password. A valid network id is enabled with attemptConnect
            // set, and the progress dialog is shown even when the id is -1.
            WifiConfiguration config = wifiManager.getWifiConfig(result.SSID);
            if (config != null) {
                // 已保存的wifi
                int savedNetworkId = config.networkId;
                if (-1 != savedNetworkId) {
                    WifiHelper.wifiManager.enableNetwork(savedNetworkId, true);
                }
                showConnectDialog(FragmentWiFi.this, result.SSID);
                return;
            }

            String capabilities = result.capabilities;
            // The first match wins, checking WEP and then WPA; any capabilities string without
            // either falls through to OPEN.
            SecurityModeEnum modeEnum = capabilities.contains("WEP") ? SecurityModeEnum.WEP
                    : capabilities.contains("WPA") ? SecurityModeEnum.WPA
                    : capabilities.contains("WPA2") ? SecurityModeEnum.WPA2 : SecurityModeEnum.OPEN;
            switch (modeEnum) {
                case OPEN:
                    String ssid = result.SSID;
                    int networkId;
                    // networkId ends as -1 when the SSID is empty, when WifiHelper has no manager,
                    // when addNetwork fails, or when saveConfiguration returns false; in each of
                    // these cases nothing more is done.
                    if (!TextUtils.isEmpty(ssid)) {
                        WifiConfiguration existingConfig = wifiManager.getWifiConfig(ssid);
                        if (existingConfig != null) {
                            networkId = existingConfig.networkId;
                        } else {
                            // 无密码网络配置
                            WifiConfiguration openConfig = new WifiConfiguration();
                            // The configuration sets key management to NONE, so no key is
                            // involved; the protocol and cipher bits are set as shown and the auth
                            // algorithms are cleared.
                            openConfig.SSID = wifiManager.quoteSsid(ssid);
                            openConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                            openConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                            openConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                            openConfig.allowedAuthAlgorithms.clear();
                            openConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                            openConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                            openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                            openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                            openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                            openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                            WifiManager manager = WifiHelper.wifiManager;
                            if (manager != null) {
                                networkId = manager.addNetwork(openConfig);
                                if (-1 == networkId || !WifiHelper.wifiManager.saveConfiguration()) {
                                    networkId = -1;
                                }
                            } else {
                                networkId = -1;
                            }
                        }
                    } else {
                        networkId = -1;
                    }
                    // For a valid id the configuration is saved, the network currently in use is
                    // disabled and disconnected, and only then is the new id enabled, saved and
                    // reconnected.
                    if (-1 != networkId) {
                        WifiManager manager = WifiHelper.wifiManager;
                        if (manager != null) {
                            manager.saveConfiguration();
                        }
                        if (WifiHelper.wifiManager != null) {
                            WifiInfo info = wifiManager.getConnectionInfo();
                            if (info != null) {
                                int currentNetworkId = info.getNetworkId();
                                WifiManager currentManager = WifiHelper.wifiManager;
                                if (currentManager != null) {
                                    currentManager.disableNetwork(currentNetworkId);
                                    WifiHelper.wifiManager.disconnect();
                                }
                            }
                            WifiHelper.wifiManager.enableNetwork(networkId, true);
                            WifiHelper.wifiManager.saveConfiguration();
                            WifiHelper.wifiManager.reconnect();
                        }
                    }
                    break;
                case WEP:
                    // WEP networks ask for a password and pass the SSID and password to
                    // AppKillCountRunnable.INSTANCE.connect without showing the progress dialog.
                    WifiPasswordDialog dialog = new WifiPasswordDialog(getContext()) {
                        @Override
                        public void onConnect(String password) {
                            AppKillCountRunnable.INSTANCE.connect(result.SSID, password);
                        }
                    };
                    dialog.ssidView.setText(result.SSID);
                    dialog.show();
                    break;
                case WPA:
                case WPA2:
                    // WPA and WPA2 share this branch; unlike WEP, the five-second connect dialog
                    // is shown before connect is called.
                    WifiPasswordDialog passwordDialog = new WifiPasswordDialog(getContext()) {
                        @Override
                        public void onConnect(String password) {
                            showConnectDialog(FragmentWiFi.this, result.SSID);
                            AppKillCountRunnable.INSTANCE.connect(result.SSID, password);
                        }
                    };
                    passwordDialog.ssidView.setText(result.SSID);
                    passwordDialog.show();
                    break;
            }
        }
    };


    @Override
    public void onFunctionClick(Config.FUNCTION function) {
        // The switch maps the five listed functions to fixed event names.
        navigateToFunction(function);
        // Navigation happens before the analytics event, and other functions log nothing.
        switch (function) {
            case JUNK_FILES:
                UmengHelper.onEvent("click_clean_home", null);
                break;
            case CPU_COOLER:
                UmengHelper.onEvent("click_cool_home", null);
                break;
            case PHONE_BOOST:
                UmengHelper.onEvent("click_boost_home", null);
                break;
            case POWER_SAVING:
                UmengHelper.onEvent("click_battery_home", null);
                break;
            case WIFI_SPEED:
                UmengHelper.onEvent("click_wifi_home", null);
                break;
        }
    }

    @Override
    public void onResult(Object result) {
        // wifi
        if (result instanceof WifiInfoEvent) {
            WifiInfo wifiInfo = ((WifiInfoEvent) result).info;
            if (wifiInfo != null && tv_speed != null) {
                tv_speed.setText(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100) + "%");
            }
        }
    }

}
