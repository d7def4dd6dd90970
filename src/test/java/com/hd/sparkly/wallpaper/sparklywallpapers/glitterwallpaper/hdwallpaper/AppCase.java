/*
 * Shares steps for the Robolectric tests: reading the app's own preferences and string settings,
 * starting screens, idling the main looper, and writing the local config, the remote config and
 * fake installed packages. Placement names, URLs, paths and rule parts all come from settings the
 * app stores at launch, so most helpers need start() to have run first.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the tests share: the app's own start, its settings, its stored and remote config. */
abstract class AppCase {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Opens the same private preferences file the app writes, so tests see its counters,
        // settings and state directly.
        return context().getSharedPreferences("bollywood", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        // A missing key yields an empty string, so a setting read before start() has run returns
        // nothing usable.
        return prefs().getString(key, "");
    }

    static panic start() {
        // setup() runs create, start and resume, so the app's launch work has already happened
        // when this returns.
        return Robolectric.buildActivity(panic.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppConfig config() {
        return new Gson().fromJson(setting("qutub"), AppConfig.class);
    }

    /** Stores config as the app's local config, with the count of a first run. */
    static void store(AppConfig config) {
        prefs().edit().putString("qutub", new Gson().toJson(config))
                .putLong("gzip", Long.parseLong(setting("sort"))).commit();
    }

    /** A rule that passes every gate: limits 10, wait time, minCount 0, interval 1, cap 1000. */
    static String rule(long waitMillis, String networkKey, String unit) {
        // For example, rule(1500, "hacks", "u") gives "10,1500,10,0,1,1000," followed by the hacks
        // setting and ",u".
        return "10," + waitMillis + ",10,0,1,1000," + setting(networkKey) + "," + unit;
    }

    static void installPlayServices() {
        // Adds a package record, so the package manager reports the Play services package as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Installs the preferred store app as the handler of page. */
    static void installStoreApp(Uri page) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StorePage";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        // The activity and its application both carry the "augustine" package, the one the tests
        // later expect on the opened intent.
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = setting("augustine");
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
    }

    static String remotePath() {
        // The database path is two settings joined together, so it stays empty until start() has
        // stored them.
        return setting("post") + setting("mitigation");
    }

    static void publish(AppConfig census, long stocked) {
        VersionedConfig remote = new VersionedConfig();
        remote.census = census;
        remote.stocked = stocked;
        // Writes the config and its count under remotePath() for the next start() to read.
        FirebaseDatabase.getInstance().getReference(remotePath()).setValue(remote);
    }

    static long shows(Activity activity, String placementKey) {
        // Each placement key names a setting; that setting's value is the placement AdManager
        // counts under.
        return AdManager.getShowCount(activity, setting(placementKey));
    }

    static long clicks(Activity activity, String placementKey) {
        return AdManager.getClickCount(activity, setting(placementKey));
    }

    @After
    public void clearRemote() {
        // An empty path would refer to the database root, so cleanup runs only once start() has
        // stored the path settings.
        if (!remotePath().isEmpty()) {
            FirebaseDatabase.getInstance().getReference(remotePath()).setValue(null);
        }
    }
}
