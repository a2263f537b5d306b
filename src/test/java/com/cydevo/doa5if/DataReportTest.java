/*
 * Checks that each TCISDKDataReport call made after startMain reaches VendorServer as a signed
 * post with the expected fields. Posts arrive asynchronously, so each test waits with report or
 * reports before reading. Numbers arrive as their Java string forms, such as a reward of 50 as
 * "50.0".
 */
package com.cydevo.doa5if;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obnorel.sdk.TCIInterface.TCISDKDataReport;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import sdkvendor.VendorServer;

public class DataReportTest extends AppHost {

	@Test
	public void eventIsPostedSignedThroughTheReportHandler() throws Exception {
		startMain();
		TCISDKDataReport.OnEvent("open_shop", "5", Collections.singletonMap("tab", "gems"));
		VendorServer.Report event = report("Event");
		assertTrue(event.signOk);
		assertEquals("open_shop", event.fields.get("eventId"));
		assertEquals("5", event.fields.get("level"));
		// The extra map goes out as JSON text.
		assertEquals("{\"tab\":\"gems\"}", event.fields.get("data"));
		assertEquals("10001", event.fields.get("appId"));
		assertEquals("UC", event.fields.get("supplierName"));
	}

	@Test
	public void missionKeepsItsTaskIdFromBeginToEndAndFail() throws Exception {
		startMain();
		TCISDKDataReport.OnMissionBegin("m1", "5");
		// Waiting before each next call keeps the posts in order, so index i holds type i+1: begin
		// 1, end 2, fail 3.
		reports("Mission", 1);
		TCISDKDataReport.OnMissionEnd("m1", "6", null);
		reports("Mission", 2);
		TCISDKDataReport.OnMissionFail("m1", "6", null);
		List<VendorServer.Report> missions = reports("Mission", 3);
		String taskId = missions.get(0).fields.get("taskId");
		assertEquals(32, taskId.length());
		for (int i = 0; i < 3; i++) {
			assertTrue(missions.get(i).signOk);
			assertEquals(String.valueOf(i + 1), missions.get(i).fields.get("type"));
			assertEquals(taskId, missions.get(i).fields.get("taskId"));
		}
		// A null data map is sent as the string null, not left out.
		assertEquals("null", missions.get(1).fields.get("data"));
		TCISDKDataReport.OnMissionBegin("m2", "6");
		// A new begin gets a fresh taskId, even for a level already used.
		assertNotEquals(taskId, reports("Mission", 4).get(3).fields.get("taskId"));
	}

	@Test
	public void purchaseIsPostedSigned() throws Exception {
		startMain();
		TCISDKDataReport.OnPurchase("gem", 3, 6.0, 94.5, "5", null);
		Map<String, String> purchase = report("Purchase").fields;
		assertEquals("gem", purchase.get("itemId"));
		// quantity is an int and the amounts are doubles, so 6.0 keeps its decimal point.
		assertEquals("3", purchase.get("quantity"));
		assertEquals("6.0", purchase.get("amount"));
		assertEquals("94.5", purchase.get("amount1"));
		assertTrue(report("Purchase").signOk);
	}

	@Test
	public void useIsPostedSigned() throws Exception {
		startMain();
		TCISDKDataReport.OnUse("potion", 2, "5", null);
		VendorServer.Report use = report("Use");
		assertTrue(use.signOk);
		assertEquals("potion", use.fields.get("itemId"));
		assertEquals("2", use.fields.get("quantity"));
	}

	@Test
	public void rewardIsPostedSigned() throws Exception {
		startMain();
		TCISDKDataReport.OnReward(50, "daily", "5", null);
		VendorServer.Report reward = report("Reward");
		assertTrue(reward.signOk);
		assertEquals("daily", reward.fields.get("reason"));
		assertEquals("50.0", reward.fields.get("amount"));
	}

	@Test
	public void roleAndUinAreFilledInOnlyWhenPresent() throws Exception {
		MainActivity main = startMain();
		TCISDKDataReport.OnEvent("before", "1", null);
		Map<String, String> before = report("Event").fields;
		// Before messages 0x2, 0x11 and 0x10, none of uin, roleId or serverId is sent at all.
		assertFalse(before.containsKey("uin") || before.containsKey("roleId") || before.containsKey("serverId"));
		unity(main, 0x2, null);
		unity(main, 0x11, "player7");
		unity(main, 0x10, UnityMessagesTest.ROLE);
		report("role");
		TCISDKDataReport.OnEvent("after", "1", null);
		// report returns the newest Event, so waiting for eventId after skips the earlier before
		// post.
		waitFor(() -> "after".equals(report("Event").fields.get("eventId")));
		Map<String, String> after = report("Event").fields;
		assertEquals("player7", after.get("uin"));
		assertEquals("r1", after.get("roleId"));
		assertEquals("z1", after.get("serverId"));
	}
}
