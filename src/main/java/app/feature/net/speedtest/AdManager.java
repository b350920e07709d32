package app.feature.net.speedtest;

import android.os.Handler;
import android.os.Looper;

import com.common.core.speed.NetworkSpeedData;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed-test engine (a singleton, despite its name not an ad class): ping, then download
 * (downloadTester), then upload (uploadTester). Samples are collected and shown on the main
 * thread; when the upload ends, or when onTimeout's 10 s limit comes first, the averages are
 * kept in NetworkSpeedData and speedTestHandler.onSuccess() runs. A step that fails (host
 * unreachable) just ends with no samples, and the run goes on to the next step.
 */
public class AdManager {

    public interface SpeedTestListener {
        void onPing(long ping);

        void onDownloadSpeed(long speed);

        void onUploadSpeed(long speed);

        void onSuccess();
    }

    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean testing;
    public PingTester pingTester;
    public List<Long> pingResults = new ArrayList<>();
    public List<Long> downloadSpeeds = new ArrayList<>();
    public List<Long> uploadSpeeds = new ArrayList<>();
    /** Download tester. */
    public SpeedTester downloadTester;
    /** Upload tester. */
    public SpeedTester uploadTester;
    public SpeedTestListener speedTestHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Shared by both testers; the tester passed in tells download from upload. */
    public SpeedTester.Listener progressListener = new SpeedTester.Listener() {
        @Override
        public void onProgress(SpeedTester tester, long kbPerSecond) {
            mainHandler.post(() -> {
                if (!testing) {
                    return;
                }
                if (tester == downloadTester) {
                    downloadSpeeds.add(kbPerSecond);
                    if (speedTestHandler != null) {
                        speedTestHandler.onDownloadSpeed(kbPerSecond);
                    }
                } else if (tester == uploadTester) {
                    uploadSpeeds.add(kbPerSecond);
                    if (speedTestHandler != null) {
                        speedTestHandler.onUploadSpeed(kbPerSecond);
                    }
                }
            });
        }

        @Override
        public void onComplete(SpeedTester tester, boolean failed) {
            mainHandler.post(() -> {
                if (!testing) {
                    return;
                }
                if (tester == downloadTester && uploadTester != null) {
                    uploadTester.startUpload();
                } else {
                    finish();
                }
            });
        }
    };

    /** Starts a run: the ping first, off the main thread. */
    public void startPing() {
        testing = true;
        if (pingTester != null) {
            pingTester.start();
        } else {
            onPingFinished();
        }
    }

    public void onPingSample(long rtt) {
        mainHandler.post(() -> {
            if (!testing) {
                return;
            }
            pingResults.add(rtt);
            if (speedTestHandler != null) {
                speedTestHandler.onPing(rtt);
            }
        });
    }

    public void onPingFinished() {
        mainHandler.post(() -> {
            if (!testing) {
                return;
            }
            if (downloadTester != null) {
                downloadTester.startDownload();
            } else {
                finish();
            }
        });
    }

    /** The 10 s limit: a run still going is stopped and ends with what was measured. */
    public void onTimeout(Integer ignored) {
        if (!testing) {
            return;
        }
        stopTesters();
        finish();
    }

    public final void finish() {
        testing = false;
        NetworkSpeedData.getInstance().set(getDownloadSpeed(), getUploadSpeed(), getPing());
        if (speedTestHandler != null) {
            speedTestHandler.onSuccess();
        }
    }

    public final void stopTesters() {
        if (pingTester != null) {
            pingTester.stop();
        }
        if (downloadTester != null) {
            downloadTester.stop();
        }
        if (uploadTester != null) {
            uploadTester.stop();
        }
    }

    public void release() {
        stopTesters();
        speedTestHandler = null;
        testing = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public long getDownloadSpeed() {
        return average(downloadSpeeds);
    }

    public long getUploadSpeed() {
        return average(uploadSpeeds);
    }

    public long getPing() {
        return average(pingResults);
    }

    public static long average(List<Long> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (Long value : values) {
            sum += value;
        }
        return sum / values.size();
    }
}
