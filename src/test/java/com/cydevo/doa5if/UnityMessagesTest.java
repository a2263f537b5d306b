/*
 * Drives MainActivity through unity(main, code, argument), where the arguments are strings with
 * fields joined by '#'. Each test checks what the command produced: messages to Unity, calls
 * recorded by the UC SDK stub, or posts that reached the vendor server. The tests use codes for
 * login, logout, payment, exit, account switch, role report, setting the UIN, supplier type,
 * share, exit confirmation, package name and anti-addiction. Payment and role reporting need a
 * logged-in session, so those tests begin from loggedIn().
 */
package com.cydevo.doa5if;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.info.ChannelPayInfo;
import com.obnorel.sdk.info.ChannelUserInfo;
import com.obnorel.sdk.info.GameRoleInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.uc.gamesdk.param.SDKParams;
import sdkvendor.VendorServer;

public class UnityMessagesTest extends AppHost {
	/** roleId#roleName#zoneId#zoneName#level#balance#vip#partyName#cTime#levelMTime#professionId#profession#gender#power#partyId#partyRoleId#partyRoleName */
	static final String ROLE = "r1#勇者#z1#Zone One##100#3#Guild#1700000000123#1700000000#2#Mage#m#5000#7#1#Leader";
	/** itemId#itemName#itemType#price#count#description#originalPrice#orderId#uin#rate#currency#ext1#ext2 */
	static final String PAY = "item1#Gem#gem#12345#1#60 gems#12345#order-1#uin#1#CNY#SIGN123#";

	/**
	 * Starts the main activity and sends command 0x2, the login, with no argument; the OnLogin
	 * message it causes stays first in unityMessages() for later assertions.
	 */
	static MainActivity loggedIn() throws Exception {
		MainActivity main = startMain();
		unity(main, 0x2, null);
		return main;
	}

	@Test
	public void loginSendsTheJoinedResultToUnity() throws Exception {
		loggedIn();
		String token = TCISDK.getChannelUserInfo().getToken();
		// The token is read back rather than written out because the UC stub makes a new random
		// session id on each login; the other '$'-joined fields are fixed.
		assertEquals(asList("SDKCallBackObj.OnLogin 100000$" + token + "$$UC$UC$10001$true"), unityMessages());
		assertTrue(TCISDK.isLogin());
	}

	@Test
	public void loginBeforeUcInitSendsNothing() throws Exception {
		MainActivity main = startMain();
		// Clearing the init flag after start-up imitates UC not yet being ready: the login must
		// then reach neither Unity nor UC, which is why only the start-up initSdk call is
		// recorded.
		TCISDK.setInit(false);
		unity(main, 0x2, null);
		assertTrue(unityMessages().isEmpty());
		assertEquals(asList("initSdk"), ucMethods());
	}

	@Test
	public void logoutAfterLoginSwitchesAccount() throws Exception {
		MainActivity main = loggedIn();
		unity(main, 0x3, null);
		// Index 1 because entry 0 is the OnLogin message sent by loggedIn().
		assertEquals("SDKCallBackObj.SwicthAccount 切换账号！", unityMessages().get(1));
		assertFalse(TCISDK.isLogin());
	}

	@Test
	public void logoutWithoutLoginSendsNothing() throws Exception {
		MainActivity main = startMain();
		unity(main, 0x3, null);
		assertTrue(unityMessages().isEmpty());
		assertEquals(asList("initSdk"), ucMethods());
	}

	@Test
	public void paymentSendsYuanAmountOrderAccountAndSignToUc() throws Exception {
		MainActivity main = loggedIn();
		// "%40" decodes to '@', so this UIN arrives at UC as accountId "player@7".
		unity(main, 0x11, "player%407");
		// The role is reported before paying because payment is refused without a role on the user
		// info, as the refusal test below shows.
		unity(main, 0x10, ROLE);
		unity(main, 0xd, PAY);
		SDKParams pay = ucCall("pay");
		// The price field of PAY is 12345 and the amount sent is 123.45, i.e. the price divided by
		// 100 with two decimals.
		assertEquals("123.45", pay.get("amount"));
		assertEquals("order-1", pay.get("cpOrderId"));
		assertEquals("player@7", pay.get("accountId"));
		assertEquals("MD5", pay.get("signType"));
		// The sign comes from the ext1 field of PAY ("SIGN123").
		assertEquals("SIGN123", pay.get("sign"));
		assertTrue(report("role").signOk);
		// Under the German locale the default decimal separator is a comma; the second payment
		// must still send "123.45", so the amount must not follow the default locale.
		Locale.setDefault(Locale.GERMANY);
		unity(main, 0xd, PAY);
		assertEquals("123.45", ucCall("pay").get("amount"));
	}

	@Test
	public void paymentRefusesWithoutLoginRoleOrOrderId() throws Exception {
		MainActivity main = startMain();
		List<Integer> codes = new ArrayList<Integer>();
		TCISDK.getInstance().setTCISDKListener((type, code, message, data) -> codes.add(code));
		ChannelPayInfo order = new ChannelPayInfo();
		order.setTCIOrderId("order-1");
		// The three calls fail in turn: not logged in (100011), logged in but the user has no role
		// (100003), and a role but an empty order id (100003).
		TCISDK.getInstance().doPayment(main, order);
		TCISDK.setLogin(true);
		ChannelUserInfo user = new ChannelUserInfo();
		TCISDK.setChannelUserInfo(user);
		TCISDK.getInstance().doPayment(main, order);
		user.setGameRoleInfo(new GameRoleInfo());
		order.setTCIOrderId("");
		TCISDK.getInstance().doPayment(main, order);
		assertEquals(asList(100011, 100003, 100003), codes);
		// Only initSdk was recorded, so none of the refused payments reached UC's pay.
		assertEquals(asList("initSdk"), ucMethods());
	}

