/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: the start-up configuration;
 * the stand-in keeps none of it.
 */
package com.bytedance.msdk.api;

public class TTAdConfig {

    /**
     * Every setter here ignores its argument and build returns an empty TTAdConfig, unlike the
     * GroMore SDK's builder, which keeps these settings for initialisation.
     */
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder openAdnTest(boolean open) {
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder openDebugLog(boolean open) {
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... types) {
            return this;
        }

        public Builder needPangleClearTaskReset(String... names) {
            return this;
        }

        public Builder setUserInfoForSegment(UserInfoForSegment info) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
