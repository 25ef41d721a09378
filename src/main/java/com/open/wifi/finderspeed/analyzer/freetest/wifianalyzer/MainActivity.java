/*
 * Shows the signal strength of the current Wi-Fi connection on a 0 to 100 gauge plus a text block.
 * onCreate binds the views and sets the gauge maximum; onResume registers the RSSI receiver and
 * draws once, and onPause unregisters it, so updates only arrive while the screen is in front and
 * every register has a matching unregister. showSignal is the one place that reads WifiManager and
 * updates both views.
 */
package com.open.wifi.finderspeed.analyzer.freetest.wifianalyzer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;
import com.open.wifi.finderspeed.analyzer.freetest.MainMenuActivity;
import com.open.wifi.finderspeed.analyzer.freetest.R;

/**
 * Wi-Fi analyzer: a needle gauge from 0 to 100 shows the signal strength of the network the
 * phone is on, and follows it while the screen is open.
 */
public class MainActivity extends AppCompatActivity {
    private WifiManager wifiManager;
    private SpeedView signalMeter;
    private TextView signalText;
    /**
     * Registered only between onResume and onPause.
     */
    private final BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showSignal();
        }
    };

    /**
     * Example: "Home" at -60 dBm and 72 Mbps shows the needle at 67 and "Home", "-60 dBm" and
     * "72 Mbps" on three lines.
     */
    private void showSignal() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means the phone is not on any network; the needle returns to 0.
        if (info == null || info.getNetworkId() == -1) {
            signalMeter.speedTo(0);
            signalText.setText("Not connected");
            return;
        }
        // Asking for 101 levels yields 0 to 100, the same range as the gauge maximum set in
        // onCreate.
        signalMeter.speedTo(WifiManager.calculateSignalLevel(info.getRssi(), 101));
        // getSSID returns the name in double quotes when it is valid UTF-8, so the quotes are
        // removed before display.
        signalText.setText(info.getSSID().replace("\"", "") + "\n" + info.getRssi() + " dBm\n" + info.getLinkSpeed() + " Mbps");
    }

    @Override
    public void onBackPressed() {
        // Back returns to the menu and finishes this screen.
        startActivity(new Intent(this, MainMenuActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_analyzer);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        signalMeter = findViewById(R.id.signalMeter);
        // Matches the 0 to 100 scale produced by calculateSignalLevel with 101 levels.
        signalMeter.setMaxSpeed(100);
        signalText = findViewById(R.id.signalText);
    }

    @Override
    public void onPause() {
        unregisterReceiver(rssiReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(rssiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        // Draws at once instead of waiting for the first RSSI broadcast.
        showSignal();
    }
}
