/*
 * Shows details of one Wi-Fi network passed in as a text extra, and the address of the current
 * location on a map beside a panel that slides in and out. The location comes from
 * MainActivityWifiAna's stored coordinates when both are nonzero. Otherwise a LocationTracker is
 * registered, and each fix is geocoded into the address views and recentres the map. Ads load only
 * when OfflineStore holds no purchase. Back returns to MainActivityWifiAna.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class WifiDetailActivity extends AppCompatActivity
        implements View.OnClickListener,
        OnMapReadyCallback {
    AdView adView;
    InterstitialAd interstitialAd;
    private RelativeLayout panelLayout;
    /**
     * Flipped by each tap on the full button. When false, the next tap hides the panel; when true,
     * the next tap shows it.
     */
    private boolean expanded = false;
    private ImageView fullButton;
    private TextView addressView, stateView, countryView, cityView, knowAddressView, latitudeView, longitudeView, postalCodeView, wifiNameView, ipv4View, macAddressView, connectedView;
    private GoogleMap map;
    /**
     * Kept so onDestroy can unregister it. It is set only by startLocationUpdates.
     */
    private LocationListener locationListener;

    /**
     * Takes longitude first, the reverse of Geocoder.getFromLocation, so callers pass (longitude,
     * latitude). It asks for at most one address and fills the views from it, with both
     * coordinates shown to two decimals. An IOException from the lookup, or an empty list that
     * makes get(0) throw, is caught and logged, and the views are left unchanged. Missing parts of
     * an address come back null and show as empty text.
     */
    private void showAddress(double longitude, double latitude) {

        Geocoder gcd = null;
        try {
            gcd = new Geocoder(getApplicationContext(),
                    Locale.getDefault());

            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(latitude, longitude, 1);

                if (addresses != null) {


                    String strReturnedAddress = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();

                    String country = addresses.get(0).getCountryName();

                    String postalCode = addresses.get(0).getPostalCode();

                    String nearBy = addresses.get(0).getFeatureName();

                    addressView.setText(strReturnedAddress);
                    cityView.setText(city);
                    stateView.setText(state);
                    knowAddressView.setText(nearBy);
                    postalCodeView.setText(postalCode);
                    countryView.setText(country);
                    latitudeView.setText(NetworkUtils.formatTwoDecimals(latitude));
                    longitudeView.setText(NetworkUtils.formatTwoDecimals(longitude));
                } else {
                    Log.w("", "My Current loction address"
                            + "," + "No Address returned!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("", "My Current loction address"
                        + "," + "Canont get Address!");
            }
        } catch (
                Exception e) {
        }
    }

    private void showPanel() {
        // Made visible first so that the slide-up animation can be seen.
        panelLayout.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.salide_up);
        panelLayout.startAnimation(anim);
    }

    /**
     * The panel is set to GONE only when the slide-down ends, so it stays drawn while the
     * animation runs.
     */
    private void hidePanel() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.salide_down);
        panelLayout.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Prefers the network provider over GPS. Either way it asks for a fix at most every 5000 ms
     * and only after 10 m of movement. With neither provider enabled, only a toast is shown; no
     * fix arrives and the address views are never filled.
     */
    private void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationTracker();

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    5 * 1000, 10, locationListener);

        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    5 * 1000, 10, locationListener);
        } else {
            locationManager.removeUpdates(locationListener);
            Toast.makeText(this, getString(R.string.no_wifi_location), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        map.setMyLocationEnabled(true);
        // use the position already known from the finder screen, else wait for a location fix
        if (MainActivityWifiAna.longitude != 0 && MainActivityWifiAna.latitude != 0)
        {
            // Centres the map on the stored position at zoom 15, the same zoom LocationTracker
            // uses.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MainActivityWifiAna.latitude, MainActivityWifiAna.longitude), 15));

            showAddress(MainActivityWifiAna.longitude, MainActivityWifiAna.latitude);
        } else {
            // A latitude or longitude of exactly 0 also lands here, even when the other coordinate
            // is known.
            startLocationUpdates();
        }
    }

    /**
     * onAdClosed() on the listener does the same as the else branch: it opens MainActivityWifiAna
     * and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, MainActivityWifiAna.class));
            finish();
        }
        // The listener is attached on every back press, after show(). interstitialAd is non-null
        // only when ads are on, so without ads this block is skipped.
        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(WifiDetailActivity.this, MainActivityWifiAna.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the full button is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.full: {
                // Example: the first tap finds expanded false, so it swaps in the close icon, sets
                // expanded to true and slides the panel down.
                if (expanded) {
                    expanded = false;
                    fullButton.setImageResource(R.drawable.full);
                    showPanel();
                } else {
                    fullButton.setImageResource(R.drawable.close);
                    expanded = true;
                    hidePanel();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_detail);
        OfflineStore offlineStore = new OfflineStore(getApplicationContext());
        // Ads are set up only when no purchase is stored. The interstitial gets its close listener
        // later, in onBackPressed.
        if (offlineStore.getTransactionDetails().equals("") && offlineStore.getProductId().equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(
                    new AdListener() {
                        public void onAdLoaded() {
                            adView.setVisibility(View.VISIBLE);
                        }

                    });
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // map stays null until onMapReady assigns it, which is why LocationTracker checks it before
        // moving the camera.
        mapFragment.getMapAsync(this);

        // data stays null when the extra is absent, and the Wi-Fi text views are then left unset.
        Bundle extras = getIntent().getExtras();
        String data = null;
        if (extras != null)
            if (extras.containsKey("infoaboutwifi"))
                data = extras.getString("infoaboutwifi");
        // Both lookups run only to write log lines. The IPv4 lookup is repeated below for display.
        Log.d("WifiDetailActivity", "onCreate: Ipv4" + NetworkUtils.getIpAddress(true));
        Log.d("WifiDetailActivity", "onCreate:  IpV6" + NetworkUtils.getIpAddress(false));
        fullButton = findViewById(R.id.full);
        fullButton.setOnClickListener(WifiDetailActivity.this);
        knowAddressView = findViewById(R.id.knowAddressText);
        cityView = findViewById(R.id.cityText);
        addressView = findViewById(R.id.addressText);
        longitudeView = findViewById(R.id.longitudeText);
        latitudeView = findViewById(R.id.latitudeText);
        postalCodeView = findViewById(R.id.postalCodeText);
        stateView = findViewById(R.id.stateText);
        countryView = findViewById(R.id.countyText);
        wifiNameView = findViewById(R.id.wifiName);
        ipv4View = findViewById(R.id.idpaddress);
        macAddressView = findViewById(R.id.macAddress);
        connectedView = findViewById(R.id.connected);
        panelLayout = findViewById(R.id.relativeLayout2);
        // The views must be bound above before this block runs. Fields are read in the order
        // WifiNetworkInfo.serialize() writes them. Example: "Home,aa:bb:cc:dd:ee:ff,true" gives
        // name "Home", MAC "aa:bb:cc:dd:ee:ff" and connected "true". Fewer than three parts
        // throws. Only the last two commas split, so a comma inside the name stays in it.
        if (data != null) {
            Log.d("WifiDetailActivity", "onCreate: " + data);
            String dataObtained[] = data.split(",(?!.*,.*,)");
            // The IP shown is this device's own address, not one taken from the passed string. It
            // is "" when none is found.
            ipv4View.setText(NetworkUtils.getIpAddress(true));
            wifiNameView.setText(dataObtained[0]);
            connectedView.setText(dataObtained[2]);
            macAddressView.setText(dataObtained[1]);
        }
    }

    @Override
    public void onDestroy() {
        // adView is null when ads are off, hence this check and the ones in onPause and onResume.
        if (adView != null) {
            adView.destroy();
        }
        // Stops the updates so that the tracker, an inner class holding this activity, receives no
        // more fixes after destruction.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Each fix refills the address views and recentres the map at zoom 15. Updates continue until
     * onDestroy removes them.
     */
    private class LocationTracker implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Longitude goes first to match the parameter order of showAddress.
            showAddress(location.getLongitude(), location.getLatitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15);
            if (map != null)
                map.moveCamera(cameraUpdate);

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
}
