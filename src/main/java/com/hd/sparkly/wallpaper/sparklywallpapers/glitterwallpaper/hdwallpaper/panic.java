/*
 * An Android activity that shows bundled images in a gallery with a large preview and lets the
 * user set one as wallpaper, share it or save it to Downloads, while deciding when to load and
 * show interstitial ads. On creation it XOR-decodes a raw text resource and writes its quoted
 * key/value pairs into the "bollywood" SharedPreferences, and almost every string and count used
 * later is read from there. It then takes a config JSON kept under "qutub", building it from those
 * prefs on first run, and compares its count with one stored in Firebase Realtime Database, either
 * keeping the local copy or replacing it before applyConfig sets the ad gates. Gallery scrolling,
 * resumes and the three buttons update counters in prefs, and PreviewDecodeTask decodes the full
 * image off the main thread.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class panic extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	boolean suspended;
	FirebaseDatabase database;
	/**
	 * wrapper pairs the local config with its count; remoteRecord holds the whole remote node once
	 * loadRemoteConfig has fetched it.
	 */
	VersionedConfig wrapper, remoteRecord;
	AppConfig newConfig;
	AppConfig mLocalConfig, config;
	/**
	 * Boxed Longs; remoteCount stays null until the Firebase listener fills it.
	 */
	Long localCount, remoteCount;
	SharedPreferences.Editor editor ;
	SharedPreferences prefs ;
	Gallery gallery;
	/**
	 * Remembers which button asked for storage permission (1 save, 2 share) so
	 * onRequestPermissionsResult can replay it.
	 */
	int pendingAction;
	/**
	 * All filled from prefs in onCreate and empty when a key is missing; they serve as pref-key
	 * suffixes, file-name pieces, ad placement names and ContentValues keys.
	 */
	String emptyString, latency, sand, mandar, ranking, cimel, attempts, stacked,
			merits, decker, parantapa, post, ameya, ensure, printed, pillows, seller, grade,
			appeal, rosenberg, shriyans, personally, drum, attracted, predicts, strange,
			suggested, selectedName;
	private ImageView preview;
	/**
	 * The bitmap now shown in preview; it is recycled when a newer decode replaces it, so only one
	 * full-size image is held.
	 */
	private Bitmap currentBitmap;
	private PreviewDecodeTask loadTask;
	/**
	 * Parallel lists: the gallery counts thumbIds, while preview, share, save and wallpaper index
	 * imageIds with the same position.
	 */
	private ArrayList<Integer> thumbIds;
	private ArrayList<Integer> imageIds;
	/**
	 * viewCount counts adapter getView calls since the last ad check; limit is the upper bound for
	 * the random rolls below.
	 */
	int permissionRequestCode, viewCount = 0, limit = 0;
	long resumeCount, reloads, launchCount, launchSets, totalSets, launchSaves, totalSaves, turnaround, roll, defaultCount;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resumeCount starts at 0 so the onResume that follows creation sees 1 and skips the ad
		// block.
		resumeCount = 0; reloads = 0;
		prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;
		editor  = prefs.edit();
		// Must run before any prefs read below, because the values those reads expect are written
		// by it.
		loadPrefsFromRaw();
		emptyString = "";
		latency = prefs.getString("latency",  emptyString );
		suggested = prefs.getString("suggested",  emptyString );
		sand = prefs.getString("sand", emptyString ); strange = prefs.getString("strange", emptyString );
		mandar = prefs.getString("mandar", emptyString ); appeal = prefs.getString("appeal", emptyString );
		ranking = prefs.getString("ranking", emptyString ); cimel = prefs.getString("cimel", emptyString );
		attempts = prefs.getString("attempts", emptyString );
		stacked = prefs.getString("stacked", emptyString ); merits = prefs.getString("merits", emptyString );
		decker = prefs.getString("decker", emptyString );
		parantapa = prefs.getString("parantapa", emptyString ); post = prefs.getString("post", emptyString );
		ameya = prefs.getString("ameya", emptyString );
		ensure = prefs.getString("ensure", emptyString );printed = prefs.getString("printed", emptyString );
		pillows = prefs.getString("pillows", emptyString );
		seller = prefs.getString("seller", emptyString ); grade = prefs.getString("grade", emptyString );
		rosenberg = prefs.getString("rosenberg", emptyString ); shriyans = prefs.getString("shriyans", emptyString );
		personally = prefs.getString("personally", emptyString );drum = prefs.getString("drum", emptyString );
		attracted = prefs.getString("attracted", emptyString );predicts = prefs.getString("predicts", emptyString );

		// "sort" and "turnaround" must hold decimal integers; if "sort" is absent the fallback is
		// latency, and Long.parseLong throws on anything non-numeric, ending onCreate.
		defaultCount = Long.parseLong( prefs.getString("sort", latency ));
		turnaround = Long.parseLong( prefs.getString("turnaround", latency ));

		// Random.nextInt(limit) needs limit > 0, so roll falls in 1..limit; with limit 100, roll
		// is 1..100 and is compared with config.maker in applyConfig.
		limit = Integer.parseInt(prefs.getString("sort", latency ));

		viewCount = 0; AdManager.initPrefs(this);  roll  = new Random().nextInt(limit) + 1;
		// "couple" counts launches across sessions; "locking" is set to ranking here and compared
		// with ameya in onResume.
		editor = prefs.edit(); editor.putString("locking", ranking); launchCount = prefs.getLong("couple", 0); launchCount += 1;
		editor.putLong("couple", launchCount);
		// launchSets and launchSaves reset on every creation, while totalSets and totalSaves keep
		// growing across launches.
		editor.putLong("wearing", 0); editor.putLong("curious", 0); editor.putLong("aliens", 0);
		// Each placement key gets its own fresh random value in 1..limit under "imposed" plus that
		// key, rewritten on every launch.
		editor.putLong("imposed"+sand, new Random().nextInt(limit)+1);
		editor.putLong("imposed"+mandar, new Random().nextInt(limit)+1);
		editor.putLong("imposed"+cimel, new Random().nextInt(limit)+1);
		editor.putLong("imposed"+attempts, new Random().nextInt(limit)+1);
		editor.putLong("imposed"+stacked, new Random().nextInt(limit)+1);
		editor.putLong("imposed"+merits, new Random().nextInt(limit)+1);
		editor.putLong("imposed"+decker, new Random().nextInt(limit)+1);
		editor.putLong("imposed"+parantapa, new Random().nextInt(limit)+1);
		// tick starts true on every launch and only applyConfig can clear it; every ad gate
		// requires it.
		editor.putBoolean("tick", true); editor.putBoolean("culturally", false);
		editor.putString("agendra", prefs.getString("madhavdas", emptyString));
		editor.apply();
		prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;

		// initViews runs first so the gallery exists; its adapter reads "qutub" itself and
		// tolerates a missing config.
		initViews(); Gson gson = new Gson();

		// An empty "qutub" means no saved config, so localCount stays 0.
		String json = prefs.getString("qutub", emptyString ); wrapper = new VersionedConfig();
		localCount = 0L; mLocalConfig = null;
		if (!json.equals(emptyString)) {mLocalConfig = gson.fromJson(json, AppConfig.class);
			// When a config exists, "gzip" supplies its count, and wrapper mirrors both.
			localCount = prefs.getLong("gzip", 0); wrapper.census = mLocalConfig;wrapper.stocked = localCount; }

		// First run: build the config from prefs and store it with gzip = defaultCount. Raising
		// localCount to defaultCount makes the later localCount >= defaultCount checks pass, so
		// applyConfig finds a config.
		if (localCount == 0L) { saveLocalConfig(); localCount = defaultCount;

		}

		// Offline, without Play services, or on any exception, apply the local config only when
		// its count is at least defaultCount.
		if(isNetworkAvailable()){ boolean playServicesAvailable;
			// The try covers Play-services lookup and listener registration; results arrive later
			// in the listener, outside this try.
			try{
				playServicesAvailable = isPlayServicesAvailable(panic.this);

				if (playServicesAvailable == false) {
					if (getSharedPreferences("bollywood", Context.MODE_PRIVATE).getBoolean("culturally", false)) {
						Toast.makeText(panic.this, "neighbor", Toast.LENGTH_LONG).show();
					}
					if (localCount >= defaultCount) {
						applyConfig();
					}
				} else {
					remoteCount = null;
					database = FirebaseDatabase.getInstance();
					// Only the "stocked" child is read, a single Long, so the full remote config
					// is fetched only when the counts differ.
					database.getReference(post + prefs.getString("mitigation",emptyString)).child("stocked")
							.addListenerForSingleValueEvent(new ValueEventListener() { @Override

						public void onDataChange(DataSnapshot dataSnapshot) { remoteCount = dataSnapshot.getValue(Long.class);
							// No remote node yet: upload the local defaults and treat the remote
							// count as defaultCount.
							if (remoteCount == null) { pushRemoteConfig(); remoteCount = defaultCount; }
							// Long.equals compares values; with boxed Longs == would compare
							// references. Example: remote 7 and local 7 apply the stored config at
							// once.
							if (remoteCount.equals(localCount)) { applyConfig(); } else {
								// A remote count of 999 keeps the local config if its stored count
								// is at least defaultCount. Any other mismatch fetches the whole
								// remote node and replaces the local config.
								if ((remoteCount == 999) && (localCount >= defaultCount)) {
									// Example with defaultCount 3: remote 999 and local 5 keep the
									// local config; remote 8 and local 7 call loadRemoteConfig.
									applyConfig(); } else { loadRemoteConfig(); } } }

						@Override public void onCancelled(DatabaseError databaseError) {
							if (getSharedPreferences("bollywood", Context.MODE_PRIVATE).getBoolean("culturally", false)) {
								Toast.makeText(panic.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
							}
							// On a cancelled read the local config is still applied if its count
							// reaches defaultCount.
							if (localCount >= defaultCount) {
								applyConfig();
							} } }); } } catch (Exception e){

				if (getSharedPreferences("bollywood", Context.MODE_PRIVATE).getBoolean("culturally", false)) {
					Toast.makeText(panic.this, e.getMessage(), Toast.LENGTH_LONG).show(); }
				if (localCount >= defaultCount) { applyConfig(); } }

		} else { if (localCount >= defaultCount) { applyConfig(); } }

	}

	private void requestStoragePermission() {
	    // The result goes to onRequestPermissionsResult, which does not check
	    // permissionRequestCode and uses only the first grant result.
	    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
	                    Manifest.permission.READ_EXTERNAL_STORAGE,
	                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                    permissionRequestCode
	    );
	}

	/**
	 * Same defaults as saveLocalConfig, but written to Firebase with stocked = defaultCount. It needs
	 * database, which is assigned only on the Play-services path, and the numeric prefs must
	 * parse.
	 */
	private void pushRemoteConfig() {
		newConfig = new AppConfig();
		newConfig.maker = Long.parseLong(prefs.getString("health",emptyString));
		// proton is always written as 0 here and in saveLocalConfig.
		newConfig.proton = 0;
		newConfig.uninsured = Long.parseLong(prefs.getString("themes",emptyString));
		newConfig.kelkoo = Long.parseLong(prefs.getString("hemp",emptyString));
		newConfig.stretching = Long.parseLong(prefs.getString("oral",emptyString));
		newConfig.jai = prefs.getString("lesson",emptyString);
		newConfig.traveler = prefs.getString("stretch",emptyString);
		newConfig.disturbed = prefs.getString("bows",emptyString);
		newConfig.laurence = printed;
		newConfig.rsvp11 = emptyString;
		newConfig.rsvp12 = emptyString;
		newConfig.rsvp21 = emptyString;
		newConfig.rsvp22 = emptyString;
		newConfig.rsvp31 = emptyString;
		newConfig.rsvp32 = emptyString;
		newConfig.rsvp41 = emptyString;
		newConfig.rsvp42 = emptyString;
		// This local wrapper shadows the field of the same name, which stays untouched.
		VersionedConfig wrapper = new VersionedConfig();
		wrapper.stocked = defaultCount;
		wrapper.census = newConfig;
		DatabaseReference reference = database.getReference(post + prefs.getString("mitigation",emptyString));
		// setValue replaces the whole node at this path, including "stocked", which the next
		// launch reads first.
		reference.setValue(wrapper);
	}

	/**
	 * Stores the default config as JSON in "qutub", with gzip = defaultCount as its count.
	 */
	private void saveLocalConfig() {
		// Builds the same values as pushRemoteConfig, so on first run both copies carry count
		// defaultCount and later launches take the equal-count branch until the remote count
		// changes.
		newConfig = new AppConfig();
		newConfig.maker = Long.parseLong(prefs.getString("health",emptyString));
		newConfig.proton = 0;
		newConfig.uninsured = Long.parseLong(prefs.getString("themes",emptyString));
		newConfig.kelkoo = Long.parseLong(prefs.getString("hemp",emptyString));
		newConfig.stretching = Long.parseLong(prefs.getString("oral",emptyString));
		newConfig.jai = prefs.getString("lesson",emptyString);
		newConfig.traveler = prefs.getString("stretch",emptyString);
		newConfig.disturbed = prefs.getString("bows",emptyString);
		newConfig.laurence = printed;
		newConfig.rsvp11 = emptyString;
		newConfig.rsvp12 = emptyString;
		newConfig.rsvp21 = emptyString;
		newConfig.rsvp22 = emptyString;
		newConfig.rsvp31 = emptyString;
		newConfig.rsvp32 = emptyString;
		newConfig.rsvp41 = emptyString;
		newConfig.rsvp42 = emptyString;
		Gson gson = new Gson();
		String json = gson.toJson(newConfig);

		editor.putLong("gzip", defaultCount); editor.putString("qutub", json);
		editor.apply();
		prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;
	}

	private void loadRemoteConfig() {
		// Fetches the full node as VersionedConfig; census is stored back as JSON in "qutub" and
		// stocked in "gzip", so the next launch sees equal counts.
		database.getReference(post + prefs.getString("mitigation",emptyString))
				.addListenerForSingleValueEvent( new ValueEventListener() { @Override

			public void onDataChange(DataSnapshot snapshot) { remoteRecord = snapshot.getValue(VersionedConfig.class);
				// A null snapshot stores nothing and applyConfig is not called, so no ads are set
				// up this launch.
				if (remoteRecord != null) { editor = prefs.edit();
					Gson gson = new Gson();
					String json = gson.toJson(remoteRecord.census);
					editor.putString("qutub", json);
					editor.putLong("gzip", remoteRecord.stocked);
					editor.apply();
					prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;
					applyConfig(); } } @Override

			public void onCancelled(DatabaseError error) { Toast.makeText(panic.this, "pittsburgh", Toast.LENGTH_LONG).show();
			}

		});

	}

	/**
	 * Requires "qutub" to hold config JSON. Callers reach this only after storing one or when
	 * localCount >= defaultCount.
	 */
	private void applyConfig() {
		  config = new Gson().fromJson(prefs.getString("qutub", emptyString), AppConfig.class);
		// roll is 1..limit and maker acts as the threshold; with limit 100 and maker 30, a roll of
		// 45 clears tick and blocks every ad gate this launch, so roughly maker out of limit
		// launches keep ads.
		if (roll > config.maker) { editor.putBoolean("tick", false);
			editor.apply();
			prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;
		}

	// When laurence equals ensure, culturally is set and both placements below are skipped; both
	// ad loads run only in the else branch.
	if (config.laurence.equals(ensure)) { editor.putBoolean("culturally", true);
			editor.apply();
			prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;
		} else { if (config.rsvp21 == null) { config.rsvp21 = ""; }
		AdRule confSplit21 = new AdRule(config.rsvp21);
	// All gates must pass: getShowCount below dailyShowLimit, getClickCount below
	// dailyClickLimit, "bacterial" below 1, and tick still true.
	if(AdManager.getShowCount(this, cimel) < confSplit21.dailyShowLimit) {
		if (AdManager.getClickCount(this, cimel) <  confSplit21.dailyClickLimit) {
	if(prefs.getLong("bacterial", 0) < 1) {
		if (prefs.getBoolean("tick", false)) {
	// Beyond the four gates, shouldShowAd must agree before the interstitial for placement cimel
	// is loaded with its wait time.
	if (AdManager.shouldShowAd(this, cimel, confSplit21.minCount,confSplit21.repeatInterval,  confSplit21.maxDaily)) {
	AdManager.setAdType(confSplit21.adNetwork);
	AdManager.loadInterstitial(confSplit21.adUnitId, this, confSplit21.waitMillis, cimel);
	}  }  } } }

	// The attempts placement is only preloaded here, with no shouldShowAd check; checkAndAdvance
	// and onResume later show or reload it.
	if (config.rsvp22 == null) { config.rsvp22 = ""; }
	AdRule confSplit22 = new AdRule(config.rsvp22);
	if(AdManager.getShowCount(this, attempts) < confSplit22.dailyShowLimit) {
	if (AdManager.getClickCount(this, attempts) <  confSplit22.dailyClickLimit) {
	if(prefs.getLong("bacterial", 0) < 1) {
	if (prefs.getBoolean("tick", false)) {
	AdManager.setAdType(confSplit22.adNetwork);
	AdManager.loadAdWithPlacement(confSplit22.adUnitId, this, attempts);
	} } }
	}
	}

	}

	/**
	 * Only write permission is checked; read permission was requested alongside it.
	 */
	public boolean hasStoragePermission() {
	return (ContextCompat.checkSelfPermission(this,
	Manifest.permission.WRITE_EXTERNAL_STORAGE)
	== PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * imageRes is a gallery position and indexes imageIds. onWallpaperSet() runs only after
	 * setWallpaper succeeds.
	 */
	private void setWallpaperFromRes(int imageRes) {
	try (InputStream is = this.getResources().openRawResource(imageIds.get(imageRes))) {
		// Context.setWallpaper streams the raw resource bytes; an IOException only logs, and
		// neither the result nor onWallpaperSet happens.
		setWallpaper(is); setResult(RESULT_OK);

		onWallpaperSet();
	} catch (IOException e) {
		Log.e("champagne", e.getMessage());
	}
	}

	/**
	 * Re-parses "qutub" on each call so a config replaced by loadRemoteConfig is used; it is
	 * reached from the adapter only after config parsed non-null.
	 */
	private void checkAndAdvance() {
		config = new Gson().fromJson(prefs.getString("qutub", emptyString), AppConfig.class);

		if (config.rsvp22 == null) { config.rsvp22 = ""; }
		AdRule confSplit22 = new AdRule(config.rsvp22);
		if(AdManager.getShowCount(this, attempts) < confSplit22.dailyShowLimit) {
		if (AdManager.getClickCount(this, attempts) <  confSplit22.dailyClickLimit) {
		if(prefs.getLong("bacterial", 0) < 1) {
		if (prefs.getBoolean("tick", false)) {
		if (AdManager.shouldShowAd(this, attempts, confSplit22.minCount,confSplit22.repeatInterval,  confSplit22.maxDaily)) {
		// Shows the attempts ad only if one is loaded and every gate passes; otherwise nothing
		// happens and the next check waits for the adapter's counters.
		if (AdManager.isAdReady(this)) {
		AdManager.showAdForActivity(this, confSplit22.waitMillis, attempts);
	} } } } } } }

	private void collectResourceIds(Resources appRes, String pkg, int imageArrays, int thumbArray) {
		// Names resolve through getIdentifier with type strange; names that resolve to 0 are
		// dropped, so both arrays must resolve in the same order for positions to line up.
		String[] imageNames = appRes.getStringArray(imageArrays);
		for (String imageName : imageNames) { int resId = appRes.getIdentifier(imageName, strange, pkg);
			if (resId != 0) { imageIds.add(resId); } }

		String[] thumbNames = appRes.getStringArray(thumbArray);
		for (String thumbName : thumbNames) { int thumbId = appRes.getIdentifier(thumbName, strange, pkg);
			if (thumbId != 0) { thumbIds.add(thumbId); } } }

	private void loadResourceIds() { Resources resources = getResources(); String packageName = getApplication().getPackageName();
		// 24 is only the starting capacity; the lists grow with the arrays.
		thumbIds = new ArrayList<Integer>(24); imageIds = new ArrayList<Integer>(24);
		// Counts wallpaper sets, per launch (launchSets) and overall (totalSets), then opens sankalpa.
		collectResourceIds(resources, packageName, R.array.rank, R.array.lists); } public void onWallpaperSet() {
			editor = prefs.edit();
			// "ranga" is copied from "brain"; "wearing" was reset to 0 in onCreate while "yukon"
			// keeps its total.
			editor.putString("ranga", prefs.getString("brain", emptyString)); launchSets = prefs.getLong("wearing", 0); launchSets += 1;
			editor.putLong("wearing", launchSets); totalSets = prefs.getLong("yukon", 0); totalSets += 1;
			editor.putLong("yukon", totalSets);
		editor.apply(); prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;
		Intent resultIntent = new Intent(this, sankalpa.class); startActivity(resultIntent);
		}

		/**
		 * Runs after a save: per-launch (launchSaves) and overall (totalSaves) counters, then opens
		 * sankalpa.
		 */
		public void onImageSaved() {
				editor = prefs.edit();
				// selectedName is set by saveImageToDownloads, so this must run after a save.
				editor.putString("ranga", prefs.getString("ammo", emptyString) + prefs.getString("above", emptyString) + appeal + selectedName + grade + personally);
				launchSaves = prefs.getLong("curious", 0); launchSaves += 1;
				editor.putLong("curious", launchSaves); totalSaves = prefs.getLong("harp", 0); totalSaves += 1;
				editor.putLong("harp", totalSaves);
				editor.apply();
				prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;
				Intent resultIntent = new Intent(this, sankalpa.class); startActivity(resultIntent);
		}

	@Override public void onClick(View view) {
		int viewId = view.getId();
	switch (viewId) {
		case R.id.getting:
	// Setting the wallpaper needs no storage permission, so it runs directly.
	setWallpaperFromRes(gallery.getSelectedItemPosition());
		break;
		case R.id.francaise:
	// Runtime permission exists from API 23; below that it is granted at install and the action
	// runs at once.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	if (hasStoragePermission()) {shareImage(gallery.getSelectedItemPosition());
	} else { pendingAction = 2; requestStoragePermission();
	}
	} else { shareImage(gallery.getSelectedItemPosition()); }
		break;
		case R.id.badri:
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	if (hasStoragePermission()) {
	// onImageSaved and its counters run only when the copy succeeded.
	if (saveImageToDownloads(gallery.getSelectedItemPosition())) { onImageSaved(); }
	} else { pendingAction = 1;
		requestStoragePermission();
	}
	} else { if (saveImageToDownloads(gallery.getSelectedItemPosition())) { onImageSaved(); }
	}
		break; } }

	private void shareImage(int id) {
	InputStream raw = this.getResources().openRawResource(imageIds.get(id));
	Bitmap bitmap = BitmapFactory.decodeStream(raw);
	try { raw.close();
		// The PNG goes into a subfolder seller of the app cache, which FileProvider can expose.
		File file = new File(this.getCacheDir(), seller); file.mkdirs();
		// This path is joined by plain string concatenation while the URI below uses new File(dir,
		// name); both name the same file only when rosenberg supplies the path separator.
		FileOutputStream stream = new FileOutputStream(file + rosenberg + pillows + grade + shriyans);
		// PNG is lossless, so the quality argument limit has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, limit, stream);
		stream.close();
	} catch (IOException e) { e.printStackTrace(); return; } File file = new File(this.getCacheDir(), seller);
	// The authority string must match the FileProvider declared for this app, or getUriForFile
	// throws.
	Uri contentUri = FileProvider.getUriForFile(panic.this, "com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper", new File(file, pillows + grade + shriyans));
	if (contentUri != null) { Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
		shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
	startActivity(Intent.createChooser(shareIntent, suggested));
	} }

	@Override protected void onDestroy() {AdManager.destroyAds(this);
		// Cancelling a running decode means onPostExecute does not run on a destroyed activity;
		// AsyncTask calls onCancelled instead.
		super.onDestroy(); if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true); loadTask = null;
		} }

	@Override public void onNothingSelected(AdapterView<?> parent) { }

	@Override public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
	// cancelDecode aborts both the task and a decode already in progress, so fast scrolling does
	// not stack full-size decodes.
	if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {loadTask.cancelDecode();
	}
	if (!suspended) { loadTask = (PreviewDecodeTask)new PreviewDecodeTask(this).execute(position);
	}
	}

	@Override  protected void onResume() {super.onResume(); prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE);
		resumeCount++;
	// From the second resume on, every branch sets cycleAnyway to true, whatever "locking" holds.
	if (resumeCount > 1) {
	boolean cycleAnyway = false;
		if (resumeCount == 2) {
	if (prefs.getString("locking", emptyString).equals(ameya)) { cycleAnyway = true;
	}
		else if (prefs.getString("locking", emptyString).equals(ameya)) { cycleAnyway = true;
	}
	else { cycleAnyway = true;
	} }
		if (resumeCount > 2) { cycleAnyway = true; }
	if (cycleAnyway == true) {
		if (config.rsvp22 == null) { config.rsvp22 = "";}
		AdRule confSplit22 = new AdRule(config.rsvp22);
		if(AdManager.getShowCount(this, attempts) < confSplit22.dailyShowLimit) {
		if (AdManager.getClickCount(this, attempts) <  confSplit22.dailyClickLimit) {
		if(prefs.getLong("bacterial", 0) < 1) {
		if (prefs.getBoolean("tick", false)) {
		// When isAdReady is true, destroyAds runs first unless preloadPlacement already equals
		// attempts. When isAdReady is false, setAdType and loadAdWithPlacement run directly.
		if (AdManager.isAdReady(this)) {
		// preloadPlacement names the placement of the ad AdManager holds; a ready ad for attempts
		// is kept, any other is destroyed and replaced.
		if (!AdManager.preloadPlacement.equals(attempts)) {
		AdManager.destroyAds(this);
		AdManager.setAdType(confSplit22.adNetwork);
		AdManager.loadAdWithPlacement(confSplit22.adUnitId, this, attempts);
	}  } else {
		AdManager.setAdType(confSplit22.adNetwork);
	AdManager.loadAdWithPlacement(confSplit22.adUnitId, this, attempts);
	}  }  }  }
	}
	}

	if (cycleAnyway == false) { finish();
	} }  }

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	// requestCode is not checked and pendingAction is not reset, so each later grant replays the
	// last pending action.
	if (grantResults.length > 0 && grantResults[0] ==
			PackageManager.PERMISSION_GRANTED) {  if (pendingAction == 1) { if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
		onImageSaved(); }
	} if (pendingAction == 2) {
		 shareImage(gallery.getSelectedItemPosition());
	} } }

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Forwards every activity result to AdManager.
		 AdManager.onActivityResult(requestCode,resultCode, data);
	}

	private boolean saveImageToDownloads(int imageRes) {
	InputStream raw = this.getResources().openRawResource(imageIds.get(imageRes));
	Bitmap bitmap = BitmapFactory.decodeStream(raw);
	// The file name comes from R.array.rank at the same position, which matches imageIds only if
	// no names were dropped when ids were collected.
	String[] imageNames = this.getResources().getStringArray(R.array.rank);
	String imageRef = imageNames[imageRes]; selectedName = imageRef;
	String out = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
		+ rosenberg + prefs.getString("above", emptyString) + appeal + imageRef + grade + personally;
	File outFile = new File(out);
	// The resource id is resolved again by name and its raw bytes are copied unchanged, so the
	// saved file keeps the bundled format.
	int imageid = getResources().getIdentifier(imageRef, strange, getPackageName());
	InputStream is = this.getResources().openRawResource(imageid);
	// Returns false on IOException so the caller skips onImageSaved.
	try { raw.close(); copyToFile(is, outFile); return true;
	} catch (IOException e) { e.printStackTrace(); return false;
	} }

	/**
	 * try-with-resources closes the input stream even when creating or writing the file fails.
	 */
	public void copyToFile(InputStream input, File file) throws IOException { try (InputStream in = input) { file.getParentFile().mkdirs();
		file.createNewFile(); try (FileOutputStream output = new FileOutputStream(file)) {
		int read;
		byte[] bytes = new byte[1024];
		// read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
		// actually read into the 1024-byte buffer.
		while ((read = in.read(bytes)) > 0) { output.write(bytes, 0, read); }
		} } insertMedia(file);
	}

	/**
	 * Runs only after the copy finished without an exception, so the media entry points at a
	 * complete file.
	 */
	private void insertMedia(File file) { ContentValues values = new ContentValues();
		// Column names and the MIME value come from prefs strings; the timestamp is in
		// milliseconds.
		values.put(appeal+drum, file.getAbsolutePath());
		values.put(predicts, pillows + "/" + personally);
		values.put(attracted, System.currentTimeMillis());
		ContentResolver contentResolver = getContentResolver();
		contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static boolean makeDirectories(String filePath) {
	File directory = new File(filePath); boolean noErrors = true;
	// Returns false only when the directory is missing and mkdirs fails; an existing directory
	// gives true.
	if (directory.exists() == false) { boolean result = directory.mkdirs();
		if (!result) { noErrors = false; Log.e("injected :: ", "hamid");
	} }
		return noErrors;
	}

	public boolean isPlayServicesAvailable(Context context) {
	GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
	int result = googleAPI.isGooglePlayServicesAvailable(context);
	// Any status other than SUCCESS, such as an update being required, counts as unavailable.
	return result == ConnectionResult.SUCCESS;
	}

	/**
	 * Holds the decoded text of the raw config resource.
	 */
	String settingsText;

	// Decodes the bundled config resource and stores its quoted key/value pairs in prefs
	private String loadPrefsFromRaw() {
		InputStream is; BufferedReader br = null; String strLine = "";
	try {
		is = this.getResources().openRawResource(R.raw.mains);
		br = new BufferedReader(new InputStreamReader(is));
	// is.available() sizes the buffer and a single read fills it; decodeXor needs hex digits,
	// which are one byte per char, so the char count matches the byte count.
	char[] data = new char[is.available()]; br.read(data); br.close();
		// The key passed to decodeXor is the hex string encodeXor builds from two constants;
		// decodeXor then XORs each hex pair of the resource with that key's chars.
		String contents = new String(data); settingsText = decodeXor(contents,encodeXor("com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpapergoogle", "repapllawdh.repapllawrettilg.srepapllawylkraps.repapllaw.ylkraps.dh.moc"));
		editor = prefs.edit();
		String[] pairs = settingsText.split("\n");
	// Splitting on double quotes puts the first quoted string at index 1 and the second at index
	// 3; a line a"k"b"v" gives key k and value v, and lines with fewer than two quoted strings are
	// skipped.
	for (int i = 0; i < pairs.length; i++) { String pair = pairs[i]; String[] keyValue = pair.split("\"");
	if (keyValue.length > 3) {
	String key = keyValue[1];
		String value = keyValue[3]; editor.putString(key, value);
	}
	}
		editor.apply();
		prefs = getSharedPreferences("bollywood", Context.MODE_PRIVATE) ;

	} catch (IOException e) { Log.e("ContentValues", e.getMessage());
	} finally {
		if (br != null) { try { br.close();
		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		} } } return strLine; }

	private void initViews() { viewCount = 0;
		// Ids must be loaded before the adapter is attached, because getCount reads thumbIds.
		loadResourceIds();
		setContentView(R.layout.occurrence); gallery = findViewById(R.id.brazil);
		gallery.setAdapter(new ImageAdapter(this)); gallery.setOnItemSelectedListener(this);
		// With callbacks off during a fling, onItemSelected fires only when the gallery settles,
		// so one decode starts per stop.
		gallery.setCallbackDuringFling(false); findViewById(R.id.getting).setOnClickListener(this);
		findViewById(R.id.badri).setOnClickListener(this); findViewById(R.id.francaise).setOnClickListener(this);
		preview = findViewById(R.id.cattle);  }

	private static String decodeXor(String text, String key) {
		// The key is doubled until it covers one char per hex pair. Example: text "4142", key "ab"
		// gives 0x41 ^ 0x61 = 0x20 and 0x42 ^ 0x62 = 0x20, so two spaces.
		StringBuilder result = new StringBuilder(); while (key.length() < text.length() / 2) { key += key; }
	for (int i = 0, k; i < text.length(); i = k) {  k = i + 2; String textSub = text.substring(i, k);
		// An odd-length text or a non-hex pair throws from substring or parseInt.
		int hexVal = Integer.parseInt(textSub, 16); hexVal ^= key.charAt(i / 2);
		result.append(Character.toString((char) hexVal)); } return result.toString();
	}

	private static String encodeXor(String message, String key) { String result = ""; while (key.length() < message.length()) { key += key; }
		// Each message char is XORed with the matching key char and written as at least two hex
		// digits; 'a' ^ 'b' = 0x03 becomes "03", and results above 0xFF take more digits.
		for (int i = 0; i < message.length(); i++) { int enc = Integer.valueOf(key.charAt(i)) ^ Integer.valueOf(message.charAt(i));
			String encStr = Integer.toHexString(enc); if (encStr.length() < 2) { encStr = "0" + encStr; } if (i == 0) { result = encStr; } else { result += encStr; } }
		return result;  }

	private boolean isNetworkAvailable() {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Checks only that an active network reports connected, not that a server can be reached.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private class ImageAdapter extends BaseAdapter { private LayoutInflater inflater;  panic owner;

		ImageAdapter(panic owner) {
			this.owner = owner;
			inflater = owner.getLayoutInflater(); }

		/**
		 * Sized from thumbIds; every other list indexed by gallery position must be at least this
		 * long.
		 */
		@Override public int getCount() { return owner.thumbIds.size();
			 }
		@Override  public Object getItem(int position) {
			return position;
		}

		@Override  public long getItemId(int position) {
			return position;
		}

		/**
		 * viewCount and config are fields of the outer activity, shared with onCreate and
		 * checkAndAdvance.
		 */
		@Override public View getView(final int position, View convertView, ViewGroup parent) { viewCount += 1;
		Gson gson = new Gson();
		config = gson.fromJson( prefs.getString("qutub", emptyString), AppConfig.class );
		if (config != null) {
	if (reloads == 0) {
	// First check after uninsured + 5 views, then every kelkoo + 1 views. Example: uninsured 10
	// triggers on the 16th getView; then kelkoo 8 triggers on each 9th view after the reset.
	if ((viewCount - 5) > config.uninsured) {
		owner.checkAndAdvance(); viewCount = 0; reloads += 1;
	} } else { if (viewCount > config.kelkoo) { owner.checkAndAdvance();
		viewCount = 0; reloads += 1;
	} } }
		ImageView imageView;
			if (convertView == null) {
				// A recycled convertView is reused and only its image resource is replaced.
				imageView = (ImageView) inflater.inflate(R.layout.ziya, parent, false);
			} else {
				imageView = (ImageView) convertView; }
			final int thumbRes = owner.thumbIds.get(position);
			imageView.setImageResource(thumbRes);

			Drawable imageDrawable = imageView.getDrawable();

			if (imageDrawable != null) {
				imageDrawable.setDither(true);

			} else {
				Log.e("punish", String.format("vous", thumbRes, position));
			}

			return imageView;
		} }

	/**
	 * Decodes one full-size image by gallery position off the main thread and hands it to preview.
	 */
	class PreviewDecodeTask extends AsyncTask<Integer, Void, Bitmap> {
		panic owner;
		BitmapFactory.Options options;

		PreviewDecodeTask(panic owner) {
			this.owner = owner;

			options = new BitmapFactory.Options();
			options.inDither = false;
			// ARGB_8888 without dithering keeps full colour for the preview; the drawable adds
			// filtering and dithering when drawn.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		void cancelDecode() {
			// requestCancelDecode sets options.mCancel and stops a decode under way; cancel(true)
			// marks the task so onPostExecute drops the result.
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override protected Bitmap doInBackground(Integer... params) {
			if (isCancelled()) {
				return null;
			}

			try {
				return BitmapFactory.decodeResource(owner.getResources(),owner.imageIds.get(params[0]), options);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override  protected void onPostExecute(Bitmap b) {
			if (b == null)
				return;

			// A bitmap from a cancelled task is recycled rather than shown.
			if (!isCancelled() && !options.mCancel) {
				// The old bitmap is recycled before the new one is set, so the view never keeps
				// two full images.
				if (owner.currentBitmap != null) {
					owner.currentBitmap.recycle();
				}
				final ImageView view = owner.preview;
				view.setImageBitmap(b);
				owner.currentBitmap = b;

				final Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);

				view.postInvalidate();

				// Clearing loadTask tells onItemSelected and onDestroy that nothing is left to
				// cancel.
				owner.loadTask = null;
			} else {
				b.recycle();
			} }

	} }
