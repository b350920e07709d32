/*
 * Runs the speed-test screen for real over HTTP against a local server, then checks the values it
 * hands to the result screen. startServer binds an HttpServer to a free loopback port, and
 * pointSettingAt stores that address in the preference the speed test reads its server from.
 * runUntilNextScreen taps start and polls in wall-clock time, because the measurement is not on a
 * controlled scheduler. The AdManager and NetworkSpeedData singletons are cleared before each
 * test. The result screen shows the rates held in NetworkSpeedData, and the tip test writes to
 * that singleton directly.
 */
package com.valnolin.mobile.ui.phonenetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import app.feature.net.speedtest.AdManager;
import app.feature.net.speedtest.SpeedTestConfig;
import app.ui.result.listener.ListenerRegistry;

import com.common.core.speed.NetworkSpeedData;

/** The speed test run for real against a server on 127.0.0.1 that the test starts. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startServer and stopped in tearDown; it stays null in tests that start no server.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", true).commit();
        // Both singletons keep results between tests, so they are cleared here. The closed-port
        // test reads its zeros from the fresh NetworkSpeedData.
        AdManager.instance = null;
        NetworkSpeedData.instance = null;
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
        XLCleanMasterApp.listeners.clear();
        ListenerRegistry.getInstance().listeners.clear();
    }

    /**
     * Only the loopback port changes between tests; any path is left to the speed test.
     */
    private void pointSettingAt(int port) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SpeedTestConfig.KEY_SERVER, "http://127.0.0.1:" + port).commit();
    }

    private int startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default; binding to
        // the loopback address keeps the server off other interfaces.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Uploads arrive as POST. The body is read to the end and discarded, then 200 is sent
            // with length -1, which means no response body.
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buffer = new byte[16384];
                    // Drains the whole upload in 16 KiB reads, so the reply is sent only after the
                    // complete body has been taken.
                    while (in.read(buffer) != -1) { }
                }
                exchange.sendResponseHeaders(200, -1);
            } else {
                // Any other method is treated as a download and answered with 256 KiB of zero
                // bytes, with the exact length declared.
                byte[] body = new byte[256 * 1024];
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        // Returns the port chosen at bind time, for pointSettingAt.
        return server.getAddress().getPort();
    }

    /** Taps start and lets the real run go until the screen opens the next one (the 10 s limit ends it). */
    private Intent runUntilNextScreen(MobileNetSpeedSurveyActivity activity) throws InterruptedException {
        activity.bt_start.performClick();
        // The tap must set the testing flag synchronously, before any polling.
        assertTrue(AdManager.getInstance().testing);
        // Polls for up to 15 s of wall time, which is more than the run's 10 s limit. Each pass
        // sleeps 20 ms and drains the main looper, so results posted to it are handled. Returns
        // null if no screen opened in time.
        long end = System.currentTimeMillis() + 15000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void runAgainstTheLoopbackServerShowsRatesAndPingOnTheResultScreen() throws Exception {
        pointSettingAt(startServer());
        MobileNetSpeedSurveyActivity activity = Robolectric.buildActivity(MobileNetSpeedSurveyActivity.class).setup().get();

        Intent next = runUntilNextScreen(activity);

        assertNotNull(next);
        assertEquals(MobileSurveySpeedSuccessActivty.class.getName(), next.getComponent().getClassName());
        NetworkSpeedData data = NetworkSpeedData.getInstance();
        // Both rates must be positive and at least one ping sample recorded, so the download, the
        // upload and the ping all reached the local server.
        assertTrue(data.getDownloadSpeed() > 0);
        assertTrue(data.getUploadSpeed() > 0);
        assertTrue(AdManager.getInstance().pingResults.size() > 0);
        assertTrue(activity.isFinishing());

        MobileSurveySpeedSuccessActivty result = Robolectric.buildActivity(MobileSurveySpeedSuccessActivty.class, next).setup().get();
        // Each value appears as its plain decimal string; for example, a download rate of 812 is
        // shown as "812".
        assertEquals(String.valueOf(data.getDownloadSpeed()), result.tv_downloadSpeed.getText().toString());
        assertEquals(String.valueOf(data.getUploadSpeed()), result.tv_uploadSpeed.getText().toString());
        assertEquals(String.valueOf(data.getPing()), result.tv_ping.getText().toString());
    }

    @Test
    public void aClosedPortEndsTheRunWithoutValues() throws Exception {
        int port;
        // Binding to port 0 and closing the socket at the end of the try leaves a port that was
        // just free with nothing listening, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        pointSettingAt(port);
        MobileNetSpeedSurveyActivity activity = Robolectric.buildActivity(MobileNetSpeedSurveyActivity.class).setup().get();

        Intent next = runUntilNextScreen(activity);

        assertNotNull(next);
        // A run that cannot connect still opens the next screen, and all three values stay at
        // zero.
        assertEquals(0, NetworkSpeedData.getInstance().getDownloadSpeed());
        assertEquals(0, NetworkSpeedData.getInstance().getUploadSpeed());
        assertEquals(0, NetworkSpeedData.getInstance().getPing());
        // The start button stays hidden after the failed run.
        assertEquals(View.INVISIBLE, activity.bt_start.getVisibility());
    }

    @Test
    public void theTipGrowsWithTheDownloadRate() {
        // Each rate is paired with the tip the result screen must show: 50 gives 85%, 150 and 300
        // both give 90%, 750 gives 95% and 1500 gives 99%.
        long[] rates = {50, 150, 300, 750, 1500};
        String[] tips = {"85%", "90%", "90%", "95%", "99%"};
        for (int i = 0; i < rates.length; i++) {
            // Upload and ping are fixed at 1, so only the download rate varies.
            NetworkSpeedData.getInstance().set(rates[i], 1, 1);
            // No intent is passed, so the screen can only take its values from the
            // NetworkSpeedData singleton set just above.
            MobileSurveySpeedSuccessActivty result = Robolectric.buildActivity(MobileSurveySpeedSuccessActivty.class).setup().get();
            assertEquals(app.getString(R.string.wifi_survey_tips, tips[i]), result.tv_tips.getText().toString());
        }
    }
}
