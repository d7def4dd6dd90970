/*
 * Builds a screen of app entries whose texts and links all come from the "bollywood" prefs, and
 * stores the "patton" value into "locking" as the screen opens. Each entry image, when tapped,
 * reads its own pref key and passes it to openAppPage. openAppPage sends the link to the store
 * package's activity if one can handle it, and otherwise opens the web form of the link. At the
 * end of onCreate, the JSON in "qutub" is parsed into an AppConfig and turned into an AdRule.
 * AdManager may then load an interstitial, but only if the stored counts and flags pass both
 * gates. The share menu item sends a link to this app, and every activity result goes to
 * AdManager.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen of eight entries built from the "bollywood" prefs; tapping an entry's image opens a link
 * through openAppPage().
 */
public class hridaynath extends Activity {

    /**
     * Read from "patton" and used only to be written into "locking".
     */
    String screenState;
    /**
     * Read from "decker"; the key under which AdManager counts shows and clicks, and the placement
     * passed when loading.
     */
    String interstitialPlacement;
    String shareType;
    String emptyDefault;
    /**
     * Put before this app's package name when sharing, and before an entry's value for the
     * fallback link.
     */
    String webPrefix;
    /**
     * openAppPage sends the store link only to an activity from this package.
     */
    String storePackage;
    String marketPrefix;

    SharedPreferences prefs;

    /**
     * Does the same as the close button; its public (View) signature fits an Android layout
     * onClick handler.
     */
    public void exits(View V)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        // Must come before every findViewById below, or those lookups find no views.
        setContentView(R.layout.antigens);

        Button closeButton = findViewById(R.id.adequacy);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prefs = this.getSharedPreferences(
                "bollywood", Context.MODE_PRIVATE);

        // Every lookup uses this default, so any missing key gives empty text or an empty link
        // part.
        emptyDefault = "";

        screenState = prefs.getString("patton", emptyDefault);
        interstitialPlacement = prefs.getString("decker", emptyDefault);
        marketPrefix = prefs.getString("fittings", emptyDefault);
        webPrefix = prefs.getString("laserjet", emptyDefault);

        storePackage = prefs.getString("augustine", emptyDefault);
        shareType = prefs.getString("ballad", emptyDefault);

        // Same file as prefs, opened again only to write "locking"; apply stores it in the
        // background.
        SharedPreferences lockPrefs = getSharedPreferences("bollywood", MODE_PRIVATE);


        lockPrefs.edit().putString("locking", screenState).apply();

        TextView nameView;

        nameView = findViewById(R.id.neutral);
        nameView.setText(prefs.getString("redemption", emptyDefault));

        nameView = findViewById(R.id.inverted);
        nameView.setText(prefs.getString("psalms", emptyDefault));

        ImageView entryImage;
        entryImage = findViewById(R.id.worms);

        nameView = findViewById(R.id.bookshelf);
        // Each of the eight entries fills one view from "vibhore", so they all show the same text.
        nameView.setText(prefs.getString("vibhore", emptyDefault));

        entryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The link key is read when tapped, not at creation, so a value stored after the
                // screen opened is still used.
                openAppPage(hridaynath.this, prefs.getString("regency", emptyDefault));
            }
        });


        nameView = findViewById(R.id.easier);
        nameView.setText(prefs.getString("uday", emptyDefault));

        entryImage = findViewById(R.id.glimpse);

        nameView = findViewById(R.id.acalapati);
        nameView.setText(prefs.getString("vibhore", emptyDefault));

        entryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAppPage(hridaynath.this, prefs.getString("mart", emptyDefault));
            }
        });

        nameView = findViewById(R.id.cardboard);
        nameView.setText(prefs.getString("helped", emptyDefault));

        entryImage = findViewById(R.id.territory);

        nameView = findViewById(R.id.mysql);
        nameView.setText(prefs.getString("vibhore", emptyDefault));

        entryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAppPage(hridaynath.this, prefs.getString("sludge", emptyDefault));
            }
        });

        nameView = findViewById(R.id.respectful);
        nameView.setText(prefs.getString("foia", emptyDefault));

        entryImage = findViewById(R.id.cause);

        nameView = findViewById(R.id.cervical);
        nameView.setText(prefs.getString("vibhore", emptyDefault));

        entryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAppPage(hridaynath.this, prefs.getString("ginger", emptyDefault));
            }
        });


        nameView = findViewById(R.id.novice);
        nameView.setText(prefs.getString("edges", emptyDefault));

        entryImage = findViewById(R.id.highs);

        nameView = findViewById(R.id.reflects);
        nameView.setText(prefs.getString("vibhore", emptyDefault));

        entryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAppPage(hridaynath.this, prefs.getString("petty", emptyDefault));
            }
        });

        nameView = findViewById(R.id.cooled);
        nameView.setText(prefs.getString("laalamani", emptyDefault));

        entryImage = findViewById(R.id.playful);

        nameView = findViewById(R.id.environ);
        nameView.setText(prefs.getString("vibhore", emptyDefault));

        entryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAppPage(hridaynath.this, prefs.getString("mahanidhi", emptyDefault));
            }
        });

        nameView = findViewById(R.id.budgeting);
        nameView.setText(prefs.getString("romania", emptyDefault));

        entryImage = findViewById(R.id.devadarshan);

        nameView = findViewById(R.id.contexts);
        nameView.setText(prefs.getString("vibhore", emptyDefault));

        entryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAppPage(hridaynath.this, prefs.getString("shravan", emptyDefault));
            }
        });

        nameView = findViewById(R.id.refuse);
        nameView.setText(prefs.getString("provincial", emptyDefault));

        entryImage = findViewById(R.id.lewis);

        nameView = findViewById(R.id.sanyog);
        nameView.setText(prefs.getString("vibhore", emptyDefault));


        entryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAppPage(hridaynath.this, prefs.getString("battles", emptyDefault));
            }
        });


        RelativeLayout mainLayout;
        mainLayout = findViewById (R.id.mainLL);

        mainLayout.setBackgroundColor(Color.rgb(0, 0, 0));
        Gson gson = new Gson();

        // Gson returns null for an empty "qutub"; an empty config then gives a rule that is off.
        AppConfig config = gson.fromJson(prefs.getString("qutub", emptyDefault), AppConfig.class);
        // Guards against a null result from Gson, so the fields below can be read safely.
        if(config == null){
            config = new AppConfig();
        }

        // Null is replaced before AdRule is built from it.
        if(config.rsvp41 == null){
            config.rsvp41 = "";
        }
        // AdManager is set up with this context before any of its counts are read.
        AdManager.initPrefs(this);
        AdRule rule = new AdRule(config.rsvp41);


        // All four must hold: both counts for interstitialPlacement below the configured limits,
        // "bacterial" still below 1, and "tick" true. Since "tick" defaults to false, nothing runs until it
        // has been stored.
        if(AdManager.getShowCount(this, interstitialPlacement) < rule.dailyShowLimit && AdManager.getClickCount(this, interstitialPlacement) < rule.dailyClickLimit && prefs.getLong("bacterial", 0) < 1 && prefs.getBoolean("tick", false)){
            // The second gate: AdManager decides from the rule's minimum, repeat interval and
            // daily maximum whether this placement shows now.
            if(AdManager.shouldShowAd(this, interstitialPlacement, rule.minCount, rule.repeatInterval, rule.maxDaily)){

                // The network is chosen before loading so that the load uses it.
                AdManager.setAdType(rule.adNetwork);


                AdManager.loadInterstitial(rule.adUnitId, this, rule.waitMillis, interstitialPlacement);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.loss,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == R.id.action_share){
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            // Shares a link made of webPrefix and this app's own package name; the MIME type
            // comes from "ballad".
            i.putExtra(Intent.EXTRA_TEXT, webPrefix+getPackageName());
            // The MIME type comes from "ballad"; if it is empty, the share intent carries an empty
            // type.
            i.setType(shareType);
            startActivity(i);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the target package if it can handle it, otherwise through the fallback link.
    public void openAppPage(Context context, String appName) {

        // The same appName is tried first against marketPrefix, then against webPrefix as fallback.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + appName));
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        // Lists every activity that can view the store link; the loop takes the first one from
        // storePackage and breaks.
        List<ResolveInfo> list = pm.queryIntentActivities(browserIntent, 0);
        for (int i = 0; i < list.size(); i++) {
            ActivityInfo activityInfo = list.get(i).activityInfo;
            String packageName = activityInfo.applicationInfo.packageName;
            if (packageName.equals(storePackage)) {
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // These flags start the store activity in its own task and clear activities above
                // it in that task.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Fixing the component skips the chooser and sends the link straight to the store
                // package.
                browserIntent.setComponent(name);
                context.startActivity(browserIntent);
                installed = true;
                break;
            }
        }
        // Runs when no handler belongs to storePackage, including when the list is empty; for
        // example, appName "x" opens webPrefix followed by "x".
        if (!installed) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + appName)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to AdManager.onActivityResult; super.onActivityResult is not called.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }
}
