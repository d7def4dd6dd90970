/*
 * Shows a full-screen, title-less screen with the launching intent's message centred in white, and
 * after the intent's timeout returns RESULT_OK and closes itself. On creation it also copies the
 * stored "ameya" value into "locking" in the "bollywood" prefs. The name of the extra on the
 * returned intent comes from "vihanga" in the same prefs. The countdown is cancelled in onDestroy,
 * so leaving the screen early sends no result from it.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class goodbye extends Activity {

	String resultExtraKey;
	long timeoutMillis;
	String message;
	SharedPreferences prefs;
	Bundle extras;
	CountDownTimer timer;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		// Without extras the timeout is 0, so no countdown starts and the screen stays open until
		// closed some other way.
		if(extras ==null){
			timeoutMillis = 0;
			message = "";
		}
		else{
			// A missing "gandira" also reads as 0 and has the same effect as having no extras.
			timeoutMillis =extras.getLong("gandira");
			message = extras.getString("agendra");
		}
		prefs = getSharedPreferences("bollywood",MODE_PRIVATE);
		resultExtraKey = prefs.getString("vihanga", "");
		String waitState = prefs.getString("ameya", "");
		// Runs on every creation; an unset "ameya" writes "" into "locking".
		prefs.edit().putString("locking", waitState).apply();


		// remove title

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		RelativeLayout.LayoutParams params;
		RelativeLayout layout = new RelativeLayout(this);
		TextView textview = new TextView(this);
		RelativeLayout.LayoutParams fillParent  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		layout.setLayoutParams(fillParent);
		textview.setText(message);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		textview.setTextColor(Color.WHITE);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(textview, params);
		// Android requires requestWindowFeature to be called before any content is set, so the
		// window setup above must stay ahead of this call.
		setContentView(layout);
		// after the timeout, return an OK result and close
		if(timeoutMillis > 0) {
			// Because the interval equals the total, onTick does no work and onFinish fires once;
			// a timeout of 3000 closes the screen after about three seconds.
			timer = new CountDownTimer(timeoutMillis, timeoutMillis) {

				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {
					Intent result = new Intent();
					result.putExtra(resultExtraKey,"");
					// The extra key is "" when "vihanga" is unset.
					setResult(RESULT_OK, result);
					finish();
				}
			}.start();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// The timer is null when the timeout was 0 or less; cancelling keeps onFinish from setting
		// a result on a destroyed activity.
		if (timer != null) { timer.cancel(); }
	}

	protected void onResume() {
		super.onResume();

	}
}
