package com.bytedance.msdk.api.reward;

/** Stand-in for the GroMore ad mediation SDK, which no registry serves: the reward of a watched video. */
public interface RewardItem {
}
