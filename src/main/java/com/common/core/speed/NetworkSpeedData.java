package com.common.core.speed;

/**
 * The last speed test's final values (KB/s and ms). The engine writes them when a run ends; unlike
 * the engine, this holder outlives the test screen, so the result screen still has them when it is
 * recreated.
 */
public class NetworkSpeedData {
    public static NetworkSpeedData instance;

    public long downloadSpeed;
    public long uploadSpeed;
    public long ping;

    public static NetworkSpeedData getInstance() {
        if (instance == null) {
            instance = new NetworkSpeedData();
        }
        return instance;
    }

    public void set(long downloadSpeed, long uploadSpeed, long ping) {
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.ping = ping;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public long getPing() {
        return ping;
    }
}
