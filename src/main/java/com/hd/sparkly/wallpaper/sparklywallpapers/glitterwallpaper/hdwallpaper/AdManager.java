/*
 * Shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, and keeps daily show
 * and click counters in the "bollywood" SharedPreferences file. initPrefs must run first, because
 * it loads the network type strings, the request code and the separator that the other methods
 * read. setAdType then decides which network branch each load, ready check, show and destroy
 * takes. A load records the activity and placement in static fields, and either shows the ad as
 * soon as it loads or leaves it for isAdReady and showAdForActivity. Each show path bumps the show
 * counters, then either calls showLoadedAd at once or starts goodbye for a result, and
 * onActivityResult later calls showLoadedAd.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static and shared by every caller. There are two ad slots. The callback slot
 * (callback* fields) is filled by loadInterstitial and shows itself once loaded. The placement
 * slot (preload* fields) is filled by loadAdWithPlacement and is shown later through
 * showAdForActivity. fromCallback records which slot showLoadedAd should use.
 */
public class   AdManager {

    /**
     * Counts load calls of both slots since initPrefs. isAdReady returns false while it is zero,
     * so a readiness check before any load fails at once.
     */
    private static int adCount;

    /**
     * Type string read from "hacks" and compared with adType. adType is lower-cased in setAdType,
     * so this stored value matches only if it is lower case too.
     */
    private static String admobType;

    /**
     * Read from "trac". It also acts as the done flag in initPrefs: getString with a non-null
     * default always stores a non-null value, so later initPrefs calls skip the reload.
     */
    private static String facebookType;
    private static String unityType;
    /**
     * Lower-cased network name from setAdType. Every branching method compares it with the AdMob,
     * Facebook and Unity strings in that order, so if two stored strings are equal the earlier
     * network wins. While it is null, those comparisons throw NullPointerException.
     */
    private static String adType;

    /**
     * Almost every method reassigns this to the "bollywood" file of the activity it was given.
     * Listeners and showLoadedAd read whichever instance was stored last. It is null until
     * initPrefs or one of the activity-taking methods runs.
     */
    private static SharedPreferences prefs;

    /**
     * Text from "area", appended to logged error codes and messages and to toasted AdMob error
     * codes.
     */
    private static String errorSuffix;
    /**
     * Text from "latency", used only as the fallback when "ilug" is missing while requestCode is
     * parsed.
     */
    private static String latencyValue;
    private static String emptyString;

    /**
     * Placement suffix from the last loadAdWithPlacement. Preload listeners read it when an event
     * fires, not when the load started, so a newer load moves later clicks to the newer placement.
     */
    public static String preloadPlacement;
    /**
     * Game and placement parts of a "gameId#placementId" id for the preload slot. Each Unity load
     * resets both to empty, and they stay empty if the id does not split into exactly two parts.
     */
    public static String preloadUnityGameId = "";
    public static String preloadUnityPlacementId = "";
    public static InterstitialAd preloadAdmobAd;

    private static String dashSeparator;
    /**
     * Request code used when starting goodbye. onActivityResult shows the ad only for a result
     * that carries this same code.
     */
    private static int requestCode;
    /**
     * Set to true by showAdFromCallback and to false by showAdForActivity. showLoadedAd reads it
     * to pick a slot, so whichever show method ran last decides which ad is displayed.
     */
    private static boolean fromCallback;
    /**
     * Activity of the most recent load of either slot. isAdReady and showAdForActivity compare its
     * local class name, Unity shows run on it, and showAdFromCallback starts goodbye from it.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to the last showAdForActivity, which starts goodbye from it.
     */
    private static Activity resultActivity;
    /**
     * Application context, set only in showAdForActivity. isAdReady and showLoadedAd toast with
     * it, so it is null until the first showAdForActivity call.
     */
    private static Context appContext;
    /**
     * Activity of the latest load. It is used for load-time toasts and as the Intent context in
     * showAdFromCallback.
     */
    private static Context toastContext;

    private static com.facebook.ads.InterstitialAd callbackFacebookAd;

