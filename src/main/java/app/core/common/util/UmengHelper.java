/*
 * Sets up Umeng analytics and sends events with device fields attached. preInit passes the key and
 * channel, and init adds remote config, logging, multi-process events and automatic page
 * collection. onEvent enriches each event map before sending it. pickBucket picks a random bucket
 * number from percentage rates.
 */
package app.core.common.util;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.zbcc.ads.utils.RomUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.litepal.LitePalApplication;

import app.clean.ChannelInfo;

public class UmengHelper {
    
    public static int pickBucket(int rateOnbusiness, int rateOriginal, int rateNeutral) {
        // Draws 0 to 99 and compares the draw with running sums; with rates 30, 50 and 20, a draw
        // of 10 gives 1, 45 gives 2 and 85 gives 3.
        int rand = new Random().nextInt(100);
        if (rand < rateOnbusiness) {
            return 1;
        } else if (rand < (rateOnbusiness + rateOriginal)) {
            return 2;
        } else if (rand < (rateOnbusiness + rateOriginal + rateNeutral)) {
            return 3;
        }
        // Draws at or above the sum of the three rates, which happens when they add to less than
        // 100, fall back to bucket 1.
        return 1;
    }

    public static void preInit(Context context) {
        if(ChannelInfo.enabled){
            UMConfigure.setLogEnabled(true);
        }else{
            UMConfigure.setLogEnabled(false);
        }
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY",  ChannelInfo.getChannel());
    }
    public static String deviceInfo;
    public static void onEvent(String eventId, Map<String, Object> eventObject) {
        try {
            // ROM info is computed once and cached in deviceInfo for all later events.
            if(deviceInfo==null){
                deviceInfo = RomUtil.getRomInfo().toString();
            }
            // A caller's map is modified in place; device, android_build and isNewUser overwrite
            // any keys of the same name.
            if (eventObject != null) {
                eventObject.put("device", deviceInfo);
                eventObject.put("android_build", Build.VERSION.SDK_INT + "");
                eventObject.put("isNewUser",String.valueOf(AppUtils.isInstalledToday()));
                MobclickAgent.onEventObject(LitePalApplication.getContext(), eventId, eventObject);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("device", deviceInfo);
                map.put("android_build", Build.VERSION.SDK_INT + "");
                map.put("isNewUser",String.valueOf(AppUtils.isInstalledToday()));
                MobclickAgent.onEventObject(LitePalApplication.getContext(), eventId, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(Context context) {
        //动态配置
        UMRemoteConfig.getInstance();
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder()
                .setAutoUpdateModeEnabled(true)
                .build());
        if(ChannelInfo.enabled){
            UMConfigure.setLogEnabled(true);
        }else{
            UMConfigure.setLogEnabled(false);
        }
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", ChannelInfo.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setProcessEvent(true);// 支持多进程打点
        //设置页面自动采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
