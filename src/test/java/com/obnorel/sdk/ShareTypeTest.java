/*
 * Replaces TCISDK.instance with a TCIFunction that only records the share type, then sends share
 * command 0x13 with the icon and types "0", "1" and "7".
 */
package com.obnorel.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cydevo.doa5if.AppHost;
import com.cydevo.doa5if.MainActivity;
import com.obnorel.sdk.config.TCISDKConstant.SHARE_TYPE;
import com.obnorel.sdk.plugin.TCIFunction;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ShareTypeTest extends AppHost {

	@Test
	public void shareTypeZeroIsWechatOneIsMomentsOtherIsDefault() throws Exception {
		List<SHARE_TYPE> shared = new ArrayList<SHARE_TYPE>();
		TCISDK.instance = new TCIFunction() {
			@Override
			public void doShare(Activity context, Bitmap image, SHARE_TYPE share_type) {
				shared.add(share_type);
			}
		};
		MainActivity main = startMain();
		// "7" stands for any value other than 0 or 1, which must map to DEFAULT.
		for (String type : new String[] { "0", "1", "7" }) {
			unity(main, 0x13, "src/main/res/drawable/app_icon.png#" + type);
		}
		assertEquals(asList(SHARE_TYPE.WECHAT, SHARE_TYPE.MOMENTS, SHARE_TYPE.DEFAULT), shared);
	}
}