    public static String callbackPlacement;
    /**
     * Placement of the most recent load, whichever slot it filled.
     */
    public static String currentPlacement;
    public static String callbackUnityGameId = "";
    public static String callbackUnityPlacementId = "";
    private static com.facebook.ads.InterstitialAd preloadFacebookAd;
    private static InterstitialAd callbackAdmobAd;
    /**
     * One AdRequest shared by both AdMob slots. Each AdMob load builds a fresh one before loading.
     */
    private static AdRequest adRequest;
    /**
     * Suffix of the last show through either show method. It is set before the show is counted.
     */
    public static String lastPlacement;

    /**
     * Runs its body only while facebookType is null, so prefs values changed after the first
     * successful run are not reloaded while the static fields live. adCount is reset only here.
     */
    public static void initPrefs(Activity activity) {
        if (facebookType == null) {
            prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
            adCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("area", emptyString);
            latencyValue = prefs.getString("latency", emptyString);
            facebookType = prefs.getString("trac", emptyString);
            admobType = prefs.getString("hacks", emptyString);
            unityType = prefs.getString("lender", emptyString);
            // requestCode comes from "ilug", or from the "latency" text when "ilug" is missing. If
            // the chosen string is not a decimal integer, parseInt throws NumberFormatException
            // out of this method, leaving dashSeparator unset while facebookType is already
            // non-null.
            requestCode = Integer.parseInt(prefs.getString("ilug", latencyValue));
            // Every date key builder calls replace with this value. String.replace throws
            // NullPointerException on a null target, so the counter methods need initPrefs to have
            // reached this line.
            dashSeparator = "-";
        }
    }

    /**
     * Must be called before any load, ready check, show or destroy. A null type throws
     * NullPointerException here.
     */
    public static void setAdType(final String type) {
        adType = type.toLowerCase();
    }

    /**
     * Reads today's show count for suffix, as written by both show methods. java.sql.Date.toString
     * gives yyyy-mm-dd in the default time zone, and removing dashes leaves yyyymmdd, so suffix
     * "home" reads "infousa" + yyyymmdd + "home". A missing key gives 0, so each new day starts
     * from 0.
     */
    public static long getShowCount(final Activity activity, final String suffix) {
        final String suffixKey = "infousa" + new Date(System.currentTimeMillis())
                .toString().replace(dashSeparator, emptyString) + suffix;
        // This replaces the shared prefs reference that pending listeners will use.
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        return prefs.getLong(suffixKey, 0);
    }

    /**
     * Returns today's click/completion count for suffix, as written by the ad listeners. The key
     * is built the same way as in getShowCount.
     */
    public static long getClickCount(final Activity activity, final String suffix) {
        final String suffixKey = "radheshyam" + new Date(System.currentTimeMillis())
                .toString().replace(dashSeparator, emptyString) + suffix;
        // Same file and date format as getShowCount. Only the key prefix differs.
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        return prefs.getLong(suffixKey, 0);
    }


    /**
     * Counts every call under "nahusha" + suffix, before deciding and with no date in the key, so
     * this counter keeps growing across days. It returns true on call minCount+1 and then every
     * repeatInterval calls, while the "imposed" count for suffix is below maxDaily. Example:
     * minCount 2, repeatInterval 3, maxDaily 5 gives true on calls 3, 6, 9 and so on, while that
     * count stays under 5.
     */
    public static Boolean shouldShowAd(final Activity activity, final String suffix, final Long minCount, final Long repeatInterval, final Long maxDaily) {
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        //Increase count
        final SharedPreferences.Editor editor = prefs.edit();
        final String suffixKey = "nahusha" + suffix;
        long currentCount = prefs.getLong(suffixKey, 0);
        currentCount++;
        editor.putLong(suffixKey, currentCount);
        editor.apply();
        // apply updates the in-memory values at once, so the read that follows already sees the
        // new counter before it reaches disk.
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        // Read with no date in the key and never written by this method.
        long dailyCount = prefs.getLong("imposed" + suffix, 0);
        // On call minCount+1 this is 0. The && evaluates left to right, so the modulo runs only
        // when currentCount exceeds minCount, and countDiff is then never negative. A
        // repeatInterval of 0 makes that modulo throw ArithmeticException, and a null Long throws
        // on unboxing.
        long countDiff = currentCount - minCount - 1L;
        if ((currentCount > minCount) && (((countDiff) % repeatInterval) == 0) && (dailyCount < maxDaily)) {
            return true;
        }
        return false;
    }

