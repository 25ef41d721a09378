/*
 * Robolectric tests of MainMenuActivity: the rotating slider, the six buttons and the hidden
 * banner, the share, more and rate intents, the exit dialog, and ad setup that depends on a
 * purchase flag in shared preferences. JUnit creates a new test instance per method, so the menu
 * field is a freshly launched activity in every test.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.wifi.finderspeed.analyzer.freetest.wifianalyzer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    private final MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);

    /**
     * Clicks a button and returns the class name of the activity it started; it throws if nothing
     * was started.
     */
    private String startedClass(MainMenuActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsThreeSlidesInTurnSixButtonsAndHiddenBanner() {
        ViewGroup slider = menu.findViewById(R.id.slider);
        Set<CharSequence> shown = new HashSet<>();
        // Three rounds: each checks that one slide is shown, records its description text (the
        // slide view's second child), then advances the main looper clock 4 seconds so the next
        // slide appears. Three distinct texts prove the slider went through all three.
        for (int i = 0; i < 3; i++) {
            assertEquals(1, slider.getChildCount());
            shown.add(((TextView) ((ViewGroup) slider.getChildAt(0)).getChildAt(1)).getText());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        assertEquals(Set.of(".", "..", "..."), shown);
        for (int id : new int[]{R.id.Btnwifi_analyzer_needle, R.id.BtnTester, R.id.BtnWifi_Finder, R.id.BtnShare, R.id.BtnMore, R.id.BtnRate}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        // The banner view is expected to be hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void screenButtonsOpenTheirScreens() {
        assertEquals(MainActivity.class.getName(), startedClass(menu, R.id.Btnwifi_analyzer_needle));
        assertEquals(WifiSpeed.class.getName(), startedClass(menu, R.id.BtnTester));
        assertEquals(MainActivityWifiAna.class.getName(), startedClass(menu, R.id.BtnWifi_Finder));
    }

    @Test
    public void shareMoreAndRateOpenTheStore() {
        // The store path shared by the share text and the rate link.
        String store = "details?id=" + menu.getPackageName();
        menu.findViewById(R.id.BtnShare).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/" + store));

        menu.findViewById(R.id.BtnMore).performClick();
        // More is expected to open a developer page path on the store.
        assertEquals("/store/apps/developer", shadowOf(menu).getNextStartedActivity().getData().getPath());
        menu.findViewById(R.id.BtnRate).performClick();
        assertEquals("market://" + store, shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage());
        // The negative button is expected to start the menu again and finish this one; idling the
        // looper runs the dialog's click handling.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // A new menu is launched because the first one is already finishing.
        MainMenuActivity second = Robolectric.setupActivity(MainMenuActivity.class);
        second.onBackPressed();
        // The positive button is expected to finish the menu without starting anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }

    @Test
    public void adsAreSetUpOnlyWithoutAPurchase() {
        assertNotNull(menu.interstitialAd);
        // The purchase flag lives in preferences named after the app_name string; commit writes it
        // synchronously so the next launch sees it.
        menu.getSharedPreferences(menu.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("productIdOfItemoffline", "bought").commit();
        // A new activity is needed because the flag is read at launch; with it, interstitialAd
        // stays null and the tester button still opens WifiSpeed.
        MainMenuActivity paid = Robolectric.setupActivity(MainMenuActivity.class);
        assertNull(paid.interstitialAd);
        assertEquals(WifiSpeed.class.getName(), startedClass(paid, R.id.BtnTester));
    }
}
