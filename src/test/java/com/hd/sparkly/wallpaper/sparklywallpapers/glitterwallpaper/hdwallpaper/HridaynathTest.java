/*
 * Covers the hridaynath screen: its entry texts, store and web links, share menu and close button,
 * and the interstitial its rsvp41 rule shows on open. That ad shows at once, or after the goodbye
 * wait screen when the rule has a wait time.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HridaynathTest extends AppCase {

    static hridaynath openWithRule(long waitMillis) {
        // start() runs first so the settings and default config exist; then only rsvp41 is
        // replaced before the screen opens and reads it.
        start();
        AppConfig config = config();
        config.rsvp41 = rule(waitMillis, "hacks", "more-unit");
        store(config);
        return open(hridaynath.class, new Intent(context(), hridaynath.class));
    }

    @Test
    public void showsEntriesOpensTheirStorePagesSharesTheAppClosesAndShowsItsInterstitial() {
        hridaynath screen = openWithRule(0);
        assertEquals(setting("redemption"), SankalpaTest.text(screen, R.id.neutral));
        assertEquals(setting("psalms"), SankalpaTest.text(screen, R.id.inverted));
        assertEquals(setting("uday"), SankalpaTest.text(screen, R.id.easier));
        assertEquals(setting("provincial"), SankalpaTest.text(screen, R.id.refuse));
        assertEquals(setting("vibhore"), SankalpaTest.text(screen, R.id.sanyog));
        // With a wait of 0, the ad shows during opening: one show on the decker placement, and
        // locking set to niket.
        assertEquals(1, shows(screen, "decker"));
        assertEquals(setting("niket"), setting("locking"));

        screen.findViewById(R.id.worms).performClick();
        // With no store app installed, worms opens the URI built from laserjet and regency.
        assertEquals(Uri.parse(setting("laserjet") + setting("regency")), shadowOf(screen).getNextStartedActivity().getData());
        Uri page = Uri.parse(setting("fittings") + setting("battles"));
        // Once a store app handles the page, lewis opens the fittings plus battles page inside
        // that app's package.
        installStoreApp(page);
        screen.findViewById(R.id.lewis).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("augustine"), opened.getComponent().getPackageName());
        assertEquals(page, opened.getData());

        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the laserjet prefix followed by the app's package name, with the
        // ballad setting as its type.
        assertEquals(setting("laserjet") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(setting("ballad"), share.getType());

        screen.findViewById(R.id.adequacy).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoStoredConfigTheEntriesShowAndNoAdRuns() {
        start();
        // Removing qutub leaves no local config, so no rule applies and no show is counted, while
        // the texts still come from settings.
        prefs().edit().remove("qutub").commit();
        hridaynath screen = open(hridaynath.class, new Intent(context(), hridaynath.class));
        assertEquals(setting("redemption"), SankalpaTest.text(screen, R.id.neutral));
        assertEquals(0, shows(screen, "decker"));
    }

    @Test
    public void aRuleWithAWaitTimeShowsTheWaitScreenForThatTimeThenTheAd() {
        hridaynath screen = openWithRule(1500);
        // A 1500 ms wait makes the screen start goodbye for a result, with the request code from
        // the ilug setting, instead of showing the ad.
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(goodbye.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(setting("ilug")), wait.requestCode);
        goodbye waiting = open(goodbye.class, wait.intent);
        ViewGroup layout = (ViewGroup) ((ViewGroup) waiting.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(setting("madhavdas"), ((TextView) layout.getChildAt(0)).getText().toString());
        // While goodbye is up, it shows the madhavdas text and locking holds ameya.
        assertEquals(setting("ameya"), setting("locking"));
        // After 1000 of the 1500 ms the wait screen is still open; the last 500 ms finish it with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
        // Delivering that result back brings on the ad: locking becomes niket and decker counts
        // one show.
        shadowOf(screen).receiveResult(wait.intent, Activity.RESULT_OK, shadowOf(waiting).getResultIntent());
        assertEquals(setting("niket"), setting("locking"));
        assertEquals(1, shows(screen, "decker"));
    }
}
