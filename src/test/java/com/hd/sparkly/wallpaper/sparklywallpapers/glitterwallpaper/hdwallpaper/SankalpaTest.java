/*
 * Covers the sankalpa result screen reached after setting a wallpaper: its texts, its own
 * interstitial from rsvp31 and the merits preload from rsvp32, the rating prompt that appears
 * after enough wallpapers and is counted up to five times, the rate, more-apps and booking
 * buttons, and how it closes or reloads on resume. Most tests build it from the intent the gallery
 * starts, so the count of wallpapers set is already in preferences.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SankalpaTest extends AppCase {

    /** Stores config, sets a wallpaper from the gallery that many times and opens the last result screen. */
    static Intent resultIntent(AppConfig config, int wallpapersSet) {
        // The config is stored before start(), so the gallery launch and the result screen both
        // read it.
        store(config);
        panic gallery = start();
        for (int i = 0; i < wallpapersSet; i++) {
            // Each click sets a wallpaper and adds to the preference counters, which persist
            // across calls within one test.
            gallery.findViewById(R.id.getting).performClick();
        }
        return shadowOf(gallery).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        // Also used by HridaynathTest; a missing id or a view that isn't a TextView throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheSettingsTextsShowsItsInterstitialAndPreloadsThePlacementAd() {
        start();
        AppConfig config = config();
        // rsvp31 drives the ad shown on open, counted on stacked; rsvp32 is the rule for the ad
        // preloaded under merits.
        config.rsvp31 = rule(0, "hacks", "result-unit");
        config.rsvp32 = rule(0, "hacks", "next-unit");
        sankalpa screen = open(sankalpa.class, resultIntent(config, 1));
        assertEquals(setting("uptown"), text(screen, R.id.addict));
        assertEquals(setting("brain"), text(screen, R.id.inbox));
        assertEquals(setting("acanda"), text(screen, R.id.ports));
        assertEquals(setting("leaf"), text(screen, R.id.enterprise));
        assertEquals(setting("chart"), text(screen, R.id.chirantan));
        // With a wait of 0, the result ad shows at once: one show on stacked, and locking at
        // niket.
        assertEquals(1, shows(screen, "stacked"));
        assertEquals(setting("niket"), setting("locking"));
        assertEquals(setting("merits"), AdManager.preloadPlacement);
        assertTrue(AdManager.isAdReady(screen));
    }

    @Test
    public void ratingPromptTakesOverAfterEnoughWallpapersAndShowsAtMostFiveTimes() {
        start();
        // After one wallpaper with the default config, ports shows intangible, saddle and
        // chirantan are visible, and aliens has counted no prompt.
        sankalpa screen = open(sankalpa.class, resultIntent(config(), 1));
        assertEquals(setting("intangible"), text(screen, R.id.ports));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.saddle).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chirantan).getVisibility());
        assertEquals(0, prefs().getLong("aliens", 0));
        // The three wallpapers set here bring this test's total to four, which brings the prompt
        // up.
        Intent third = resultIntent(config(), 3);
        screen = open(sankalpa.class, third);
        // With the prompt showing, chirantan is hidden, enterprise moves from the right edge to
        // the centre, and aliens counts the showing.
        assertEquals(View.GONE, screen.findViewById(R.id.chirantan).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.enterprise).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("aliens", 0));
        // Five more opens make six in all, but aliens stops at 5; on the sixth, the acanda text
        // returns and saddle is hidden.
        for (int i = 0; i < 5; i++) {
            screen = open(sankalpa.class, third);
        }
        assertEquals(5, prefs().getLong("aliens", 0));
        assertEquals(setting("acanda"), text(screen, R.id.ports));
        assertEquals(View.GONE, screen.findViewById(R.id.saddle).getVisibility());
    }

    @Test
    public void primaryButtonRatesTheAppThroughTheStoreAppThenOpensMoreAppsOrTheBookingLink() {
        start();
        sankalpa screen = open(sankalpa.class, resultIntent(config(), 1));
        // The store page is the fittings prefix plus the package name.
        Uri page = Uri.parse(setting("fittings") + screen.getPackageName());
        installStoreApp(page);
        // The first press rates through the store app and sets bacterial to 1; the second press
        // opens hridaynath instead.
        screen.findViewById(R.id.enterprise).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("augustine"), rate.getComponent().getPackageName());
        assertEquals(page, rate.getData());
        assertEquals(1, prefs().getLong("bacterial", 0));
        screen.findViewById(R.id.enterprise).performClick();
        assertEquals(hridaynath.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppConfig config = config();
        // A traveler equal to canyon switches the button to the booking link, the embassy plus
        // bows URI, and moves locking to hungary.
        config.traveler = setting("canyon");
        store(config);
        screen = open(sankalpa.class, new Intent(context(), sankalpa.class));
        screen.findViewById(R.id.enterprise).performClick();
        Intent booking = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(setting("embassy") + setting("bows")), booking.getData());
        // The AND keeps only the ebay bits, so equality means every one of them is set on the
        // intent.
        assertEquals(Integer.parseInt(setting("ebay")), booking.getFlags() & Integer.parseInt(setting("ebay")));
        assertEquals(setting("hungary"), setting("locking"));
    }

    @Test
    public void withoutTheStoreAppRatingOpensTheWebPage() {
        start();
        sankalpa screen = open(sankalpa.class, resultIntent(config(), 1));
        // With no app handling the store page, the press opens laserjet plus the package name and
        // still counts in bacterial.
        screen.findViewById(R.id.enterprise).performClick();
        assertEquals(Uri.parse(setting("laserjet") + screen.getPackageName()),
                shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, prefs().getLong("bacterial", 0));
    }

    @Test
    public void secondaryButtonShowsThePreloadedAdUnderItsRuleElseCloses() {
        start();
        AppConfig config = config();
        config.rsvp32 = rule(0, "hacks", "next-unit");
        sankalpa screen = open(sankalpa.class, resultIntent(config, 1));
        // While rsvp32 passes, chirantan shows the merits ad and the screen stays open.
        screen.findViewById(R.id.chirantan).performClick();
        assertEquals(1, shows(screen, "merits"));
        assertEquals(setting("niket"), setting("locking"));
        assertFalse(screen.isFinishing());
        // An empty rsvp32 parses to zero limits, so chirantan finishes the screen instead.
        config.rsvp32 = "";
        screen = open(sankalpa.class, resultIntent(config, 1));
        screen.findViewById(R.id.chirantan).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitClosesAndOnResumeItStaysInItsOwnStateReloadingThePlacementAdElseCloses() {
        start();
        AppConfig config = config();
        config.rsvp32 = rule(0, "trac", "next-unit");
        store(config);
        // Both screens are built through controllers so their lifecycles can be stepped by hand.
        ActivityController<panic> gallery = Robolectric.buildActivity(panic.class).setup();
        gallery.get().findViewById(R.id.getting).performClick();
        ActivityController<sankalpa> result =
                Robolectric.buildActivity(sankalpa.class, shadowOf(gallery.get()).getNextStartedActivity()).setup();
        result.pause();
        // Destroying the gallery while the result screen is paused destroys the ads, so no ad is
        // ready here.
        gallery.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(result.get()));
        // On resume with locking unchanged, the screen reloads its placement ad and stays open.
        result.resume();
        idle();
        assertFalse(result.get().isFinishing());
        assertTrue(AdManager.isAdReady(result.get()));
        // Once locking is set to hungary, the next resume finishes the screen.
        prefs().edit().putString("locking", setting("hungary")).commit();
        result.pause().resume();
        assertTrue(result.get().isFinishing());
        sankalpa screen = open(sankalpa.class, new Intent(context(), sankalpa.class));
        // The state button finishes the screen.
        screen.findViewById(R.id.state).performClick();
        assertTrue(screen.isFinishing());
    }
}
