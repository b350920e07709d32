/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: user segment info handed to
 * the SDK at start.
 */
package com.bytedance.msdk.api;

public class UserInfoForSegment {
    public String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
