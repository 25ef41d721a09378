/*
 * Robolectric tests of the WifiSpeed screen. Connectivity is faked through the ConnectivityManager
 * shadow, and the download is served by a local HttpServer on port 80 at the path the screen
 * requests. The download runs off the main thread and posts its results back, so awaitEnd polls in
 * real time while idling the main looper until the progress layout is gone. The cases cover a
 * single download despite a double tap, the gauge maximum steps, no network, failure followed by
 * retry, and back navigation with and without a purchase.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The speed test's host is mapped to this machine by src/test/resources/hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSpeedTest {
    private HttpServer server;
    private WifiSpeed speed;

    @After
    public void stopServer() {
        // Releases port 80 after each test so the next test can bind it again.
        if (server != null) server.stop(0);
    }

    private void open(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi and mobile get the same state, so the screen's connectivity check sees it
        // whichever type it reads.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
        }
        speed = Robolectric.setupActivity(WifiSpeed.class);
    }

    private View progress() {
        return speed.findViewById(R.id.relativeLayout);
    }

    /**
     * Up to 500 rounds of 20 ms, about 10 seconds: each sleep gives the download thread time, each
     * idle runs the UI updates it posted, and the final assertion fails if the test is still
     * running.
     */
    private void awaitEnd() throws InterruptedException {
        for (int i = 0; i < 500 && progress().getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress().getVisibility());
    }

    @Test
    public void measuresTheDownloadOnceAndShowsTheSpeed() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // 1 << 20 is 1,048,576 bytes of zeros.
        byte[] file = new byte[1 << 20];
        server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext("/fichiers/1Mo.dat", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
        });
        server.start();
        open(true);
        speed.findViewById(R.id.start).performClick();
        // A second tap while the test runs must not start another download; the request count of 1
        // at the end proves it.
        speed.findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, progress().getVisibility());
        assertNotNull(speed.findViewById(R.id.testing).getAnimation());
        awaitEnd();
        // Two decimals with either a dot or a comma, depending on locale, then a newline and Mbps.
        assertTrue(((TextView) speed.findViewById(R.id.speedText)).getText().toString().matches("\\d+[.,]\\d\\d\nMbps"));
        assertEquals(1, requests.get());
    }

    @Test
    public void gaugeMaximumFollowsTheSpeed() {
        open(true);
        SpeedView gauge = speed.findViewById(R.id.speedoMeter);
        // Pairs of measured Mbps and expected gauge maximum: 5 gives 10, 20 gives 30, 42.7 gives
        // 50, 99 gives 100, and 600 is capped at 500.
        double[][] mbpsToMax = {{5, 10}, {20, 30}, {42.7, 50}, {99, 100}, {600, 500}};
        for (double[] row : mbpsToMax) {
            // showSpeed takes the value scaled by 1024 * 1024 per Mbps, so 5242880 below reads as
            // 5 on the gauge and "5.00" in the text.
            speed.showSpeed(BigDecimal.valueOf(row[0] * 1024 * 1024));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(row[1], gauge.getMaxSpeed(), 0);
        }
        speed.showSpeed(BigDecimal.valueOf(5242880));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, gauge.getSpeed(), 0.001);
        assertEquals(String.format("%.2f", 5.0) + "\nMbps", ((TextView) speed.findViewById(R.id.speedText)).getText().toString());
    }

    @Test
    public void noNetworkStartsNoTest() {
        // Both network types disconnected: a toast, no progress layout and no animation.
        open(false);
        speed.findViewById(R.id.start).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress().getVisibility());
        assertNull(speed.findViewById(R.id.testing).getAnimation());
    }

    @Test
    public void failedDownloadShowsAnErrorAndAllowsARetry() throws Exception {
        // No server is started here, so the download fails; afterwards a new tap must show the
        // progress layout again.
        open(true);
        speed.findViewById(R.id.start).performClick();
        awaitEnd();
        assertEquals("Error while calculationg speed!", ShadowToast.getTextOfLatestToast());
        speed.findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, progress().getVisibility());
        awaitEnd();
    }

    @Test
    public void backOpensTheMenu() {
        open(true);
        speed.onBackPressed();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(speed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(speed.isFinishing());
    }

    @Test
    public void backWithAPurchaseOpensTheMenu() {
        // Same back check with the purchase flag set.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putString("productIdOfItemoffline", "bought").commit();
        backOpensTheMenu();
    }
}
