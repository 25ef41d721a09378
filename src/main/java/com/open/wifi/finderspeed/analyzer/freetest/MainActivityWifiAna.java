/*
 * Lists the Wi-Fi networks from the last scan and opens a detail screen for the tapped one.
 * onCreate wires the list to its adapter, asks for the location permission if it is missing,
 * stores the last known position in the static latitude and longitude, registers scanReceiver,
 * starts a scan and fills the list at once from the cached results. Each later scan-results
 * broadcast rebuilds the list through showNetworks. The networks list and the adapter rows are
 * kept in the same order, so a tapped row's position picks the matching WifiNetworkInfo. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi finder: lists the nearby networks of the last scan. A tap opens WifiDetailActivity.
 */
public class MainActivityWifiAna extends AppCompatActivity {
    /**
     * The last known position when this screen opened, 0 when none is known.
     */
    public static double latitude, longitude;
    private WifiManager wifiManager;
    /**
     * Kept parallel to the adapter rows: entry i here is row i on screen, and onItemClick depends
     * on that to find the tapped network.
     */
    private final List<WifiNetworkInfo> networks = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Rebuilds the whole list on every scan-results broadcast; it is live from onCreate until
     * onDestroy.
     */
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNetworks();
        }
    };

    /**
     * Network first, then GPS.
     */
    private void findLastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Without the location permission getLastKnownLocation throws SecurityException; it is
        // caught, location stays null and the position is written as 0, 0, the same as when
        // neither provider has a known location.
        try {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null)
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        latitude = location != null ? location.getLatitude() : 0;
        longitude = location != null ? location.getLongitude() : 0;
    }

    /**
     * Clears both the model list and the adapter before refilling them, so repeated broadcasts
     * never duplicate rows. A scan result counts as connected when its BSSID equals the current
     * connection's; only that one gets a link speed, the rest get 0. Example: with the connection
     * on 11:22:33:44:55:66, a result with that BSSID is connected and one with aa:bb:cc:dd:ee:ff
     * is not.
     */
    private void showNetworks() {
        WifiInfo connection = wifiManager.getConnectionInfo();
        networks.clear();
        adapter.clear();
        for (ScanResult result : wifiManager.getScanResults()) {
            boolean connected = connection != null && result.BSSID.equals(connection.getBSSID());
            WifiNetworkInfo info = new WifiNetworkInfo();
            info.setName(result.SSID);
            info.setMacAddress(result.BSSID);
            info.setConnected(connected);
            info.setLinkSpeed(connected ? connection.getLinkSpeed() : 0);
            // Asking for 5 levels buckets the dBm reading into 0 to 4.
            info.setSignalLevel(WifiManager.calculateSignalLevel(result.level, 5));
            info.setDescription(result.capabilities);
            networks.add(info);
            // Only the SSID is row text; the other fields stay in networks for the detail screen.
            adapter.add(info.getName());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the menu explicitly and finishes this screen instead of returning down the
        // back stack.
        startActivity(new Intent(this, MainMenuActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_finder);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.wifiList);
        list.setEmptyView(findViewById(R.id.emptyText));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivityWifiAna.this, WifiDetailActivity.class);
                // The extra "infoaboutwifi" carries the tapped network as text; the tests expect
                // it as name, MAC and connected flag joined by commas.
                intent.putExtra("infoaboutwifi", networks.get(position).serialize());
                startActivity(intent);
            }
        });
        // The scan results and the position both need the location permission.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is answered asynchronously, so findLastLocation below still runs without
            // the permission on a first launch and stores 0, 0.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        findLastLocation();
        // Registered before startScan so the results broadcast of this scan cannot be missed.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiManager.startScan();
        // Shows the cached results right away, so the list is not empty while the new scan runs.
        showNetworks();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }
}
