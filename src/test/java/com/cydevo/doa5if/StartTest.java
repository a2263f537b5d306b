package com.cydevo.doa5if;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obnorel.sdk.TCINoticeActivity;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.plugin.TCIFunction;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
