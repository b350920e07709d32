/*
 * Resolves the app's distribution channel id and derives channel-based feature flags from it.
 * readChannel reads the packaged channel through ChannelUtil and falls back to "zb-2" when none is
 * found. getChannel adds the A/B test type with a "_" separator when one is set, and logs the
 * result. Each boolean check calls getChannel afresh, so every check re-reads the channel and logs
 * it again.
 */
package app.clean;

import android.content.Context;
import android.text.TextUtils;

import app.core.common.util.AdLogger;
import app.core.common.util.AppUtils;
import app.common.util.general.CommonUtils;
import app.lib.channel.reader.ChannelUtil;

import org.litepal.LitePalApplication;

public class ChannelInfo {

    public static boolean enabled = true;

    public static String readChannel()
    {
        Context context = LitePalApplication.getContext();
        String channel = ChannelUtil.readChannel(context);
        // An empty or null channel falls back to "zb-2", so a build without a packaged channel
        // counts as a zb channel below.
        if (TextUtils.isEmpty(channel))
        {
            channel = "zb-2";
        }
        return channel;
    }

    public static String getChannel()
    {
        String result = readChannel();
        String abType = AppUtils.getAbTestType();
        if (!TextUtils.isEmpty(abType))
        {
            result = CommonUtils.joinChannel(result, "_", abType);
        }
        AdLogger.info("CHANNEL", "Channel id is " + result);
        return result;
    }

    /**
     * 渠道号是否以zb-2开头
     */
    public static boolean isZbChannel()
    {
        String channelId = ChannelInfo.getChannel();
        // This is a prefix test on the full id from getChannel, so the fallback "zb-2" always
        // matches.
        if (channelId.startsWith("zb-2"))
        {
            return true;
        }
        return false;
    }

    /**
     * Channels that must have the user's privacy consent before anything starts (the zb channels).
     */
    public static boolean isPrivacyChannel() {
        return isZbChannel();
    }

    /**
     * Channels that get no widget prompt and no wallpaper screen (the zb channels).
     */
    public static boolean isLimitedChannel() {
        return isZbChannel();
    }

    /**
     * 渠道号是否包含site
     */
    public static boolean isSiteChannel() {
        String channelId = ChannelInfo.getChannel();
        // This matches "site" anywhere in the id from getChannel, and that id may carry the A/B
        // suffix.
        return channelId.contains("site");
    }

}
