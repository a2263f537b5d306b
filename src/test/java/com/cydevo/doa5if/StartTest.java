package com.cydevo.doa5if;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obnorel.sdk.TCINoticeActivity;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.TCISDKSplashActivity;
import com.obnorel.sdk.plugin.TCIFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.uc.gamesdk.UCGameSdk;

public class StartTest extends AppHost {

	@Test
	public void launcherLeadsThroughNoticeAndSplashToMainWithUcInitialised() throws Exception {
		long started = System.currentTimeMillis();
		MainActivity main = launch();
		assertTrue("notice 5 s and splash 3 s", System.currentTimeMillis() - started >= 8000);
		assertTrue(TCISDK.getInstance() instanceof TCIFunction);
		assertEquals("initSdk", UCGameSdk.calls.get(0).getKey());
		assertEquals("UC", TCISDK.getCurrentChannel());

		// The notice shows once a process: a later launch goes straight on.
		Activity notice = Robolectric.buildActivity(TCINoticeActivity.class).setup().get();
		assertEquals("TCISDK.MWMain", shadowOf(app()).getNextStartedActivity().getAction());
		assertTrue(notice.isFinishing());
	}

	@Test
	public void noticeAndSplashHiddenPastTheirTimeGoOnWhenShownAgain() throws Exception {
		assertEquals("TCISDK.MWMain", hiddenPastItsTime(TCINoticeActivity.class, 5000).getAction());
		assertEquals("TCISDK.MAIN", hiddenPastItsTime(TCISDKSplashActivity.class, 3000).getAction());
	}

	/** Sends the screen to the background for longer than it shows, brings it back, and returns what it opens. */
	private static Intent hiddenPastItsTime(Class<? extends Activity> screen, long showTime) throws Exception {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		View image = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		controller.pause().stop();
		// Android hides a stopped screen's views, which stops their animations, and shows them after resume.
		image.onVisibilityAggregated(false);
		Thread.sleep(showTime + 500);
		assertNull(shadowOf(app()).getNextStartedActivity());
		controller.restart().start().resume();
		image.onVisibilityAggregated(true);
		return nextStarted();
	}
}
