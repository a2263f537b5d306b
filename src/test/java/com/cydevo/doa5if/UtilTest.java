/*
 * Checks PostJob and the Util helpers: a post reaching the local vendor server, query joining, and
 * the sign string with its MD5.
 */
package com.cydevo.doa5if;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.obnorel.sdk.utils.PostJob;
import com.obnorel.sdk.utils.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UtilTest extends AppHost {

	@Test
	public void postJobPostsItsParamsInTheBackground() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", "o-1");
		params.put("note", "红包 & more");
		// Calling run() directly makes the post on the test thread, so the server's report exists
		// when it is read.
		new PostJob("POST", serverRoot + "notify", params).run();
		assertEquals(params, report("notify").fields);
	}

	@Test
	public void encodeUrlAndConnectJoinPairsAsWritten() {
		List<NameValuePair> pairs = asList(new BasicNameValuePair("a b", " x&y "), new BasicNameValuePair("c", " "));
		// Worked: " x&y " is trimmed and encoded to "x%26y", the blank value becomes the text
		// "null", and the key "a b" becomes "a+b"; unencoded, ';' separates pairs; a null list
		// gives "".
		assertEquals("a+b=x%26y&c=null", Util.encodeUrl(pairs, true));
		assertEquals("a b=x&y;c=null", Util.encodeUrl(pairs, false, ";"));
		assertEquals("", Util.encodeUrl(null, true));
		assertEquals("x&y#", Util.connect(pairs, "#"));
	}

	@Test
	public void signStringTakesValuesInKeyOrderSkipsEmptyOnesAndEndsWithTheKey() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("b", "2");
		params.put("a", "1");
		params.put("c", "");
		params.put("d", null);
		params.put("B", "0");
		// Keys sort as "B", "a", "b" (upper case first); the empty "c" and null "d" are skipped,
		// giving "0#1#2#K".
		assertEquals("0#1#2#K", Util.GetSignStr(params, "K"));
		assertEquals("D41D8CD98F00B204E9800998ECF8427E", Util.MD5(""));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", Util.MD5("abc"));
	}
}
