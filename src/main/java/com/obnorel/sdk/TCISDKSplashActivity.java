/*
 * Plays numbered splash drawables as a looping animation, then opens the activity for action
 * TCISDK.MAIN and finishes. When Util.getsplash returns zero or less, it opens that activity at
 * once. The timer task and onResume share timeUp, so a timeout that comes while the animation is
 * not running finishes when the activity resumes.
 */
package com.obnorel.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.obnorel.sdk.utils.Util;

import java.util.Timer;
import java.util.TimerTask;

public class TCISDKSplashActivity extends Activity {


	private Timer timer;
	private ImageView imageView;
	private int totalTime = 0;
	private AnimationDrawable anim;
	// Set when the time ran out while the splash was hidden; onResume then goes on.
	private boolean timeUp = false;
	/**
	 * Runs on the timer thread. It launches and finishes only while the animation is running, and
	 * otherwise sets timeUp for onResume; the timer is cancelled in both branches.
	 */
	TimerTask task = new TimerTask() {

		public void run() {

			if (anim.isRunning()) {
				anim.stop();
				Intent intent = new Intent();
				intent.setAction("TCISDK.MAIN");
				TCISDKSplashActivity.this.startActivity(intent);
				TCISDKSplashActivity.this.finish();
				timer.cancel();
			} else {
				timeUp = true;
				timer.cancel();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		setContentView(imageView);
		if(Util.getsplash(this)>0){
			splashShow();
		}else{
			Intent intent = new Intent();
			intent.setAction("TCISDK.MAIN");
			startActivity(intent);
			finish();
		}
    }

	/**
	 * Restarts the animation so that the direct task.run() takes the launch branch; calling run()
	 * directly avoids rescheduling on the cancelled timer.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (timeUp) {
			anim.start();
			task.run();
		}
	}

	@SuppressLint("NewApi")
	public void splashShow() {

		anim = new AnimationDrawable();

		// Frames are drawables named tcisdk_splash_1 up to tcisdk_splash_N, where N is
		// getTotalImage(), each shown for 3000 ms. totalTime therefore ends at N times 3000; with
		// N = 1 the timer fires after 3000 ms. If a name is missing, getIdentifier returns 0 and
		// getDrawable throws.
		for (int i = 1; i <= getTotalImage(); i++) {
			int id = getResources().getIdentifier("tcisdk_splash_" + i, "drawable", getPackageName());
			Drawable drawable = getResources().getDrawable(id);
			anim.addFrame(drawable, showTime());
			totalTime += showTime();
		}

		anim.setOneShot(false);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
			imageView.setBackground(anim);
		else
			imageView.setBackgroundDrawable(anim);
		anim.start();
		// A daemon timer thread, so a pending splash timer does not keep the process alive.
		timer = new Timer(true);
		timer.schedule(task, totalTime);
	}

	private int getTotalImage() {
		return 1;
	}

	private int showTime() {

		return 3000;
	}
}
