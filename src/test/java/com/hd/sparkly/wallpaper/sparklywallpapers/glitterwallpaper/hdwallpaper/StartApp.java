/*
 * Boots the launcher activity under Robolectric with native graphics, prints three button labels,
 * the gallery's item count and two values from the "bollywood" preferences, then waits for the
 * preview image and saves a PNG of the whole window. The main looper is idled only while waiting,
 * so callbacks posted during setup run there.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would (Play services absent, network present): opens the launcher
 * activity, prints what its screen shows and writes a screenshot to target/start.png.
 * Run with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; with none it is null and the
        // test fails on getComponent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws unless the launcher class extends panic; setup() drives it through
        // create, start, resume and visible, so its views exist and are attached.
        panic activity = (panic) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(panic.class), launch).setup().get();

        for (int id : new int[] {R.id.getting, R.id.badri, R.id.francaise}) {
            System.out.println("button: " + ((Button) activity.findViewById(id)).getText());
        }
        System.out.println("wallpapers: " + ((Gallery) activity.findViewById(R.id.brazil)).getCount());
        SharedPreferences prefs = activity.getSharedPreferences("bollywood", Context.MODE_PRIVATE);
        System.out.println("launch count (couple): " + prefs.getLong("couple", 0));
        // With an empty default, a missing key and an empty stored string both print false.
        System.out.println("config stored (qutub): " + !prefs.getString("qutub", "").isEmpty());

        // the selected wallpaper is decoded off the UI thread; wait for it to reach the preview
        ImageView preview = activity.findViewById(R.id.cattle);
        // At most 500 rounds of 10 ms, about five seconds; if no drawable arrives, the screenshot
        // is taken anyway.
        for (int i = 0; i < 500 && preview.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view was never laid out to a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, so the target folder must already exist or
        // FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
