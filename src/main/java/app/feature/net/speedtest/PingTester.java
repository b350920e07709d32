package app.feature.net.speedtest;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the round trip to a host as the time a TCP connection takes to open (ICMP needs
 * privileges that apps don't have). A few samples, a short pause between them; the first failure
 * (unknown host, refused, timed out) ends the pinging.
 */
public class PingTester {
    public final Context context;
    public final String host;
    public int port = 80;
    public final PingCallback callback;
    public int count = 4;
    public long pauseMillis = 100;
    public int timeoutMillis = 3000;
    public volatile boolean stopped;
    public Thread thread;

    /** host is "name" or "name:port". */
    public PingTester(Context context, String host, PingCallback callback) {
        this.context = context;
        this.callback = callback;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            this.host = host.substring(0, colon);
            this.port = Integer.parseInt(host.substring(colon + 1));
        } else {
            this.host = host;
        }
    }

    public void start() {
        stopped = false;
        thread = new Thread(this::run, "ping-tester");
        thread.start();
    }

    public void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void run() {
        for (int i = 0; i < count && !stopped; i++) {
            long begin = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), timeoutMillis);
            } catch (IOException | IllegalArgumentException e) {
                break;
            }
            long rtt = (System.nanoTime() - begin) / 1000000L;
            if (stopped) {
                return;
            }
            callback.onPing(rtt);
            try {
                Thread.sleep(pauseMillis);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!stopped) {
            callback.onFinish();
        }
    }
}
