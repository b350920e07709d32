/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: the reward of a watched
 * video.
 */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
