/*
 * Exercises the panic gallery screen end to end under Robolectric with native graphics. It covers
 * the launch bookkeeping, the exchange of local and remote config with the database, ad rules
 * shown through each network, and the set-as-wallpaper, save and share actions on the selected
 * image. Tests set config through AppCase helpers before a start() so the launch reads it, then
 * check preferences, started intents, files and pixel colours. Native graphics mode lets decoded
 * bitmaps report real pixel values.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanicTest extends AppCase {
    /**
     * Pixel (0,0) colours the tests expect: PINK from the image selected when the gallery opens,
     * BLUE from the image at gallery position 2.
     */
    static final int PINK = 0xFFF48FB1, BLUE = 0xFF64B5F6;

    @Test
    public void startReadsSettingsCountsLaunchRollsCapsAndShowsGallery() {
        panic gallery = start();
        // start() must store every one of these settings as non-empty text, since the other tests
        // build paths, URLs and rules from them.
        for (String key : ("latency sort turnaround ilug ebay bulgaria health themes hemp oral trac hacks lender sand"
                + " mandar parantapa cimel attempts stacked merits decker appendices ranking gagan rewarded ameya"
                + " niket patton hungary post mitigation lesson stretch bows printed ensure prof midlands canyon"
                + " fittings laserjet embassy augustine ballad thief strange seller rosenberg pillows grade shriyans"
                + " above appeal personally drum predicts attracted ammo brain suggested madhavdas vihanga area upon"
                + " padmanabha leaf chart intangible acanda uptown redemption psalms vibhore uday helped foia edges"
                + " laalamani romania provincial regency mart sludge ginger petty mahanidhi shravan battles").split(" ")) {
            assertFalse(key, setting(key).isEmpty());
        }
        // couple counts launches: 1 after the first start, 2 after the second one below.
        assertEquals(1, prefs().getLong("couple", 0));
        // After a plain launch, locking equals the ranking setting; other tests see it change to
        // niket once an interstitial shows.
        assertEquals(setting("ranking"), setting("locking"));
        // The launch stores a cap for the cimel placement under "imposed" plus its name, and that
        // cap must fall between 1 and the sort value.
        long cap = prefs().getLong("imposed" + setting("cimel"), 0);
        assertTrue(cap >= 1 && cap <= Long.parseLong(setting("sort")));
        // The gallery holds one item per entry of the rank array.
        assertEquals(gallery.getResources().getStringArray(R.array.rank).length,
                ((Gallery) gallery.findViewById(R.id.brazil)).getCount());
        start();
        assertEquals(2, prefs().getLong("couple", 0));
    }

    @Test
    public void firstRunStoresDefaultsAndUploadsThemToAnEmptyDatabase() {
        // With Play services installed, the first start both stores the defaults locally and
        // uploads them.
        installPlayServices();
        start();
        AppConfig local = config();
        // The default local config copies settings: jai from lesson, laurence from printed, and
        // maker from health parsed as a number.
        assertEquals(setting("lesson"), local.jai);
        assertEquals(setting("printed"), local.laurence);
        assertEquals(Long.parseLong(setting("health")), local.maker);
        assertEquals(Long.parseLong(setting("sort")), prefs().getLong("gzip", 0));
        VersionedConfig remote = readRemote();
        // The empty database received the same sort count and a census whose traveler is the
        // stretch setting.
        assertEquals(Long.parseLong(setting("sort")), remote.stocked);
        assertEquals(setting("stretch"), remote.census.traveler);
    }

    @Test
    public void remoteConfigWithAnotherCountIsStoredAndItsInterstitialShownThroughEachNetwork() {
        installPlayServices();
        panic first = start();
        // Each network key pairs with a unit in the form that network takes; the lender one takes
        // a game#placement unit.
        String[] networks = {"hacks", "trac", "lender"};
        String[] units = {"admob-unit", "facebook-unit", "unity-game#remote-placement"};
        for (int i = 0; i < networks.length; i++) {
            AppConfig census = config();
            census.rsvp21 = rule(0, networks[i], units[i]);
            // The published counts are 7, 8 and 9; the test expects each start to take the remote
            // config and store its count.
            publish(census, 7 + i);
            // before is read ahead of the start, so the check below sees exactly one new show on
            // cimel.
            long before = shows(first, "cimel");
            start();
            // After the start, gzip holds the published count, rsvp21 is the published rule, and
            // that rule's ad was shown through networks[i].
            assertEquals(7 + i, prefs().getLong("gzip", 0));
            assertEquals(census.rsvp21, config().rsvp21);
            assertEquals(networks[i], setting("niket"), setting("locking"));
            assertEquals(networks[i], before + 1, shows(first, "cimel"));
        }
    }

    @Test
    public void storedConfigStaysOnSameCountOr999AndOfflineAppliesOnlyWhenItsCountAllows() {
        installPlayServices();
        start();
        AppConfig remote = config();
        AppConfig local = config();
        local.rsvp21 = rule(0, "hacks", "local-unit");
        store(local);
        // A remote count equal to the stored sort count, and the count 999, both leave the stored
        // local rule in place, and that rule still brings locking to niket.
        for (long count : new long[] {Long.parseLong(setting("sort")), 999}) {
            publish(remote, count);
            start();
            assertEquals(local.rsvp21, config().rsvp21);
            assertEquals(setting("niket"), setting("locking"));
        }
        // With Play services removed, and then with no active network, the start still brings
        // locking to niket from the stored config.
        shadowOf(context().getPackageManager()).removePackage("com.google.android.gms");
        start();
        assertEquals(setting("niket"), setting("locking"));
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals(setting("niket"), setting("locking"));
        // Lowering the stored count to sort - 1 makes the offline start leave locking at ranking.
        prefs().edit().putLong("gzip", Long.parseLong(setting("sort")) - 1).commit();
        start();
        assertEquals(setting("ranking"), setting("locking"));
    }

    @Test
    public void launchRollAboveMakerTurnsAdsOffAndLaurenceEqualToEnsureTurnsErrorToastsOn() {
        start();
        AppConfig local = config();
        // With a passing rsvp21 rule, only maker and laurence change between the two starts below.
        local.rsvp21 = rule(0, "hacks", "unit");
        // maker 0 makes the start write tick as false and keeps locking at ranking.
        local.maker = 0;
        store(local);
        start();
        assertFalse(prefs().getBoolean("tick", true));
        assertEquals(setting("ranking"), setting("locking"));
        // maker equal to sort makes tick true; laurence equal to the ensure setting sets
        // culturally to true, and locking still ends at ranking.
        local.maker = Long.parseLong(setting("sort"));
        local.laurence = setting("ensure");
        store(local);
        start();
        assertTrue(prefs().getBoolean("tick", false));
        assertTrue(prefs().getBoolean("culturally", false));
        assertEquals(setting("ranking"), setting("locking"));
    }

    @Test
    public void browsingDecodesTheSelectionAndShowsThePreloadedAdAfterTheConfiguredViews() throws Exception {
        start();
        AppConfig local = config();
        // rsvp22 is the rule for the ad the gallery preloads under the attempts placement at
        // start.
        local.rsvp22 = rule(0, "hacks", "placement-unit");
        store(local);
        panic screen = start();
        assertTrue(AdManager.isAdReady(screen));
        assertEquals(setting("attempts"), AdManager.preloadPlacement);
        Gallery gallery = screen.findViewById(R.id.brazil);
        ImageView preview = screen.findViewById(R.id.cattle);
        // The selection changes up to 40 times, 100 ms apart, and stops as soon as attempts counts
        // a show; exactly one must be counted.
        for (int i = 0; i < 40 && shows(screen, "attempts") == 0; i++) {
            gallery.setSelection(i % 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, shows(screen, "attempts"));
        assertEquals(setting("niket"), setting("locking"));
        gallery.setSelection(2);
        // Up to 200 rounds of a 10 ms real sleep plus a looper idle wait for the preview to show
        // the position 2 image.
        for (int i = 0; i < 200 && colour(preview) != BLUE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(BLUE, colour(preview));
    }

    @Test
    public void setAsWallpaperSetsItCountsItAndOpensTheResultScreen() {
        panic gallery = start();
        // getting sets the selected image as the system wallpaper, raises the wearing and yukon
        // counters, stores the brain setting in ranga and opens sankalpa.
        gallery.findViewById(R.id.getting).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(context())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(PINK, wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("wearing", 0));
        assertEquals(1, prefs().getLong("yukon", 0));
        assertEquals(setting("brain"), setting("ranga"));
        assertEquals(sankalpa.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenCopiesTheImageIntoDownloadsAndRegistersIt() throws Exception {
        panic gallery = start();
        // The first save only asks for storage permission; harp stays 0 until the grant arrives.
        gallery.findViewById(R.id.badri).performClick();
        assertTrue(Arrays.asList(shadowOf(gallery).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(0, prefs().getLong("harp", 0));
        // Takes one started intent off the queue, so the later check reads the one started by the
        // save.
        shadowOf(gallery).getNextStartedActivity();
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calling the result callback directly with a grant completes the save.
        gallery.onRequestPermissionsResult(shadowOf(gallery).getLastRequestedPermission().requestCode,
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Exactly one file lands in public Downloads, and its first pixel is PINK.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertEquals(PINK, BitmapFactory.decodeStream(new FileInputStream(saved[0])).getPixel(0, 0));
        // The MediaStore row uses the file's absolute path as its display name, with type
        // image/png.
        ContentValues row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved[0].getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(1, prefs().getLong("harp", 0));
        assertTrue(setting("ranga").endsWith(saved[0].getName()));
        assertEquals(sankalpa.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        long length = saved[0].length();
        // A second click leaves the saved file's length unchanged.
        gallery.findViewById(R.id.badri).performClick();
        assertEquals(length, saved[0].length());
    }

    @Test
    public void shareWritesThePngUnderTheCacheAndOpensTheChooserWithAFileProviderLink() throws Exception {
        // Permission is granted before start, so the share click needs no permission round.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        panic gallery = start();
        gallery.findViewById(R.id.francaise).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri link = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream link's authority is the package name; reading it back through the content
        // resolver gives the PINK image.
        assertEquals(gallery.getPackageName(), link.getAuthority());
        assertEquals("image/png", send.getType());
        Bitmap shared = BitmapFactory.decodeStream(gallery.getContentResolver().openInputStream(link));
        assertEquals(PINK, shared.getPixel(0, 0));
    }

    @Test
    public void backOnTheGalleryReloadsThePlacementAdAndClosingItDestroysTheAds() {
        start();
        AppConfig local = config();
        // Both rules use the trac network: one for the gallery's attempts preload, the other for
        // the result screen's merits preload.
        local.rsvp22 = rule(0, "trac", "gallery-unit");
        local.rsvp32 = rule(0, "trac", "result-unit");
        store(local);
        ActivityController<panic> controller = Robolectric.buildActivity(panic.class).setup();
        panic gallery = controller.get();
        // Opening the result screen moves the preload to merits, so the gallery no longer reports
        // an ad ready.
        gallery.findViewById(R.id.getting).performClick();
        open(sankalpa.class, shadowOf(gallery).getNextStartedActivity());
        assertEquals(setting("merits"), AdManager.preloadPlacement);
        assertFalse(AdManager.isAdReady(gallery));
        // Resuming the gallery reloads its attempts ad, and destroying the gallery leaves no ad
        // ready.
        controller.pause().resume();
        idle();
        assertEquals(setting("attempts"), AdManager.preloadPlacement);
        assertTrue(AdManager.isAdReady(gallery));
        controller.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(gallery));
    }

    static int colour(ImageView view) {
        // Returns 0 while the view has no bitmap, which keeps the polling loop going.
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    static VersionedConfig readRemote() {
        // A one-slot array lets the anonymous listener hand the value back; idle() delivers the
        // single read, and assertNotNull fails when nothing came back.
        VersionedConfig[] remote = new VersionedConfig[1];
        FirebaseDatabase.getInstance().getReference(remotePath()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                remote[0] = snapshot.getValue(VersionedConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        assertNotNull(remote[0]);
        return remote[0];
    }
}
