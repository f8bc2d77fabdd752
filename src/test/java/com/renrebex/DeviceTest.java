/*
 * Robolectric tests of AndroidBridge's device and system helpers, each checked against what
 * Robolectric or the stubs record. They cover the device id and hardware addresses, model, OS
 * version, country and time zone, the clipboard, manifest meta-data, Reyun and ThinkingAnalytics
 * events, haptic feedback, whole-file reading and the attribution shutdown.
 */
package com.renrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemVibrator;
import android.view.HapticFeedbackConstants;

import com.reyun.tracking.sdk.Tracking;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemVibrator;

public class DeviceTest extends AppTest {
	@Test
	public void deviceIdIsFoundOnceAndKept() {
		// The pattern is six colon-separated pairs of upper-case hex digits.
		String mac = "([0-9A-F]{2}:){5}[0-9A-F]{2}";
		assertTrue(AndroidBridge.getMacAddress().matches(mac));
		assertTrue(AndroidBridge.getMachineHardwareAddress().matches(mac));
		String id = AndroidBridge.deviceIdentifying();
		assertFalse(id.isEmpty());
		SharedPreferences prefs = app.get().getSharedPreferences(AndroidBridge.PREFS_FILE, Context.MODE_PRIVATE);
		// The first call is expected to store the id in the app's private preferences.
		assertEquals(id, prefs.getString(AndroidBridge.PREFS_DEVICE_ID, null));
		// After the stored value is overwritten, the next call returns "KEPT", so the id is read
		// from preferences before anything else.
		prefs.edit().putString(AndroidBridge.PREFS_DEVICE_ID, "KEPT").apply();
		assertEquals("KEPT", AndroidBridge.deviceIdentifying());
	}

	@Test
	public void deviceFactsComeFromTheSystem() {
		ShadowBuild.setModel("Pixel Test");
		ShadowBuild.setVersionRelease("15");
		Locale.setDefault(Locale.JAPAN);
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		assertEquals("Pixel Test", AndroidBridge.phoneName());
		assertEquals("15", AndroidBridge.phoneOsVersion());
		// The country is expected to be the region code of the default locale, which is JP for
		// Locale.JAPAN.
		assertEquals("JP", AndroidBridge.country());
		assertEquals("Asia/Tokyo", AndroidBridge.timezone_ids());
	}

	@Test
	public void copyToClipboardSetsTheSystemClip() {
		AndroidBridge.copyToClipboard("invite code 42");
		ClipboardManager clipboard = (ClipboardManager) app.get().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void metaDataIsReadFromTheApplication() {
		// With no meta-data on the application, the helper is expected to return an empty string
		// rather than null.
		assertEquals("", AndroidBridge.metaDataByApplication("CHANNEL"));
		Bundle metaData = new Bundle();
		metaData.putString("CHANNEL", "toutiao");
		// This edits Robolectric's package info directly, so the next lookup sees the new Bundle.
		shadowOf(app.get().getPackageManager()).getInternalMutablePackageInfo(app.get().getPackageName())
			.applicationInfo.metaData = metaData;
		assertEquals("toutiao", AndroidBridge.metaDataByApplication("CHANNEL"));
		// A key that is missing from a present Bundle also gives an empty string.
		assertEquals("", AndroidBridge.metaDataByApplication("MISSING"));
	}

	@Test
	public void attributionEventsAreRecorded() {
		String id = AndroidBridge.deviceIdentifying();
		AndroidBridge.trackingioEvent("level_up");
		AndroidBridge.trackingioRegister();
		AndroidBridge.trackingioLogin();
		// Index 0 holds startup's Reyun init, so these three calls land at indexes 1 to 3, and
		// register and login are expected to pass the device id as the account id.
		assertEquals("setEvent[level_up]", Tracking.calls.get(1));
		assertEquals("setRegisterWithAccountID[" + id + "]", Tracking.calls.get(2));
		assertEquals("setLoginSuccessBusiness[" + id + "]", Tracking.calls.get(3));
	}

	@Test
	public void analyticsEventsCarryTheirJson() {
		AndroidBridge.trackEvent("level_up", "{\"level\":3}");
		// Properties that do not parse as JSON are expected to be sent as an empty object.
		AndroidBridge.trackEvent("opened", "not json");
		assertEquals("level_up {\"level\":3}", AndroidBridge.mThinkingAnalyticsSDK.queue.get(0));
		assertEquals("opened {}", AndroidBridge.mThinkingAnalyticsSDK.queue.get(1));
	}

	/** Robolectric doesn't record the haptic feedback that a view asks of the vibrator: this does. */
	@Implements(SystemVibrator.class)
	public static class ShadowHapticVibrator extends ShadowSystemVibrator {
		/**
		 * The value -1 means no haptic feedback has been seen yet.
		 */
		static int lastFeedback = -1;

		@Implementation
		protected void performHapticFeedback(int constant, boolean always, String reason, boolean fromIme) {
			// Only the constant is recorded; the other arguments are ignored.
			lastFeedback = constant;
		}
	}

	@Test
	@Config(shadows = ShadowHapticVibrator.class)
	public void vibratePerformsLongPressFeedback() {
		AndroidBridge.vibrate();
		assertEquals(HapticFeedbackConstants.LONG_PRESS, ShadowHapticVibrator.lastFeedback);
	}

	@Test
	public void filesAreReadWhole() throws Exception {
		// The text is 10 × 1000 = 10,000 characters, so a read that stops after one small
		// buffer-full would fail the comparison.
		String text = "0123456789".repeat(1000);
		File file = File.createTempFile("level", ".txt");
		file.deleteOnExit();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
		assertEquals(text, AndroidBridge.loadFileAsString(file.getPath()));
		assertEquals(text, AndroidBridge.loadReaderAsString(new StringReader(text)));
	}

	@Test
	public void destroyEndsAttribution() {
		// Destroy is expected to end with exitSdk.
		app.pause().stop().destroy();
		assertEquals("exitSdk[]", Tracking.calls.get(Tracking.calls.size() - 1));
		// The Tracking stub records nothing after exitSdk, so exitSdk stays the last call.
		AndroidBridge.trackingioEvent("after_exit");
		assertEquals("exitSdk[]", Tracking.calls.get(Tracking.calls.size() - 1));
	}
}
