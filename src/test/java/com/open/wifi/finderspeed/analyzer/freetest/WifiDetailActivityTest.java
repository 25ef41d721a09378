/*
 * Robolectric tests of WifiDetailActivity with a shadowed Geocoder that returns one London address
 * whose first line echoes the coordinates it was asked about. The open helper seeds
 * MainActivityWifiAna's static position, passes the network text through the "infoaboutwifi"
 * extra, launches the activity and idles the main looper so posted work runs. The cases cover
 * field parsing, a known position, the live-location path when the position is 0, 0 with listener
 * removal on destroy, the toast when no provider is enabled, the full-screen toggle and back
 * navigation with and without a purchase.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Applies the Geocoder shadow to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiDetailActivityTest.LondonGeocoder.class)
public class WifiDetailActivityTest {
    /** Answers every position with one London address whose first line is the position asked for. */
    @Implements(Geocoder.class)
    public static class LondonGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.UK);
            // Echoing the coordinates lets assertShowsLondon check which position reached the
            // geocoder: 51.5074 and -0.1278 give "51.5074,-0.1278".
            address.setAddressLine(0, latitude + "," + longitude);
            address.setLocality("London");
            address.setCountryName("United Kingdom");
            return Collections.singletonList(address);
        }
    }

    private final LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    private ActivityController<WifiDetailActivity> controller;
    private WifiDetailActivity detail;
    /**
     * Default network text; a test may replace it before calling open.
     */
    private String network = "Home,aa:bb:cc:dd:ee:ff,true";

    @Before
    public void grantLocation() {
        // Every test runs with the location permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The static position is set on every call, because static fields keep their values from one
     * test to the next.
     */
    private void open(double latitude, double longitude) {
        MainActivityWifiAna.latitude = latitude;
        MainActivityWifiAna.longitude = longitude;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiDetailActivity.class)
                .putExtra("infoaboutwifi", network);
        // setup runs create, start and resume; the controller is kept so a test can destroy the
        // activity later.
        controller = Robolectric.buildActivity(WifiDetailActivity.class, intent).setup();
        detail = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private void assertShowsLondon() {
        assertEquals("51.5074,-0.1278", text(R.id.addressText));
        assertEquals("London", text(R.id.cityText));
        assertEquals("United Kingdom", text(R.id.countyText));
        // Latitude and longitude are shown with two decimals, 51.5074 as 51.51 and -0.1278 as
        // -0.13; the expected text is built with String.format so it matches under the default
        // locale's decimal separator.
        assertEquals(String.format("%.2f", 51.51), text(R.id.latitudeText));
        assertEquals(String.format("%.2f", -0.13), text(R.id.longitudeText));
    }

    @Test
    public void showsTheNetworkAndTheKnownPosition() {
        open(51.5074, -0.1278);
        assertEquals("Home", text(R.id.wifiName));
        assertEquals("aa:bb:cc:dd:ee:ff", text(R.id.macAddress));
        assertEquals("true", text(R.id.connected));
        // The expected address comes from the same NetworkUtils call with the same argument.
        assertEquals(NetworkUtils.getIpAddress(true), text(R.id.idpaddress));
        assertShowsLondon();
    }

    @Test
    public void aCommaInTheNameKeepsEachField() {
        // The name itself contains a comma; the expectation is that the last two fields stay the
        // MAC and flag and everything before them is the name.
        network = "Cafe, Guest,aa:bb:cc:dd:ee:ff,true";
        open(51.5074, -0.1278);
        assertEquals("Cafe, Guest", text(R.id.wifiName));
        assertEquals("aa:bb:cc:dd:ee:ff", text(R.id.macAddress));
        assertEquals("true", text(R.id.connected));
    }

    @Test
    public void withoutAPositionEachFixIsShown() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A 0, 0 position counts as unknown, so the address stays empty until a location update
        // arrives.
        open(0, 0);
        assertEquals("", text(R.id.addressText));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(51.5074);
        fix.setLongitude(-0.1278);
        // Delivers the update to registered listeners; idling the looper runs the geocoding and
        // display it triggers.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsLondon();
        controller.destroy();
        // Destroying the activity is expected to remove its location listener.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutAPositionOrProviderSaysSo() {
        // With both providers disabled the screen is expected to show the no-location toast.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open(0, 0);
        assertEquals(detail.getString(R.string.no_wifi_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullButtonHidesAndShowsThePanel() {
        open(51.5074, -0.1278);
        ImageView full = detail.findViewById(R.id.full);
        View panel = detail.findViewById(R.id.relativeLayout2);
        // The first click is expected to swap the icon to close at once and hide the panel after
        // one second of looper time; the second restores both immediately.
        full.performClick();
        assertEquals(R.drawable.close, shadowOf(full.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        full.performClick();
        assertEquals(R.drawable.full, shadowOf(full.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void backOpensTheFinder() {
        open(51.5074, -0.1278);
        detail.onBackPressed();
        assertEquals(MainActivityWifiAna.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void backWithAPurchaseOpensTheFinder() {
        // Same back check with the purchase flag set, so the paid path is covered too.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putString("productIdOfItemoffline", "bought").commit();
        backOpensTheFinder();
    }
}