	@Test
	public void exitSendsOnExit() throws Exception {
		MainActivity main = startMain();
		unity(main, 0xe, null);
		assertEquals(asList("SDKCallBackObj.OnExit 退出成功!"), unityMessages());
	}

	@Test
	public void switchAccountSendsSwicthAccount() throws Exception {
		MainActivity main = startMain();
		unity(main, 0xf, null);
		assertEquals(asList("SDKCallBackObj.SwicthAccount 切换账号！"), unityMessages());
	}

	@Test
	public void roleReportGoesToUcAndSignedToTheServer() throws Exception {
		MainActivity main = loggedIn();
		unity(main, 0x10, ROLE);
		SDKParams role = ucCall("submitRoleData");
		assertEquals("r1", role.get("roleId"));
		// ROLE has an empty level field, which reaches UC as 0L; its cTime of 1700000000123 ms
		// arrives as 1700000000 seconds.
		assertEquals(0L, role.get("roleLevel"));
		assertEquals(1700000000L, role.get("roleCTime"));
		assertEquals("Zone One", role.get("zoneName"));
		VendorServer.Report post = report("role");
		assertTrue(post.signOk);
		assertEquals("勇者", post.fields.get("roleName"));
		assertEquals("z1", post.fields.get("serverId"));
		// The server, unlike UC, gets the time string exactly as given, milliseconds included.
		assertEquals("1700000000123", post.fields.get("time"));
		assertEquals("7", post.fields.get("userPartyId"));
		assertEquals("UC", post.fields.get("type"));
		// Neither type nor channel comes from ROLE.
		assertEquals("UC01", post.fields.get("channel"));
		// The role is also stored on the channel user info, where payment looks for it.
		assertEquals("r1", TCISDK.getChannelUserInfo().getGameRoleInfo().getRoleId());
	}

	@Test
	public void roleReportSendsLevelAndSecondsAsGivenAndSkipsUcBeforeInit() throws Exception {
		MainActivity main = loggedIn();
		// The replacements fill the level with 12 and give cTime as 1700000001, already in
		// seconds, which UC must then receive unchanged.
		unity(main, 0x10, ROLE.replace("Zone One##", "Zone One#12#").replace("1700000000123", "1700000001"));
		assertEquals(12L, ucCall("submitRoleData").get("roleLevel"));
		assertEquals(1700000001L, ucCall("submitRoleData").get("roleCTime"));
		TCISDK.setInit(false);
		unity(main, 0x10, ROLE.replace("r1#", "r2#"));
		// With init cleared, the r2 report skips UC, whose latest role call is still r1, yet it
		// still reaches the server.
		assertEquals("r1", ucCall("submitRoleData").get("roleId"));
		assertTrue(reports("role", 2).stream().anyMatch(post -> post.fields.get("roleId").equals("r2")));
	}

	@Test
	public void setUinKeepsTheDecodedUin() throws Exception {
		MainActivity main = loggedIn();
		// Decoding turns "%40" into '@' and '+' into a space.
		unity(main, 0x11, "a%40b+c");
		assertEquals("a@b c", TCISDK.getChannelUserInfo().getUIN());
	}

	@Test
	public void supplierTypeSendsUsType() throws Exception {
		MainActivity main = startMain();
		unity(main, 0x12, null);
		metaData().putInt("USType", 2);
		unity(main, 0x12, null);
		// Without USType meta-data the answer is the channel name; once it is set to 2, the number
		// is sent instead.
		assertEquals(asList("SDKCallBackObj.OnUSType UC", "SDKCallBackObj.OnUSType 2"), unityMessages());
	}

	@Test
	public void shareOfADecodableImageAnswersOnShareAndOfOtherFilesNothing() throws Exception {
		MainActivity main = startMain();
		// With invalid image data disallowed, Robolectric cannot decode the properties file as a
		// bitmap; the argument is path#shareType.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		unity(main, 0x13, "src/test/resources/robolectric.properties#0");
		assertTrue(unityMessages().isEmpty());
		unity(main, 0x13, "src/main/res/drawable/app_icon.png#1");
		assertEquals(asList("SDKCallBackObj.OnShare 1"), unityMessages());
	}

	@Test
	public void requestExitConfirmRunsTheExitFlow() throws Exception {
		MainActivity main = startMain();
		unity(main, 0x14, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(asList("SDKCallBackObj.OnExit 退出成功!"), unityMessages());
	}

	@Test
	public void packageNameSendsGetPackName() throws Exception {
		MainActivity main = startMain();
		unity(main, 0x1f, null);
		assertEquals(asList("SDKCallBackObj.GetPackName com.cydevo.doa5if"), unityMessages());
	}

	@Test
	public void antiAddictionSendsTheStatusCode() throws Exception {
		MainActivity main = startMain();
		unity(main, 0x20, null);
		assertEquals(asList("SDKCallBackObj.GetAntiAddcitionData 217001"), unityMessages());
	}

	@Test
	public void restartRelaunchesTheAppAndEndsTheProcess() throws Exception {
		MainActivity main = startMain();
		// The relaunch goes to the notice screen, and the kill is awaited rather than checked at
		// once because it may happen after restartApplication returns.
		main.restartApplication();
		assertTrue(main.isFinishing());
		Intent relaunch = nextStarted();
		assertEquals("com.obnorel.sdk.TCINoticeActivity", relaunch.getComponent().getClassName());
		waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
