package com.umeng.cconfig;

/** Stand-in for the Umeng remote-config SDK, which no registry serves: it fetches nothing. */
public class UMRemoteConfig {
    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
    }
}
