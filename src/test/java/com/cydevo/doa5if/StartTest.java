package com.cydevo.doa5if;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.plugin.TCIFunction;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;

public class StartTest extends AppHost {

	@Test
	public void launcherLeadsToMainActivityWithUcInitialised() throws Exception {
		MainActivity main = launch();
		assertTrue(TCISDK.getInstance() instanceof TCIFunction);
		assertEquals("initSdk", UCGameSdk.calls.get(0).getKey());
		assertTrue(TCISDK.isInit());
		assertEquals("UC", TCISDK.getCurrentChannel());
	}
}
