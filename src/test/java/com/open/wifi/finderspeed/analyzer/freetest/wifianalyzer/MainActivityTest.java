/*
 * Robolectric tests of the signal analyzer screen through shadowed WifiInfo and WifiManager.
 * setSignalLevelInPercent pins what calculateSignalLevel returns, which makes the gauge value
 * predictable. The cases cover the first drawing, a live update by an RSSI broadcast, the
 * no-connection text and back navigation.
 */
package com.open.wifi.finderspeed.analyzer.freetest.wifianalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;
import com.open.wifi.finderspeed.analyzer.freetest.MainMenuActivity;
import com.open.wifi.finderspeed.analyzer.freetest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void gaugeFollowsTheConnectedSignal() {
        WifiInfo connection = ShadowWifiInfo.newInstance();
        // Any network id other than -1 makes the screen treat the phone as connected.
        shadowOf(connection).setNetworkId(1);
        shadowOf(connection).setSSID("Home");
        shadowOf(connection).setRssi(-60);
        shadowOf(connection).setLinkSpeed(72);
        shadowOf(wifiManager).setConnectionInfo(connection);
        // With half the level range the gauge is expected at 50 out of its maximum of 100.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        MainActivity analyzer = Robolectric.setupActivity(MainActivity.class);
        SpeedView gauge = analyzer.findViewById(R.id.signalMeter);
        TextView text = analyzer.findViewById(R.id.signalText);
        assertEquals(100, gauge.getMaxSpeed());
        assertEquals(50, gauge.getSpeed(), 0);
        assertEquals("Home\n-60 dBm\n72 Mbps", text.getText().toString());

        // Changes the reading and level, then sends the broadcast the receiver listens for; idling
        // the looper delivers it, and the gauge moves to 80 while the text shows -40 dBm.
        shadowOf(connection).setRssi(-40);
        ShadowWifiManager.setSignalLevelInPercent(0.8f);
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, gauge.getSpeed(), 0);
        assertEquals("Home\n-40 dBm\n72 Mbps", text.getText().toString());
    }

    @Test
    public void saysNotConnectedWithoutAConnection() {
        // With no connection seeded, the screen is expected to show "Not connected".
        MainActivity analyzer = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Not connected", ((TextView) analyzer.findViewById(R.id.signalText)).getText().toString());
    }

    @Test
    public void backOpensTheMenu() {
        MainActivity analyzer = Robolectric.setupActivity(MainActivity.class);
        analyzer.onBackPressed();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(analyzer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(analyzer.isFinishing());
    }
}