    /**
     * Loads into the callback slot, which shows as soon as it loads. timeOut is passed on to
     * showAdFromCallback, so a nonzero value routes through the goodbye screen first.
     */
    public static void loadInterstitial(String adId, final Activity activity, final Long timeOut, final String suffix) {
        // Set before the try, so the catch block can read the "culturally" flag even if the first
        // step inside throws.
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        try {
            // The listeners read these statics when their events fire. A second load started
            // before the first ad loads changes where the first ad shows and under which placement
            // its clicks are counted.
            currentActivity = activity;
            toastContext = activity;
            callbackPlacement = suffix;
            currentPlacement = suffix;
            // A load of either slot makes adCount nonzero, which isAdReady requires.
            ++adCount;
            // A null adType throws NullPointerException here. The catch below prints it and toasts
            // it when "culturally" is true.
            if (adType.equals(admobType)) {
                callbackAdmobAd = new InterstitialAd(activity);
                callbackAdmobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                callbackAdmobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Shows on the activity stored at callback time, not on the one passed to
                        // this load, with the timeOut and suffix captured from this call.
                        if (callbackAdmobAd != null) {
                            showAdFromCallback(currentActivity, timeOut, suffix);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failure is printed, and toasted as code plus errorSuffix only when
                        // "culturally" is true. Nothing retries the load.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("culturally", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // A click is counted twice in one edit: once under today's key for this
                        // placement and once under the aggregate key named by "appendices". If
                        // callbackPlacement equals that value, both keys are the same, so the net
                        // increase is 1, not 2.
                        final SharedPreferences.Editor editor = prefs.edit();
                        final String todaysDate = new Date(System.currentTimeMillis()).toString();
                        final String suffixKey = "radheshyam" + todaysDate.replace(dashSeparator, emptyString) + callbackPlacement;
                        long currentCount = prefs.getLong(suffixKey, 0);
                        currentCount++;
                        editor.putLong(suffixKey, currentCount);
                        final String todaysTotalClickKey = "radheshyam" + todaysDate
                                .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                        long totalClickCount = prefs.getLong(todaysTotalClickKey, 0);
                        ++totalClickCount;
                        editor.putLong(todaysTotalClickKey, totalClickCount);
                        editor.apply();
                        // Points the shared prefs at currentActivity's file. The edit above was
                        // already applied through the old reference.
                        prefs = currentActivity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                callbackAdmobAd.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                callbackFacebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
                callbackFacebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("culturally", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // As in the AdMob path, the show runs on currentActivity as it is when
                        // loading finishes.
                        if (callbackFacebookAd != null) {
                            showAdFromCallback(currentActivity, timeOut, suffix);
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Same per-placement plus aggregate click count as the AdMob path, run for
                        // every click the Facebook listener reports.
                        final SharedPreferences.Editor editor = prefs.edit();
                        final String todaysDate = new Date(System.currentTimeMillis()).toString();
                        final String suffixKey = "radheshyam" + todaysDate.replace(dashSeparator, emptyString) + callbackPlacement;
                        long currentCount = prefs.getLong(suffixKey, 0);
                        currentCount++;
                        editor.putLong(suffixKey, currentCount);
                        final String todaysTotalClickKey = "radheshyam" + todaysDate
                                .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                        long totalClickCount = prefs.getLong(todaysTotalClickKey, 0);
                        ++totalClickCount;
                        editor.putLong(todaysTotalClickKey, totalClickCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                callbackFacebookAd.loadAd();
            } else if (adType.equals(unityType)) {
                // Unity ids come as "gameId#placementId"
                final String[] placementInfo = adId.split("#");
                // Cleared first, so a malformed id leaves no ids from an earlier load behind.
                callbackUnityGameId = "";
                callbackUnityPlacementId = "";
                // Exactly two parts are needed. "a#b" gives game "a" and placement "b", while "a"
                // or "a#b#c" fall to the else branch, which toasts the "upon" text when
                // "culturally" is true.
                if (placementInfo.length == 2) {
                    callbackUnityGameId = placementInfo[0];
                    callbackUnityPlacementId = placementInfo[1];
                    // Initialize, and the ready callback that shows the ad, run only while the
                    // placement is not ready. If it is already ready, this call starts no show.
                    if (!UnityAds.isReady(callbackUnityPlacementId)) {
                        UnityAds.initialize(currentActivity, callbackUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String string) {
                                // The ready callback can report any placement of the game. Only
                                // the callback placement stored at that moment triggers a show.
                                if (string.equals(callbackUnityPlacementId)) {
                                    showAdFromCallback(currentActivity, timeOut, suffix);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String string, UnityAds.FinishState state) {
                                // COMPLETED and ERROR both add 1 to today's "radheshyam" keys for
                                // callbackPlacement and for the "appendices" aggregate. SKIPPED
                                // changes nothing.
                                if (state == UnityAds.FinishState.COMPLETED) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    final String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    final String suffixKey = "radheshyam" + todaysDate.replace(dashSeparator, emptyString) + callbackPlacement;
                                    long currentCount = prefs.getLong(suffixKey, 0);
                                    currentCount++;
                                    editor.putLong(suffixKey, currentCount);
                                    final String todaysTotalClickKey = "radheshyam" + todaysDate
                                            .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                                    long totalClickCount = prefs.getLong(todaysTotalClickKey, 0);
                                    ++totalClickCount;
                                    editor.putLong(todaysTotalClickKey, totalClickCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                                } else if (state == UnityAds.FinishState.SKIPPED) {

                                } else if (state == UnityAds.FinishState.ERROR) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    final String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    final String suffixKey = "radheshyam" + todaysDate.replace(dashSeparator, emptyString) + callbackPlacement;
                                    long currentCount = prefs.getLong(suffixKey, 0);
                                    currentCount++;
                                    editor.putLong(suffixKey, currentCount);
                                    final String todaysTotalClickKey = "radheshyam" + todaysDate
                                            .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                                    long totalClickCount = prefs.getLong(todaysTotalClickKey, 0);
                                    ++totalClickCount;
                                    editor.putLong(todaysTotalClickKey, totalClickCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("culturally", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("culturally", false));
                    }
                } else {
                    if (prefs.getBoolean("culturally", false)) {
                        Toast.makeText(toastContext, prefs.getString("upon", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            // Any exception during set-up lands here. The ad is then not requested, but adCount
            // and the placement fields are already updated.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("culturally", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads into the preload slot. Unlike loadInterstitial, no load callback shows anything: the
     * ad waits for isAdReady and showAdForActivity. Its listeners still count clicks, and for
     * Unity COMPLETED and ERROR finishes, under preloadPlacement.
     */
    public static void loadAdWithPlacement(String adId, final Activity activity, final String suffix) {
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            preloadPlacement = suffix;
            currentPlacement = suffix;
            ++adCount;
            if (adType.equals(admobType)) {
                preloadAdmobAd = new InterstitialAd(activity);
                preloadAdmobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                preloadAdmobAd.setAdListener(new AdListener() {
                    // Loading alone does nothing here. isAdReady asks preloadAdmobAd.isLoaded
                    // instead.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // This slot logs failures with Log.e under tag "reports", while the
                        // callback slot prints to standard output.
                        Log.e("reports", errorCode + errorSuffix);
                        if (prefs.getBoolean("culturally", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        final SharedPreferences.Editor editor = prefs.edit();
                        final String todaysDate = new Date(System.currentTimeMillis()).toString();
                        // preloadPlacement is read at click time, so it names the placement of the
                        // latest loadAdWithPlacement.
                        final String suffixKey = "radheshyam" + todaysDate.replace(dashSeparator, emptyString) + preloadPlacement;
                        long currentCount = prefs.getLong(suffixKey, 0);
                        currentCount++;
                        editor.putLong(suffixKey, currentCount);
                        final String todaysTotalClickKey = "radheshyam" + todaysDate
                                .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                        long totalClickCount = prefs.getLong(todaysTotalClickKey, 0);
                        ++totalClickCount;
                        editor.putLong(todaysTotalClickKey, totalClickCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                preloadAdmobAd.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                preloadFacebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
                preloadFacebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("reports", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("culturally", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        final SharedPreferences.Editor editor = prefs.edit();
                        final String todaysDate = new Date(System.currentTimeMillis()).toString();
                        final String suffixKey = "radheshyam" + todaysDate.replace(dashSeparator, emptyString) + preloadPlacement;
                        long currentCount = prefs.getLong(suffixKey, 0);
                        currentCount++;
                        editor.putLong(suffixKey, currentCount);
                        final String todaysTotalClickKey = "radheshyam" + todaysDate
                                .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                        long totalClickCount = prefs.getLong(todaysTotalClickKey, 0);
                        ++totalClickCount;
                        editor.putLong(todaysTotalClickKey, totalClickCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                preloadFacebookAd.loadAd();
            } else if (adType.equals(unityType)) {
                // Unity ids come as "gameId#placementId"
                final String[] placementInfo = adId.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacementId = "";
                // A malformed id leaves both preload ids empty with no toast here, because the
                // else below belongs to the adType chain and not to this length check.
                if (placementInfo.length == 2) {
                    preloadUnityGameId = placementInfo[0];
                    preloadUnityPlacementId = placementInfo[1];
                    if (!UnityAds.isReady(preloadUnityPlacementId)) {
                        UnityAds.initialize(currentActivity, preloadUnityGameId, new IUnityAdsListener() {
                            // No show on ready. isAdReady polls UnityAds.isReady on
                            // preloadUnityPlacementId.
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String string, UnityAds.FinishState state) {
                                if (state == UnityAds.FinishState.COMPLETED) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    final String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    final String suffixKey = "radheshyam" + todaysDate.replace(dashSeparator, emptyString) + preloadPlacement;
                                    long currentCount = prefs.getLong(suffixKey, 0);
                                    currentCount++;
                                    editor.putLong(suffixKey, currentCount);
                                    final String todaysTotalClickKey = "radheshyam" + todaysDate
                                            .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                                    long totalClickCount = prefs.getLong(todaysTotalClickKey, 0);
                                    ++totalClickCount;
                                    editor.putLong(todaysTotalClickKey, totalClickCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                                } else if (state == UnityAds.FinishState.SKIPPED) {

                                } else if (state == UnityAds.FinishState.ERROR) {
                                    final SharedPreferences.Editor editor = prefs.edit();
                                    final String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    final String suffixKey = "radheshyam" + todaysDate.replace(dashSeparator, emptyString) + preloadPlacement;
                                    long currentCount = prefs.getLong(suffixKey, 0);
                                    currentCount++;
                                    editor.putLong(suffixKey, currentCount);
                                    final String todaysTotalClickKey = "radheshyam" + todaysDate
                                            .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                                    long totalClickCount = prefs.getLong(todaysTotalClickKey, 0);
                                    ++totalClickCount;
                                    editor.putLong(todaysTotalClickKey, totalClickCount);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("culturally", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("culturally", false));
                    }
                }
            } else {
                // Reached only when adType matches none of the three type strings.
                if (prefs.getBoolean("culturally", false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("bollywood", Context.MODE_PRIVATE).getString("upon", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Logged and printed both. Each message gets errorSuffix appended.
            Log.e("reports", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("culturally", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tells whether the preload slot can be shown for activity. Both activities must be non-null,
     * at least one load must have run, and the local class names must match. A new instance of the
     * same screen class therefore still qualifies. Then the chosen network must report the preload
     * ad loaded. An unknown adType or any exception gives false.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        // Compares class names rather than instances, so the check survives a screen being
        // recreated, but not a load started from a different screen.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (adCount == 0) {
                return false;
            }
            if (adType.equals(admobType)) {

                if (preloadAdmobAd == null) {
                    return false;
                }
                // Only the preload slot is checked. A loaded callback-slot ad makes no difference
                // here.
                return preloadAdmobAd.isLoaded();
            } else if (adType.equals(facebookType)) {
                if (preloadFacebookAd == null) {
                    return false;
                }
                return preloadFacebookAd.isAdLoaded();
            } else if (adType.equals(unityType)) {
                callbackUnityGameId = "";
                callbackUnityPlacementId = "";
                return UnityAds.isReady(preloadUnityPlacementId);
            } else {
                if (prefs.getBoolean("culturally", false)) {
                    // appContext is set only by showAdForActivity. Before that call it is null
                    // when this toast is made.
                    Toast.makeText(appContext, prefs.getString("upon", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("reports", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("culturally", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return false;
    }

    /**
     * Shows the preload slot. fromCallback is cleared before the try, so showLoadedAd takes the
     * preload objects even if a callback show ran last.
     */
    public static void showAdForActivity(Activity activity, long timeOut, String suffix) {
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        fromCallback = false;
        try {
            resultActivity = activity;
            appContext = activity.getApplicationContext();
            // currentActivity must come from an earlier load. If it is null this throws and the
            // catch logs it. On a class mismatch only the "padmanabha" text is toasted, and
            // nothing is counted or shown.
            if (!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
                if (prefs.getBoolean("culturally", false)) {
                    Toast.makeText(appContext, prefs.getString("padmanabha", emptyString), Toast.LENGTH_LONG).show();
                }
            } else {
                lastPlacement = suffix;
                {
                    // The show is counted before anything is displayed, and even if the slot turns
                    // out empty. The count goes under today's "infousa" key for suffix and under
                    // the aggregate key named by "appendices". If suffix equals that value, both
                    // writes hit one key and it rises by 1.
                    final SharedPreferences.Editor editor = prefs.edit();
                    final String todaysDate = new Date(System.currentTimeMillis()).toString();
                    final String suffixKey = "infousa" + todaysDate.replace(dashSeparator, emptyString) + suffix;
                    long currentCount = prefs.getLong(suffixKey, 0);
                    currentCount++;
                    editor.putLong(suffixKey, currentCount);
                    final String todaysTotalShowKey = "infousa" + todaysDate
                            .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                    long totalShowCount = prefs.getLong(todaysTotalShowKey, 0);
                    ++totalShowCount;
                    editor.putLong(todaysTotalShowKey, totalShowCount);
                    editor.apply();
                    prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
                }
                // A nonzero timeOut defers the show. goodbye starts for a result with the timeout
                // as "gandira" and the "agendra" text, and the ad appears only after
                // onActivityResult gets RESULT_OK with requestCode. A timeOut of 0 shows at once.
                if (timeOut != 0) {
                    final Intent waitIntent = new Intent(appContext, goodbye.class);
                    waitIntent.putExtra("gandira", timeOut);
                    waitIntent.putExtra("agendra", prefs.getString("agendra", emptyString));
                    resultActivity.startActivityForResult(waitIntent, requestCode);
                } else {
                    showLoadedAd();
                }
            }
        } catch (Exception e) {
            Log.e("reports", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("culturally", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the callback-slot ad for the activity that started the load. It is called from the
     * load callbacks.
     */
    public static void showAdFromCallback(Activity activity, long timeOut, String suffix) {
        prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        // Set before anything else, so both the direct and the deferred path make showLoadedAd
        // pick the callback objects.
        fromCallback = true;
        try {
            // The suffix captured by the load listener is used here, not the possibly newer
            // callbackPlacement, so shows and clicks can be counted under different placements.
            lastPlacement = suffix;
            {
                final SharedPreferences.Editor editor = prefs.edit();
                final String todaysDate = new Date(System.currentTimeMillis()).toString();
                final String suffixKey = "infousa" + todaysDate.replace(dashSeparator, emptyString) + suffix;
                long currentCount = prefs.getLong(suffixKey, 0);
                currentCount++;
                editor.putLong(suffixKey, currentCount);
                final String todaysTotalShowKey = "infousa" + todaysDate
                        .replace(dashSeparator, emptyString) + prefs.getString("appendices", emptyString);
                long totalShowCount = prefs.getLong(todaysTotalShowKey, 0);
                ++totalShowCount;
                editor.putLong(todaysTotalShowKey, totalShowCount);
                editor.apply();
                prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
            }
            if (timeOut != 0) {
                // Only on the deferred path does "locking" first get the "ameya" value.
                // showLoadedAd later overwrites it with the "niket" value when the ad is shown.
                prefs.edit().putString("locking", prefs.getString("ameya", emptyString)).apply();
                // The intent uses toastContext and is started from currentActivity, both from the
                // latest load. The activity parameter only supplies prefs.
                final Intent waitIntent = new Intent(toastContext, goodbye.class);
                waitIntent.putExtra("gandira", timeOut);
                waitIntent.putExtra("agendra", prefs.getString("agendra", emptyString));
                currentActivity.startActivityForResult(waitIntent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            // Exceptions here are only toasted, never logged.
            if (prefs.getBoolean("culturally", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases only the ads of the current adType. AdMob references are just set to null. Facebook
     * ads get destroy, but their references stay. Unity needs nothing. A null adType skips
     * everything. The activity is used only as the toast context.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (adType != null) {
                if (adType.equals(admobType)) {
                    if (preloadAdmobAd != null) {
                        // With both AdMob slots null, isAdReady returns false and showLoadedAd
                        // skips the show until the next load.
                        preloadAdmobAd = null;
                    }
                    if (callbackAdmobAd != null) {
                        callbackAdmobAd = null;
                    }
                } else if (adType.equals(facebookType)) {
                    if (preloadFacebookAd != null) {
                        preloadFacebookAd.destroy();
                    }
                    if (callbackFacebookAd != null) {
                        callbackFacebookAd.destroy();
                    }
                } else if (adType.equals(unityType)) {
                } else {
                    if (prefs.getBoolean("culturally", false)) {
                        Toast.makeText(activity, prefs.getString("upon", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("reports", e.getMessage());
            if (prefs.getBoolean("culturally", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Has to be forwarded from the activity that started goodbye. The parameter shadows the field,
     * hence the AdManager qualifier. Any other request code or result, including a cancel, leaves
     * the ad unshown.
     */
    static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows the slot fromCallback names for the current adType, using the prefs, activity and
     * context left by the last calls. Before each show it stores the "niket" value under
     * "locking". For AdMob and Facebook a null slot skips both the write and the show. Unity
     * always writes and calls UnityAds.show with that slot's placement id on currentActivity.
     */
    static void showLoadedAd() {
        try {
            // Read once and written before whichever show follows.
            final String adShownState = prefs.getString("niket", emptyString);
            if (adType.equals(admobType)) {
                if (fromCallback) {
                    if (callbackAdmobAd != null) {
                        prefs.edit().putString("locking", adShownState).apply();
                        callbackAdmobAd.show();
                    }
                } else {
                    if (preloadAdmobAd != null) {
                        prefs.edit().putString("locking", adShownState).apply();
                        preloadAdmobAd.show();
                    }
                }
            } else if (adType.equals(facebookType)) {
                if (fromCallback) {
                    if (callbackFacebookAd != null) {
                        prefs.edit().putString("locking", adShownState).apply();
                        callbackFacebookAd.show();
                    }
                } else {
                    if (preloadFacebookAd != null) {
                        prefs.edit().putString("locking", adShownState).apply();
                        preloadFacebookAd.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                if (fromCallback) {
                    prefs.edit().putString("locking", adShownState).apply();
                    // The Unity show always runs on currentActivity, the activity of the latest
                    // load, even when the show was requested for another activity instance.
                    UnityAds.show(currentActivity, callbackUnityPlacementId);
                } else {
                    prefs.edit().putString("locking", adShownState).apply();
                    UnityAds.show(currentActivity, preloadUnityPlacementId);
                }
            } else {
                if (prefs.getBoolean("culturally", false)) {
                    Toast.makeText(appContext, prefs.getString("upon", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("reports", e.getMessage());
            if (prefs.getBoolean("culturally", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
