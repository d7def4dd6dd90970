/*
 * Shows an exit screen whose buttons, texts and ad behaviour all come from strings, counters and a
 * JSON config (`AppConfig`) stored in the "bollywood" preferences. onCreate parses two rule
 * strings from the config into `AdRule` objects: the first decides whether an interstitial loads
 * for interstitialPlacement, the second whether an ad loads for preloadPlacement. The "locking"
 * preference is the state shared across the lifecycle: onCreate, onDestroy and onResume set it
 * back to screenState, and the launch listener sets it to bookingState just before leaving. On a
 * later onResume the activity compares "locking" with its known states to decide whether to stay
 * open or finish. The primary button opens the store page, a booking link or another activity, the
 * secondary button shows a ready ad or closes, and the state button closes.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Exit screen activity; all its fields are filled in onCreate, and the inner listeners read them
 * through the outer instance.
 */
public class sankalpa extends Activity  {

    /**
     * Counts onResume calls since onCreate; the first call, right after creation, brings it to 1
     * and is skipped, so only later returns run the "locking" check.
     */
    long resumeCount;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Intent flags added to the booking intent, parsed from the "ebay" string.
     */
    int flags;
    /**
     * In-memory copies of preference counters; clickCount and shownCount mirror "bacterial" and
     * "aliens" and are raised together with the stored values, so later checks in this instance
     * see the new counts.
     */
    long launchSets, launchSaves, totalSets, clickCount, totalSaves, shownCount;
    Button primaryButton, secondaryButton;
    /**
     * Every string here comes from a preference that defaults to an empty string when absent.
     */
    String screenState, waitState, adShownState, interstitialPlacement, preloadPlacement,
            bookingState, totalsSuffix, evenBookingTraveler, alwaysBookingTraveler, storePackage,
            bookingPrefix, marketPrefix, webPrefix, expectedCode, fallbackFlags;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        resumeCount = 0;
        // Opened once here; the listeners and onResume read this same field later.
        prefs = getSharedPreferences("bollywood", MODE_PRIVATE);
        screenState = prefs.getString("rewarded", "");
        interstitialPlacement = prefs.getString("stacked", "");
        preloadPlacement = prefs.getString("merits", "");
        waitState = prefs.getString("ameya", "");
        adShownState = prefs.getString("niket", "");
        bookingState = prefs.getString("hungary", "");
        totalsSuffix = prefs.getString("appendices", "");
        evenBookingTraveler = prefs.getString("midlands", "");
        alwaysBookingTraveler = prefs.getString("canyon", "");
        storePackage = prefs.getString("augustine", "");
        marketPrefix = prefs.getString("fittings", "");
        webPrefix = prefs.getString("laserjet", "");
        bookingPrefix = prefs.getString("embassy", "");
        fallbackFlags = prefs.getString("bulgaria", "");
        expectedCode = prefs.getString("prof", "");
        // When "ebay" is absent the "bulgaria" string is parsed instead; a value that is empty or
        // not numeric throws NumberFormatException.
        flags = Integer.parseInt(prefs.getString("ebay", fallbackFlags));
        // Starts from the default state so that a later onResume compares against screenState.
        getSharedPreferences("bollywood", MODE_PRIVATE).edit()
                .putString("locking", screenState).apply();
        Gson mygson = new Gson();
        // Expects "qutub" to hold a JSON object for AppConfig; the fields of the result are read
        // right below.
        AppConfig config = mygson.fromJson(prefs.getString("qutub", ""), AppConfig.class);
        launchSets = prefs.getLong("wearing", 0);
        launchSaves = prefs.getLong("curious", 0);
        totalSets = prefs.getLong("yukon", 0);
        totalSaves = prefs.getLong("harp", 0);
        clickCount = prefs.getLong("bacterial", 0);
        shownCount = prefs.getLong("aliens", 0);
        setContentView(R.layout.coral);
        primaryButton = findViewById(R.id.enterprise);
        primaryButton.setText(prefs.getString("leaf", ""));
        secondaryButton = findViewById(R.id.chirantan);
        secondaryButton.setText(prefs.getString("chart", ""));
        primaryButton.setOnClickListener(new LaunchListener(this));
        secondaryButton.setOnClickListener(new RuleClickListener(this));
        Button stateButton = findViewById(R.id.state);
        RatingBar ratingBar = findViewById(R.id.saddle);
        // Starts at 1, meaning the interstitial will load; it drops to 0 as soon as any ad
        // condition below fails, and it also gates the rating branch.
        int flagState = 1;
        // Hidden unless the rating branch below shows it.
        ratingBar.setVisibility(View.GONE);
        stateButton.setOnClickListener(new ExitListener(this));
        if (config.rsvp31 == null)
            config.rsvp31 = "";
        // A null rule string is replaced by an empty one first, so AdRule always receives a
        // string.
        AdRule parser = new AdRule(config.rsvp31);
        AdManager.initPrefs(this);
        // All must hold: both counters below the rule limits, no recorded click ("bacterial" is
        // 0), "tick" set, and the shouldShowAd check passing.
        if (!(AdManager.getShowCount(this, interstitialPlacement) < parser.dailyShowLimit
                && AdManager.getClickCount(this, interstitialPlacement) < parser.dailyClickLimit
                && prefs.getLong("bacterial", 0) < 1
                && prefs.getBoolean("tick", false) && AdManager.shouldShowAd(this,
                interstitialPlacement, parser.minCount, parser.repeatInterval, parser.maxDaily))) {
            flagState = 0;
        }
        // Rating branch, which needs all of these: no show recorded for totalsSuffix, no
        // interstitial scheduled, no click recorded, and fewer than five earlier prompts. For
        // example, shownCount 4 passes and 5 fails.
        if (AdManager.getShowCount(this, totalsSuffix) == 0
                && flagState != 1
                && clickCount < 1 && shownCount < 5) {
            ((TextView) findViewById(R.id.ports)).setText(prefs.getString("intangible", ""));
            ratingBar.setVisibility(View.VISIBLE);
            mygson = new Gson();
            // Parses the config again from the same preference; after this point only rsvp32 is
            // read from it.
            config = mygson.fromJson(prefs.getString("qutub", ""), AppConfig.class);
            if (config.rsvp32 == null)
                config.rsvp32 = "";
            // && binds tighter than ||, so the totals test alone suffices. Example: 16 sets and
            // saves in all, with 1 + 1 = 2 this launch, passes whatever "tick" or jai hold.
            if ((!prefs.getBoolean("tick", false) || AdManager.getShowCount(this, totalsSuffix) == 0)
                    && (launchSets + launchSaves) > config.stretching
                    && config.jai.equals(expectedCode)
                    || (totalSets + totalSaves) > 15 && launchSets + launchSaves > 1) {
                // Hides the secondary button and moves the primary button to the centre. Passing 0
                // to addRule removes the right alignment.
                findViewById(R.id.chirantan).setVisibility(View.GONE);
                Button button = findViewById(R.id.enterprise);
                RelativeLayout.LayoutParams rl =
                        (RelativeLayout.LayoutParams) button.getLayoutParams();
                rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                button.setLayoutParams(rl);
                editor = prefs.edit();
                // Stores the raised "aliens" count and mirrors it in shownCount. After five such
                // increments the rating branch stops running.
                editor.putLong("aliens", 1 + prefs.getLong("aliens", 0)).apply();
                prefs = getSharedPreferences("bollywood", MODE_PRIVATE);
                shownCount += 1;
            }
        } else {
            ((TextView) findViewById(R.id.ports)).setText(prefs.getString("acanda", ""));
        }
        ((TextView) findViewById(R.id.addict)).setText(prefs.getString("uptown", ""));
        ((TextView) findViewById(R.id.inbox)).setText(prefs.getString("ranga", ""));
        // The interstitial loads only when every condition of the rsvp31 rule held.
        if (flagState == 1) {
            AdManager.setAdType(parser.adNetwork);
            AdManager.loadInterstitial(parser.adUnitId, this, parser.waitMillis,
                    interstitialPlacement);
        }
        if (config.rsvp32 == null)
            config.rsvp32 = "";
        // Second rule, parsed from rsvp32. It governs preloadPlacement here, in onResume and in
        // RuleClickListener.
        AdRule myParser = new AdRule(config.rsvp32);
        // Same limits as the rsvp31 check, applied to preloadPlacement, but without the
        // shouldShowAd check.
        if (AdManager.getShowCount(this, preloadPlacement) < myParser.dailyShowLimit
                && AdManager.getClickCount(this, preloadPlacement) < myParser.dailyClickLimit
                && prefs.getLong("bacterial", 0) < 1
                && prefs.getBoolean("tick", false)) {
            AdManager.setAdType(myParser.adNetwork);
            AdManager.loadAdWithPlacement(myParser.adUnitId, this, preloadPlacement);
        }
    }

    @Override
    protected void onDestroy() {
        // Sets the state back to the default so the next creation starts clean.
        getSharedPreferences("bollywood", MODE_PRIVATE).edit()
                .putString("locking", screenState).apply();
        super.onDestroy();
    }

    /**
     * Closes the screen from the state button.
     */
    class ExitListener implements View.OnClickListener {
        final Activity activity;

        ExitListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first call after onCreate makes the count 1, which skips the block below.
        resumeCount += 1;
        boolean show;
        if (resumeCount > 1) {
            show = false;
            // Stay open only when the saved "locking" state matches one of the known return states
            if (resumeCount > 1) {
                // Each branch reads "locking" again and compares it with one known state:
                // waitState, then adShownState, then screenState.
                if (getSharedPreferences("bollywood", MODE_PRIVATE).getString("locking", "")
                        .equals(waitState)) {
                    show = true;
                } else if (getSharedPreferences("bollywood", MODE_PRIVATE).getString("locking", "")
                        .equals(adShownState)) {
                    // Under adShownState, show becomes true only when lastPlacement equals
                    // interstitialPlacement; the preloadPlacement comparison does not change it.
                    if (!AdManager.lastPlacement.equals(interstitialPlacement)) {
                        AdManager.lastPlacement.equals(preloadPlacement);
                    } else {
                        show = true;
                    }
                } else if (getSharedPreferences("bollywood", MODE_PRIVATE).getString("locking", "")
                            .equals(screenState)) {
                        show = true;
                }

            }
            // When the screen stays open, it loads the preload ad again under the same rsvp32
            // limits used in onCreate.
            if (show) {
                Gson mygson = new Gson();
                AppConfig config = mygson.fromJson(prefs.getString("qutub", ""), AppConfig.class);
                if (config.rsvp32 == null)
                    config.rsvp32 = "";
                AdRule myParser = new AdRule(config.rsvp32);
                if (AdManager.getShowCount(this, preloadPlacement) < myParser.dailyShowLimit
                        && AdManager.getClickCount(this, preloadPlacement) < myParser.dailyClickLimit
                        && prefs.getLong("bacterial", 0) < 1
                        && prefs.getBoolean("tick", false)) {
                    // When isAdReady is true, the action is skipped if preloadPlacement already
                    // equals preloadPlacement.
                    if (AdManager.isAdReady(this)) {
                        // An ad that is already ready for a different placement is destroyed and
                        // replaced by one for preloadPlacement.
                        if (!(AdManager.preloadPlacement.equals(preloadPlacement))) {
                            AdManager.destroyAds(this);
                            AdManager.setAdType(myParser.adNetwork);
                            AdManager.loadAdWithPlacement(myParser.adUnitId, this, preloadPlacement);
                        }
                    } else {
                        AdManager.setAdType(myParser.adNetwork);
                        AdManager.loadAdWithPlacement(myParser.adUnitId, this, preloadPlacement);
                    }
                }
            }
            // Both branches set "locking" back to screenState, so each return is judged on a fresh
            // state. Only the not-shown case also finishes. For example, a bookingState that
            // matches none of the three known states closes the screen.
            if (!show) {
                getSharedPreferences("bollywood", MODE_PRIVATE).edit()
                        .putString("locking", screenState).apply();
                this.finish();
            } else {
                getSharedPreferences("bollywood", MODE_PRIVATE).edit()
                        .putString("locking", screenState).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed only to AdManager.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    class LaunchListener implements View.OnClickListener {
        final sankalpa activity;
        /**
         * Parsed once, when onCreate builds the listener, so this listener does not see later
         * changes to "qutub".
         */
        AppConfig settings = new Gson().fromJson(prefs.getString("qutub", ""), AppConfig.class);

        LaunchListener(sankalpa activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Store-page branch. Once a click has been recorded, "bacterial" is 1, so later clicks
            // fall through to the other branches, and the ad checks in onCreate fail from then on.
            if (AdManager.getShowCount(this.activity, totalsSuffix) == 0
                    && this.activity.clickCount < 1
                    && this.activity.shownCount < 5) {
                try {
                    // A failure in openAppPage throws ActivityNotFoundException before the counter
                    // is raised, and the catch below then closes the screen.
                    openAppPage(this.activity, this.activity.getPackageName());
                    this.activity.editor = this.activity.prefs.edit();
                    this.activity.editor.putLong("bacterial",
                            (this.activity.prefs.getLong("bacterial", 0) + 1)).apply();
                    prefs = getSharedPreferences("bollywood", MODE_PRIVATE);
                    this.activity.clickCount += 1;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    this.activity.finish();
                }
            } else if (((launchSets + launchSaves) % 2 == 0)
                    && settings.traveler.toLowerCase().equals(evenBookingTraveler)
                    || settings.traveler.toLowerCase().equals(alwaysBookingTraveler)) {
                // Because && binds tighter than ||, the booking link opens on any launch total
                // when traveler matches alwaysBookingTraveler. On an even total, a match with
                // evenBookingTraveler is enough. For example, 3 launches plus saves opens it only
                // through alwaysBookingTraveler.
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(bookingPrefix + activity.prefs.getString("bows", "")));
                // Adds the flags parsed in onCreate.
                intent.addFlags(flags);
                try {
                    // Set before leaving so onResume, when the user returns, finishes the screen
                    // unless bookingState matches a known state.
                    getSharedPreferences("bollywood", MODE_PRIVATE).edit()
                            .putString("locking", bookingState).apply();
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    this.activity.finish();
                }
            } else {
                // Opens the hridaynath activity when neither condition holds.
                this.activity.startActivity(new Intent(this.activity, hridaynath.class));
            }
        }
    }

    // Opens the app page, preferring the configured store app and falling back to the web address
    public void openAppPage(Context context, String appName) {
        // The store address is marketPrefix followed by the package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + appName));
        boolean found = false;
        PackageManager p = context.getPackageManager();
        // Lists every activity that can handle the store address, which is then narrowed to
        // storePackage.
        List<ResolveInfo> resolveInfoList = p.queryIntentActivities(intent, 0);
        // Only the activity from the storePackage package is targeted; any other handler is
        // skipped.
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(
                    storePackage))
                continue;
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName,
                    activityInfo.name);
            // Opens the store in its own task, resetting that task and clearing anything above the
            // target.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(componentName);
            context.startActivity(intent);
            found = true;
            break;
        }
        // With no storePackage handler, the web address is opened instead.
        // ActivityNotFoundException from this call reaches the caller, and LaunchListener catches
        // it.
        if (!found) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + appName));
            context.startActivity(intent);
        }
    }

    /**
     * Handles the secondary button: it shows the preload ad when allowed and ready, and otherwise
     * closes the screen.
     */
    class RuleClickListener implements View.OnClickListener {
        final sankalpa activity;

        RuleClickListener(sankalpa activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Gson mygson = new Gson();
            // Parses the config again on each click, so it uses the current "qutub" value.
            AppConfig config = mygson.fromJson(prefs.getString("qutub", ""), AppConfig.class);
            if (config.rsvp32 == null) {
                config.rsvp32 = "";
            }
            AdRule myParser = new AdRule(config.rsvp32);
            // Unlike onCreate, this also requires the shouldShowAd check; any failed condition
            // closes the screen.
            if (AdManager.getShowCount(activity, preloadPlacement) < myParser.dailyShowLimit
                    && AdManager.getClickCount(activity, preloadPlacement) < myParser.dailyClickLimit
                    && prefs.getLong("bacterial", 0) < 1
                    && prefs.getBoolean("tick", false)
                    && AdManager.shouldShowAd(activity, preloadPlacement, myParser.minCount,
                            myParser.repeatInterval, myParser.maxDaily)) {
                // When an ad is allowed but not ready yet, the screen closes instead of waiting
                // for it.
                if (AdManager.isAdReady(activity)) {
                    AdManager.showAdForActivity(activity, myParser.waitMillis, preloadPlacement);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }
}
