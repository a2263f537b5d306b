/*
 * Shows a notice image as one looping animation frame for five seconds, then opens the activity
 * registered for action TCISDK.MWMain and closes itself. The static Util.showSlash flag makes the
 * notice appear only once. The timer sets it when it launches the next screen, and later creations
 * skip straight there. The timer task and onResume share timeUp, so a timeout that comes while the
 * animation is not running finishes when the activity returns.
 */
package com.obnorel.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.obnorel.sdk.utils.Util;

import java.util.Timer;
import java.util.TimerTask;

public class TCINoticeActivity extends Activity {


    private Timer timer;
    private ImageView imageView;
    private int totalTime = 0;
    private AnimationDrawable anim;
    // Set when the time ran out while the notice was hidden; onResume then goes on.
    private boolean timeUp = false;
    /**
     * Runs on the timer's own thread, not the UI thread. It launches the next screen only while
     * the animation is running; otherwise it just sets timeUp. In both branches the timer is
     * cancelled, so the timer runs this task only once.
     */
    TimerTask task = new TimerTask() {

        public void run() {

            if (anim.isRunning()) {
                anim.stop();
                Intent intent = new Intent();
                intent.setAction("TCISDK.MWMain");
                Util.showSlash = true;
                TCINoticeActivity.this.startActivity(intent);
                TCINoticeActivity.this.finish();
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


        if (!Util.showSlash) {

            imageView = new ImageView(this);
            setContentView(imageView);
            splashShow();

        } else {
            Intent intent = new Intent();
            intent.setAction("TCISDK.MWMain");
            startActivity(intent);
            finish();
        }
    }

    /**
     * The animation is restarted before task.run(), because run() only launches while the
     * animation reports running. run() is called directly because a cancelled Timer can't schedule
     * again.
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

        // One 5000 ms frame, so totalTime becomes 5000 and the timer fires after five seconds;
        // setOneShot(false) keeps the frame looping until the task stops it.
        anim.addFrame(Util.getDrawable("tci_notice.9.png", this), showTime());
        totalTime += showTime();

        anim.setOneShot(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackground(anim);
        } else {
            imageView.setBackgroundDrawable(anim);
        }
        anim.start();
        // true makes the timer thread a daemon, so it does not keep the process alive.
        timer = new Timer(true);
        timer.schedule(task, totalTime);
    }

    //图片显示时间
    private int showTime() {

        return 5000;
    }
}
