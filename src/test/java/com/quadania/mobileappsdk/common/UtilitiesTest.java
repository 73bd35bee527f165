/*
 * Robolectric tests for the helper classes. They cover the input validators and the toasts or
 * alert dialogs they raise, MD5 and debug-only logging, the AES and Base64 round trips, and
 * progress and alert dialogs. They also cover external-storage reads and writes, resource lookup
 * by name, and the device data and id helpers in BaseInfoUtil. UI results are read after a pass
 * through Sdk.waitUntil, so work posted by the helpers has run first.
 */
package com.quadania.mobileappsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.quadania.mobileappsdk.sdk.dm.data.BaseInfoUtil;
import com.quadania.mobileappsdk.sdk.dm.data.GADeviceData;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Sdk;

/** The helper classes under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	private final Activity activity = Sdk.activity();

	/**
	 * A condition that is already true still gives Sdk.waitUntil a pass before the latest toast is
	 * read.
	 */
	private String toast() {
		Sdk.waitUntil(() -> true);
		return ShadowToast.getTextOfLatestToast();
	}

	private CharSequence alert() {
		Sdk.waitUntil(() -> true);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void validatorsStopAtTheFirstBadField() {
		assertTrue(ZTGiantCommonUtils.loginValidate(activity, "user", "pw"));
		assertFalse(ZTGiantCommonUtils.loginValidate(activity, "", "pw"));
		// The login and register validators report through toasts, while the password-change
		// validators below use alert dialogs.
		assertEquals("用户名不能为空", toast());
		// abc_123 is refused because the underscore is neither a digit nor a letter.
		assertFalse(ZTGiantCommonUtils.registValidate(activity, "user", "abc_123"));
		assertEquals("密码格式错误，请输入数字或者字母", toast());
		assertTrue(ZTGiantCommonUtils.registValidate(activity, "user", "abc123"));
		assertFalse(ZTGiantCommonUtils.registerPhoneValidate(activity, "13800000000", ""));
		assertEquals("验证码不能为空", toast());
		assertTrue(ZTGiantCommonUtils.registerPhoneValidate(activity, "13800000000", "1234"));
		assertFalse(ZTGiantCommonUtils.changePasswordValidate(activity, "user", "", "abc123"));
		assertEquals("旧密码不能为空", alert());
		assertTrue(ZTGiantCommonUtils.changePasswordValidate(activity, "user", "old", "abc123"));
		// abc12 is refused with the format message although it holds only letters and digits,
		// while the 6-character abc123 passes, so length counts too.
		assertFalse(ZTGiantCommonUtils.changePasswordBySMSValidate(activity, "138", "1234", "abc12"));
		assertEquals("密码格式错误，请输入数字或者字母", alert());
		assertTrue(ZTGiantCommonUtils.changePasswordBySMSValidate(activity, "138", "1234", "abc123"));

		// With no active network every validator fails first with network error 20007, before any
		// field check; otherwise the empty user name would have given the empty-name toast.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(ZTGiantCommonUtils.loginValidate(activity, "", ""));
		assertEquals("网络异常，请稍后重试(20007)", toast());
		assertFalse(ZTGiantCommonUtils.registerPhoneValidate(activity, "138", "1234"));
	}

	@Test
	public void md5AndLogOnlyInDebugMode() {
		// getMD5Str returns a 32-character lowercase hex digest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ZTGiantCommonUtils.getMD5Str("abc"));
		Sdk.start(activity, "6001");
		// ZTLog.i writes under the giant tag only after enableDebugMode.
		ZTGiantCommonUtils.ZTLog.i("quiet", "hidden");
		assertTrue(ShadowLog.getLogsForTag("giant").stream().noneMatch(l -> l.msg.contains("hidden")));
		IZTLibBase.getInstance().enableDebugMode();
		ZTGiantCommonUtils.ZTLog.i("loud", "shown");
		assertTrue(ShadowLog.getLogsForTag("giant").stream().anyMatch(l -> l.msg.contains("shown")));
	}

	@Test
	public void aesRoundTripsAndTheTwoArgumentFormEncrypts() throws Exception {
		// A 16-character key gives 128-bit AES; the three-argument Encrypt also takes a 16-byte IV
		// string.
		String key = "0123456789abcdef";
		String encrypted = ZTAESUtil.Encrypt("hello 世界", key, "0102030405060708");
		assertEquals("hello 世界", ZTAESUtil.Decrypt(encrypted, key));
		// The cipher text is canonical Base64, so decoding and re-encoding gives the same string.
		assertEquals(encrypted, ZTBase64Utils.encode(ZTBase64Utils.decode(encrypted)));
		// The two-argument Encrypt also round-trips through Decrypt.
		assertEquals("hello", ZTAESUtil.Decrypt(ZTAESUtil.Encrypt("hello", key), key));
		// A 128-bit generated key decodes to 16 bytes.
		assertEquals(16, ZTBase64Utils.decode(ZTAESUtil.getAutoCreateAESKey(128)).length);
		// Input that is not Base64 makes Decrypt return null instead of throwing.
		assertNull(ZTAESUtil.Decrypt("not base64 at all!", key));
	}

	@Test
	public void dialogsShowAndClose() {
		Sdk.start(activity, "6001");
		IZTLibBase lib = IZTLibBase.getInstance();
		// The dialog is stored in lib.mProgress so closeProgressBar can dismiss it.
		lib.mProgress = ZTProgressUtil.show(activity, "Wait", "Loading");
		Sdk.waitUntil(() -> lib.mProgress.isShowing());
		lib.closeProgressBar();
		assertFalse(lib.mProgress.isShowing());
		ZTGiantCommonUtils.showDialogAlert(activity, "T", "Body");
		assertEquals("Body", alert());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// showDialogAlert gives the alert one positive button labelled OK.
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		ZTGiantCommonUtils.ZTToast.showLong(activity, "long");
		assertEquals("long", toast());
	}

	@Test
	public void sdCardKeepsTextAndRefusesWhenAbsent() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// writeTOSDCard returns 0 when mounted and -1 without storage; reads of absent files or
		// removed storage return null.
		assertEquals(0, ZTGiantTools.writeTOSDCard("/zt/", "a.txt", "saved"));
		assertEquals("saved", ZTGiantTools.readFromSDCard("/zt/a.txt"));
		assertNull(ZTGiantTools.readFromSDCard("/zt/none.txt"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(-1, ZTGiantTools.writeTOSDCard("/zt/", "a.txt", "saved"));
		assertNull(ZTGiantTools.readFromSDCard("/zt/a.txt"));
	}

	@Test
	public void resourceIdsAreFoundByName() {
		// Ids are looked up by name, and an unknown name gives 0.
		int id = ResourceUtil.getStringId(activity, "app_name");
		assertNotEquals(0, id);
		assertEquals("QuadaNia SDK", activity.getString(id));
		assertEquals(0, ResourceUtil.getLayoutId(activity, "no_such_layout"));
	}

	@Test
	public void deviceDataAndAppunid() {
		Sdk.start(activity, "6001");
		BaseInfoUtil.initGADeviceData(activity);
		GADeviceData data = GADeviceData.getInstance();
		assertEquals(activity.getPackageName(), data.getPackageName());
		assertTrue(data.getScreenwidth().matches("\\d+x\\d+"));
		// The channel comes from the channel id "1" set by Sdk.start.
		assertEquals("1", data.getChannel());
		// Clearing eventtime shows initEmptyGADeviceData fills it again as yyyy-MM-dd HH:mm:ss.
		data.setEventtime(null);
		BaseInfoUtil.initEmptyGADeviceData(activity);
		assertTrue(data.getEventtime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// 65536 is 2·32³, so in base 32 it is "2000"; the int and BigInteger forms agree.
		assertEquals("2000", BaseInfoUtil.baseString(BigInteger.valueOf(65536), 32));
		assertEquals(BaseInfoUtil.baseString(100, 32), BaseInfoUtil.baseString(BigInteger.valueOf(100), 32));
		assertEquals("edcba", BaseInfoUtil.reverseString("abcde"));
		assertEquals("55443322110000202", BaseInfoUtil.getAppunid("65536", "", "00:11:22:33:44:55"));
		// 100 is 3·32+4, "34" in base 32, which appears reversed as the leading "43".
		assertEquals("43" + "000000000000" + "3", BaseInfoUtil.getAppunid("100", "000000000000", ""));
	}
}
