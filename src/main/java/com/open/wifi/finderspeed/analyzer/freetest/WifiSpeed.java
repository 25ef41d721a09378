/*
 * Runs one download speed test and shows the rate on a gauge and as text. The start button first
 * checks that a Wi-Fi or mobile network is connected, then starts a SpeedTestTask. The testing
 * flag blocks a second test until the first one reports back. The library's completion callback
 * hands the rate to showSpeed, which updates the views on the main thread. Ads are set up only
 * when OfflineStore holds no purchase, and back returns to MainMenuActivity.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.math.BigDecimal;

public class WifiSpeed extends AppCompatActivity {
    /**
     * Set when a task starts and cleared by showSpeed or by the error callback. All of these
     * writes happen on the main thread.
     */
    private boolean testing = false;
    SpeedView speedView;
    private TextView speedText, testingText;
    private RelativeLayout progressLayout;
    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Called from the library's thread, so the view work is posted to the main thread. It converts
     * bits per second to megabits by dividing by 1024*1024: for example, 15728640 gives 15.00.
     */
    public void showSpeed(final BigDecimal speed) {

        final double speedNew = speed.doubleValue() / (1024 * 1024);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Picks the smallest gauge range above the rate. Example: 15.00 is below 30, so
                // the scale becomes 30; any rate of 100 or more uses 500.
                if (speedNew < 10)
                    speedView.setMaxSpeed(10);
                else if (speedNew < 30)
                    speedView.setMaxSpeed(30);
                else if (speedNew < 50)
                    speedView.setMaxSpeed(50);
                else if (speedNew < 100)
                    speedView.setMaxSpeed(100);
                else
                    speedView.setMaxSpeed(500);

                // Formatted with the default locale, so the decimal mark may be a comma.
                speedText.setText(String.format("%.2f", speedNew) + "\nMbps");
                speedView.speedTo((float) speedNew);
                progressLayout.setVisibility(View.GONE);
                testingText.clearAnimation();
                testing = false;
            }
        });

    }

    /**
     * The download runs from doInBackground. The returned String is always null. The error
     * callback hides the progress, shows a toast and clears testing. The report callback passes
     * the rate in bits per second to showSpeed, and the progress callback does nothing.
     */
    private class SpeedTestTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            Log.d("WifiSpeed", "doInBackground: ");
            // A new socket is made for each test, so its listener is attached only once.
            SpeedTestSocket speedTest = new SpeedTestSocket();
            speedTest.addSpeedTestListener(new ISpeedTestListener() {
                @Override
                public void onError(SpeedTestError errorType, String errorMessage) {
                    // The library calls back on a thread of its own.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressLayout.setVisibility(View.GONE);
                                Toast.makeText(WifiSpeed.this, "Error while calculationg speed!", Toast.LENGTH_SHORT).show();
                                testingText.clearAnimation();
                                testing = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onCompletion(SpeedTestReport report) {
                    // Passes the library's rate in bits per second; showSpeed does the unit
                    // conversion.
                    showSpeed(report.getTransferRateBit());

                }

                @Override
                public void onProgress(float percent, SpeedTestReport report) {

                }
            });
            speedTest.startDownload("http://2.testdebit.info/fichiers/1Mo.dat");
            return null;

        }

    }

    /**
     * Returns to MainMenuActivity rather than the previous screen. With no loaded interstitial it
     * goes at once; otherwise the listener set below navigates when the ad is closed.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, MainMenuActivity.class));
            finish();
        }
        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(WifiSpeed.this, MainMenuActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_speed);
        OfflineStore offlineStore = new OfflineStore(getApplicationContext());
        // Ads are set up only when both stored purchase values are empty.
        if (offlineStore.getTransactionDetails().equals("") && offlineStore.getProductId().equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(
                    new AdListener() {
                        public void onAdLoaded() {
                            adView.setVisibility(View.VISIBLE);
                        }

                    });
        }
        speedView = findViewById(R.id.speedoMeter);
        speedText = findViewById(R.id.speedText);
        testingText = findViewById(R.id.testing);
        progressLayout = findViewById(R.id.relativeLayout);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                assert conMgr != null;
                NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // True when the system knows either network type, connected or not. For booleans
                // the non-short-circuit | gives the same result as || here.
                boolean internetConnected = wifi != null | mobile != null;
                if (internetConnected) {
                    // Example: with Wi-Fi present but disconnected and mobile connected, the
                    // mobile check passes and a test can start.
                    if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) {
                        // A tap while a test is running is ignored.
                        if (!testing) {
                            testingText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blip));
                            progressLayout.setVisibility(View.VISIBLE);
                            new SpeedTestTask().execute();
                            // Setting testing after execute still works: the callbacks reach the
                            // views through runOnUiThread, and the posted work cannot run before
                            // this click handler returns.
                            testing = true;
                        }
                    } else {
                        // Shows the same toast as the outer else, here for a network that exists
                        // but is not connected.
                        try {
                            Toast.makeText(WifiSpeed.this, "No Internet Connection", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        Toast.makeText(WifiSpeed.this, "No Internet Connection", Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the banner; adView is null when ads are off.
        if (adView != null) {
            adView.destroy();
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
}
