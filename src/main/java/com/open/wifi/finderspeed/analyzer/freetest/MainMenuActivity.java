/*
 * Home menu screen with an auto-cycling image slider, three buttons that open the analyzer, speed
 * test and finder screens, and buttons to share, open the developer page or rate the app. Ads run
 * only when OfflineStore holds no purchase. In that case a banner and an interstitial are loaded
 * in onCreate. A screen button first records its target in selectedIndex and then calls
 * showInterstitialOrNavigate. That method shows a loaded interstitial, whose close listener then
 * calls navigateToSelected; otherwise it navigates at once. Back opens a confirm dialog instead of
 * leaving.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.open.wifi.finderspeed.analyzer.freetest.wifianalyzer.MainActivity;

import java.util.HashMap;

public class MainMenuActivity extends AppCompatActivity implements ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {

    private SliderLayout slider;
    ImageView wifiAnalyzerButton;
    ImageView wifiFinderButton;
    ImageView testerButton;
    ImageView shareButton;
    ImageView moreButton;
    ImageView rateButton;
    AdView adView;
    OfflineStore offlineStore;
    /**
     * The target chosen by the last button tap: 0 opens MainActivity, 1 opens WifiSpeed and 2
     * opens MainActivityWifiAna. onAdClosed reads it later, so it must be set before the ad is
     * shown.
     */
    private int selectedIndex = 0;
    InterstitialAd interstitialAd;

    /**
     * Required by ViewPagerEx.OnPageChangeListener. This and the other empty callbacks below mean
     * page changes and taps on slides have no effect.
     */
    @Override
    public void onPageSelected(int position) {

    }

    /**
     * interstitialAd is null when the stored values are not empty, and then navigation is
     * immediate. The listener registered in onCreate navigates via onAdClosed() instead.
     */
    private void showInterstitialOrNavigate() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {
            navigateToSelected();
        }
    }

    /**
     * Any index other than 0, 1 or 2 starts nothing.
     */
    private void navigateToSelected() {
        switch (selectedIndex) {
            case 0:
                startActivity(new Intent(MainMenuActivity.this, MainActivity.class));
                break;
            case 1:
                startActivity(new Intent(MainMenuActivity.this, WifiSpeed.class));
                break;
            case 2:
                startActivity(new Intent(MainMenuActivity.this, MainActivityWifiAna.class));
        }
    }


    @Override
    public void onSliderClick(BaseSliderView sliderView) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Builds a plain-text message ending with the store listing for this package name and lets the
     * user pick the app to send it with. Any exception while building or starting the chooser is
     * swallowed, so the tap then does nothing.
     */
    public void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String shareMessage = "\n Please give it a try! \n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            shareMessage = shareMessage + " \n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "Choose one"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Back never leaves directly. Yes calls finishAffinity, which finishes this activity and those
     * below it in the same task. No starts a fresh MainMenuActivity and finishes this one, so the
     * menu is recreated rather than kept as it was.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you really want to exit?").setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finishAffinity();
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(MainMenuActivity.this, MainMenuActivity.class);
                        startActivity(intent);
                        dialog.cancel();
                        finish();

                    }
                });
        builder.create().show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menuf);
        offlineStore = new OfflineStore(getApplicationContext());
        // Ads are set up only when both stored purchase values are empty. Otherwise interstitialAd
        // stays null and the banner is never loaded.
        if (offlineStore.getTransactionDetails().equals("") && offlineStore.getProductId().equals(""))

        {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Closing the ad completes the menu tap: it opens the screen for the selectedIndex
            // recorded before show() was called.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    navigateToSelected();
                }
            });
            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(
                    new AdListener() {
                        // The banner is made visible only once an ad has actually loaded.
                        public void onAdLoaded() {
                            adView.setVisibility(View.VISIBLE);
                        }

                    });
        }
        slider = findViewById(R.id.slider);

        // Each key is both the slide's description and its "extra" bundle value. HashMap iteration
        // does not follow put order, so the three slides may appear in any order.
        HashMap<String, Integer> file_maps = new HashMap<>();
        file_maps.put(".", R.drawable.heaven);
        file_maps.put("..", R.drawable.slider);
        file_maps.put("...", R.drawable.bismi);
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(MainMenuActivity.this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            slider.addSlider(textSliderView);

        }
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        // Auto-advance interval in milliseconds: 4000 gives a new slide every four seconds.
        slider.setDuration(4000);
        slider.addOnPageChangeListener(this);
        // The buttons map to indices as follows: analyzer 0, finder 2 and tester 1. This matches
        // the cases in navigateToSelected rather than the order of the buttons on screen.
        wifiAnalyzerButton = findViewById(R.id.Btnwifi_analyzer_needle);
        wifiAnalyzerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                showInterstitialOrNavigate();
            }
        });
        wifiFinderButton = findViewById(R.id.BtnWifi_Finder);
        wifiFinderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 2;
                showInterstitialOrNavigate();
            }
        });
        testerButton = findViewById(R.id.BtnTester);
        testerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 1;
                showInterstitialOrNavigate();
            }
        });
        shareButton = findViewById(R.id.BtnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
        moreButton = findViewById(R.id.BtnMore);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer page on the store website with ACTION_VIEW, handled by a
                // browser or the store app.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(browserIntent);
            }
        });

        rateButton = findViewById(R.id.BtnRate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme resolves only when a store app is installed. With none,
                // startActivity throws and the tap does nothing.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
