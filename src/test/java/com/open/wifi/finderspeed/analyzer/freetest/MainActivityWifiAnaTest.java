/*
 * Robolectric tests of the Wi-Fi finder screen, driven through shadowed WifiManager and
 * LocationManager. Each test seeds the shadows before setupActivity, because onCreate reads scan
 * results, connection info and the last known position during launch. The cases cover the list
 * rows and what a tap sends, the rebuild on a scan-results broadcast, the permission request with
 * the stored position, and back navigation.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityWifiAnaTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * Every test starts with no scan results unless it sets its own.
     */
    @Before
    public void noNetworksAround() {
        shadowOf(wifiManager).setScanResults(Collections.emptyList());
    }

    @Test
    public void listsTheScannedNetworksAndOpensTheTappedOne() {
        WifiInfo connection = ShadowWifiInfo.newInstance();
        // This BSSID equals the Cafe result's below, so Cafe counts as connected and Home does
        // not.
        shadowOf(connection).setBSSID("11:22:33:44:55:66");
        shadowOf(wifiManager).setConnectionInfo(connection);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "aa:bb:cc:dd:ee:ff", "[WPA2]", -50, 2412),
                ShadowScanResult.newInstance("Cafe", "11:22:33:44:55:66", "[ESS]", -70, 2437)));
        MainActivityWifiAna finder = Robolectric.setupActivity(MainActivityWifiAna.class);
        ListView list = finder.findViewById(R.id.wifiList);
        // Rows follow the order of the scan results.
        assertEquals(2, list.getCount());
        assertEquals("Home", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(finder).getNextStartedActivity();
        assertEquals(WifiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is expected as name, MAC and connected flag joined by commas.
        assertEquals("Cafe,11:22:33:44:55:66,true", detail.getStringExtra("infoaboutwifi"));
        shadowOf(list).performItemClick(0);
        assertEquals("Home,aa:bb:cc:dd:ee:ff,false", shadowOf(finder).getNextStartedActivity().getStringExtra("infoaboutwifi"));

        shadowOf(wifiManager).setScanResults(Collections.emptyList());
        // The broadcast reaches scanReceiver only once the main looper is idled; with empty
        // results the list drops to 0 rows and the empty view appears.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getCount());
        assertTrue(finder.findViewById(R.id.emptyText).isShown());
    }

    @Test
    public void asksForLocationAndTakesTheLastKnownPosition() {
        // Seeding 1 first proves that the later 0 was written by the screen and is not a leftover
        // default.
        MainActivityWifiAna.latitude = 1;
        MainActivityWifiAna finder = Robolectric.setupActivity(MainActivityWifiAna.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(finder).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is not granted on this first launch, so the stored position falls back to
        // 0.
        assertEquals(0, MainActivityWifiAna.latitude, 0);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(51.5);
        gps.setLongitude(-0.12);
        // Only the GPS provider has a position, so this exercises the fallback after the network
        // provider returns none.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        Robolectric.setupActivity(MainActivityWifiAna.class);
        assertEquals(51.5, MainActivityWifiAna.latitude, 0);
        assertEquals(-0.12, MainActivityWifiAna.longitude, 0);
    }

    @Test
    public void backOpensTheMenu() {
        MainActivityWifiAna finder = Robolectric.setupActivity(MainActivityWifiAna.class);
        finder.onBackPressed();
        // Back starts the menu and finishes the finder.
        assertEquals(MainMenuActivity.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finder.isFinishing());
    }
}
