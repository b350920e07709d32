package app.feature.net.speedtest;

/**
 * Takes the ping samples for the engine: each round trip (ms) is recorded and shown, and when the
 * pinging ends (done or failed) the download starts.
 */
public class PingCallback {
    public final AdManager manager;

    public PingCallback(AdManager manager) {
        this.manager = manager;
    }

    /** Called on the ping thread for each successful sample. */
    public void onPing(long rttMillis) {
        manager.onPingSample(rttMillis);
    }

    /** Called on the ping thread once, after the last sample or the first failure. */
    public void onFinish() {
        manager.onPingFinished();
    }
}
