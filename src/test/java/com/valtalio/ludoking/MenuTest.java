/*
 * Drives the menu activity jenibuckmain under Robolectric. Each test gets a fresh menu from
 * openMenu, then taps views or sends keys. It idles the main looper so posted work has run, then
 * reads what the menu started, whether it is finishing and which dialog it last showed.
 */
package com.valtalio.ludoking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * BUTTONS[i] is expected to read "Chapter i+1" and to open chapters[i]; button12 is the first
     * chapter.
     */
    private static final int[] BUTTONS = {R.id.button12, R.id.button13, R.id.button14, R.id.button15,
            R.id.button16, R.id.button17};

    private jenibuckmain menu;

    @Before
    public void openMenu() {
        menu = Robolectric.buildActivity(jenibuckmain.class).setup().get();
        idle();
    }

    /**
     * Runs every task already posted to the main looper, such as the no-fill answers that the ad
     * classes' loadAd methods post; without it those callbacks would not yet have fired.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the body text through the platform message view id; a dialog that is not a support
     * AlertDialog throws ClassCastException here.
     */
    private static String message(DialogInterface dialog) {
        return ((TextView) ((AlertDialog) dialog).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void menuShowsChaptersAndBannersFallBackToStartApp() {
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals("Chapter " + (i + 1), ((Button) menu.findViewById(BUTTONS[i])).getText().toString());
        }
        LinearLayout admob = menu.findViewById(R.id.admob_banner);
        LinearLayout facebook = menu.findViewById(R.id.facebook_banner);
        LinearLayout startapp = menu.findViewById(R.id.startapp_banner);
        // The AdMob slot's first view is expected to be GONE once openMenu has idled through its
        // failed load.
        assertEquals(View.GONE, admob.getChildAt(0).getVisibility());
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(startapp.getChildAt(0) instanceof Banner);
    }

    @Test
    public void chapterButtonsOpenTheirChaptersInOrder() {
        Class<?>[] chapters = {jenibuckcap1.class, jenibuckcap2.class, jenibuckcap3.class,
                jenibuckcap4.class, jenibuckcap5.class, jenibuckcap6.class};
        for (int i = 0; i < BUTTONS.length; i++) {
            // The menu is finishing after each tap, so every later button gets a new menu; i == 0
            // uses the one from @Before.
            if (i > 0) {
                openMenu();
            }
            menu.findViewById(BUTTONS[i]).performClick();
            // Checked before idle(), so the bar must already show when the tap has been handled.
            assertEquals(View.VISIBLE, menu.findViewById(R.id.progressBar).getVisibility());
            idle();
            // getNextStartedActivity takes the oldest recorded start; for example i = 2 taps
            // button14 and expects jenibuckcap3.
            assertEquals(chapters[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void offlineTapShowsNoInternetAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        menu.findViewById(R.id.button14).performClick();
        idle();

        assertEquals(menu.getString(R.string.no_internet), message(ShadowDialog.getLatestDialog()));
        // Offline, nothing is started and the menu stays open.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void backAsksBeforeExitAndOtherKeysPassThrough() {
        // False means the key is not consumed, so it goes on to default handling, and no dialog
        // appears.
        assertFalse(menu.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowDialog.getLatestDialog());

        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit from app?", message(dialog));
        assertFalse(menu.isFinishing());

        // The positive button is the one that exits; the menu is finishing only after it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateAppOpensTheStoreElseTheWebPage() {
        // The negative button of the exit dialog is the path to rating the app.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.valtalio.ludoking"), market.getData());
        // The flags must equal exactly this set, with no others added.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT, market.getFlags());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.valtalio.ludoking"));
        // Registers a browser that resolves only the web intent; checkActivities(true) makes
        // starts with no resolving activity throw ActivityNotFoundException, and the test expects
        // the web URL to be started.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Page";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(menu.getApplication()).checkActivities(true);

        menu.rateApp();
        assertEquals(web.getData(), shadowOf(menu).getNextStartedActivity().getData());
    }
}
