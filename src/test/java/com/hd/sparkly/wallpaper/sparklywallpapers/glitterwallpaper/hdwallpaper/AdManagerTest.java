/*
 * Checks AdManager's show gate and its per-placement and total counters, driving the real gallery
 * screen under Robolectric and reading placement names from the app's settings.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends AppCase {

    @Test
    public void shouldShowAdCountsEveryCallAndPassesFromMinCountOnEachIntervalUnderTheDailyCap() {
        panic screen = start();
        String placement = setting("sand");
        long cap = prefs().getLong("imposed" + placement, 0);
        StringBuilder answers = new StringBuilder();
        // With minCount 2 and interval 3, every call is counted, and calls 3, 6 and 9 pass while
        // the others fail.
        for (int i = 0; i < 9; i++) {
            answers.append(AdManager.shouldShowAd(screen, placement, 2L, 3L, cap + 1) ? 'T' : 'F');
        }
        assertEquals("FFTFFTFFT", answers.toString());
        // The fifth argument must exceed the stored "imposed" value for the placement: cap + 1
        // passes, while cap alone fails even with interval 1.
        assertTrue(AdManager.shouldShowAd(screen, placement, 2L, 1L, cap + 1));
        assertFalse(AdManager.shouldShowAd(screen, placement, 2L, 1L, cap));
    }

    @Test
    public void todaysShowAndClickCountsGrowPerPlacementAndInTotal() {
        panic screen = start();
        // The lender network takes a unit in "game#placement" form; after idling, the load has
        // finished and the ad is ready.
        AdManager.setAdType(setting("lender"));
        AdManager.loadAdWithPlacement("counts-game#counts-placement", screen, setting("sand"));
        idle();
        assertTrue(AdManager.isAdReady(screen));
        AdManager.showAdForActivity(screen, 0, setting("sand"));
        idle();
        AdManager.setAdType(setting("hacks"));
        AdManager.loadAdWithPlacement("counts-unit", screen, setting("mandar"));
        idle();
        AdManager.showAdForActivity(screen, 0, setting("mandar"));
        // Only the show made through the lender network also records a click, so the totals under
        // "appendices" reach 2 shows and 1 click.
        assertEquals(1, shows(screen, "sand"));
        assertEquals(1, shows(screen, "mandar"));
        assertEquals(2, shows(screen, "appendices"));
        assertEquals(1, clicks(screen, "sand"));
        assertEquals(0, clicks(screen, "mandar"));
        assertEquals(1, clicks(screen, "appendices"));
    }
}
