package com.umeng.cconfig;

/** Stand-in for the Umeng remote-config SDK, which no registry serves: its settings. */
public class RemoteConfigSettings {
    public boolean autoUpdate;

    public static class Builder {
        private boolean autoUpdate;

        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            autoUpdate = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            RemoteConfigSettings settings = new RemoteConfigSettings();
            settings.autoUpdate = autoUpdate;
            return settings;
        }
    }
}
