/*
 * Holds a two-level set of integer switches: one global TotalSwitchBean plus a list of per-channel
 * ChannelSwitchBean entries keyed by channel_name, each carrying the same three flags baidu,
 * zblocker and notShow. All three classes are Serializable, and the nested ones must be too,
 * because Java serialization of the outer object follows both fields into them. Every field is
 * public and also has a getter and setter, so either path reads and writes the same value.
 */
package com.valnolin.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class UMOnlineParameter implements Serializable {

    public TotalSwitchBean total_switch;                      //总开关
    /**
     * Either field may be null until set; toString then prints null instead of throwing.
     */
    public List<ChannelSwitchBean> channel_switch;         //渠道开关详情

    public TotalSwitchBean getTotal_switch() {
        return total_switch;
    }

    public void setTotal_switch(TotalSwitchBean total_switch) {
        this.total_switch = total_switch;
    }

    public List<ChannelSwitchBean> getChannel_switch() {
        return channel_switch;
    }

    public void setChannel_switch(List<ChannelSwitchBean> channel_switch) {
        this.channel_switch = channel_switch;
    }

    @Override
    public String toString() {
        return "UMOnlineParameter{" +
                "total_switch=" + total_switch +
                ", channel_switch=" + channel_switch +
                '}';
    }

    //总开关
    public static class TotalSwitchBean implements Serializable {

        public int baidu;
        public int zblocker;
        public int notShow;

        public int getBaidu() {
            return baidu;
        }

        public void setBaidu(int baidu) {
            this.baidu = baidu;
        }

        public int getZblocker() {
            return zblocker;
        }

        public void setZblocker(int zblocker) {
            this.zblocker = zblocker;
        }

        public int getNotShow() {
            return notShow;
        }

        public void setNotShow(int notShow) {
            this.notShow = notShow;
        }

        @Override
        public String toString() {
            // The zblocker value is printed under the label kuaishou, so log lines show kuaishou=,
            // not zblocker=.
            return "TotalSwitchBean{" +
                    "baidu=" + baidu +
                    ", kuaishou=" + zblocker +
                    ", notShow=" + notShow +
                    '}';
        }
    }

    //通道开关
    public static class ChannelSwitchBean implements Serializable {

        /**
         * Names the channel this entry applies to; nothing here checks it for null or for
         * duplicates across the list.
         */
        public String channel_name;
        public int baidu;
        public int zblocker;
        public int notShow;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public int getBaidu() {
            return baidu;
        }

        public void setBaidu(int baidu) {
            this.baidu = baidu;
        }

        public int getZblocker() {
            return zblocker;
        }

        public void setZblocker(int zblocker) {
            this.zblocker = zblocker;
        }

        public int getNotShow() {
            return notShow;
        }

        public void setNotShow(int notShow) {
            this.notShow = notShow;
        }

        @Override
        public String toString() {
            // Quotes channel_name and, like TotalSwitchBean, prints zblocker under the label
            // kuaishou.
            return "ChannelSwitchBean{" +
                    "channel_name='" + channel_name + '\'' +
                    ", baidu=" + baidu +
                    ", kuaishou=" + zblocker +
                    ", notShow=" + notShow +
                    '}';
        }
    }
}
