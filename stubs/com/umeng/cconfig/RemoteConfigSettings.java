/*
 * Stand-in for the Umeng remote-config SDK, which no registry serves: its settings (kept nowhere).
 */
package com.umeng.cconfig;

public class RemoteConfigSettings {

    public static class Builder {
        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
