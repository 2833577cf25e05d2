/*
 * Exercises ItempApi under Robolectric, checking what each call leaves behind rather than any
 * effect on a device. Most calls are verified through the broadcast intents the shadow application
 * has recorded. Each check matches the action string, every extra's key and value, and the exact
 * extra count, so a stray key also fails. The helpers sent and assertPlainBroadcasts share the
 * application field and read that recorded list in order. The remaining tests inspect
 * Settings.System values or a PNG written into a temporary folder.
 */
package com.example.mylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItempApiTest {

	/**
	 * Gives each test a fresh directory that JUnit deletes afterwards, so the screenshot test
	 * writes only inside it.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The same application is handed to every ItempApi call, and its shadow is where the sent
	 * broadcasts are recorded.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns every broadcast the application has sent during the current test, in send order, so
	 * index 0 is the first ItempApi call made.
	 */
	private List<Intent> sent() {
		return shadowOf(app).getBroadcastIntents();
	}

	/** Checks the actions of all broadcasts sent so far, in order, and that none carries extras. */
	private void assertPlainBroadcasts(String... actions) {
		List<Intent> intents = sent();
		// Checking the size first means an unexpected extra broadcast fails here instead of being
		// skipped by the loop.
		assertEquals(actions.length, intents.size());
		for (int i = 0; i < actions.length; i++) {
			assertEquals(actions[i], intents.get(i).getAction());
			// Null extras means the intent was built with no Bundle at all, which is stricter than
			// an empty one.
			assertNull(intents.get(i).getExtras());
		}
	}

	@Test
	public void rebootAndShutdownNow() {
		ItempApi.rebootDevice(app);
		ItempApi.shutdownDevice(app);
		assertPlainBroadcasts("ads.android.setreboot.action", "ads.android.setpoweroff.action");
	}

	/**
	 * The three schedules spell their keys differently (offHour versus turnonhour versus
	 * rebootHour), so each intent is read with its own keys.
	 */
	@Test
	public void schedulesCarryTheirOwnKeys() {
		ItempApi.setPowerOffTime(app, "22", "30", "1,2,3", true);
		ItempApi.setPowerOnTime(app, "7", "05", "1,2", false);
		ItempApi.setReboot(app, "3", "15", true);
		Intent off = sent().get(0);
		assertEquals("rk.android.turnofftime.action", off.getAction());
		assertEquals("22", off.getStringExtra("offHour"));
		assertEquals("30", off.getStringExtra("offMin"));
		assertEquals("1,2,3", off.getStringExtra("offWeek"));
		// The default of false makes this pass only if enable was actually stored as true.
		assertTrue(off.getBooleanExtra("enable", false));
		// Four extras means hour, minute, week list and flag, with nothing else added.
		assertEquals(4, off.getExtras().size());
		Intent on = sent().get(1);
		assertEquals("rk.android.turnontime.action", on.getAction());
		assertEquals("7", on.getStringExtra("turnonhour"));
		assertEquals("05", on.getStringExtra("turnonmin"));
		assertEquals("1,2", on.getStringExtra("onWeek"));
		// The default here is true, so the assertion holds only if false was really stored.
		assertEquals(false, on.getBooleanExtra("turnonenable", true));
		assertEquals(4, on.getExtras().size());
		Intent reboot = sent().get(2);
		assertEquals("rk.android.reboottime.action", reboot.getAction());
		assertEquals("3", reboot.getStringExtra("rebootHour"));
		assertEquals("15", reboot.getStringExtra("rebootMin"));
		assertTrue(reboot.getBooleanExtra("rebootEnable", false));
		// Reboot has no week list, so it carries three extras instead of four.
		assertEquals(3, reboot.getExtras().size());
	}

	@Test
	public void timeSwitchOffAndOn() {
		ItempApi.disableTimeSwitch(app);
		ItempApi.enableTimeSwitch(app);
		assertPlainBroadcasts("rk.android.rtc.closeAll", "rk.android.rtc.catAll");
	}

	@Test
	public void sleepAndWakeup() {
		ItempApi.sleep(app);
		ItempApi.wakeup(app);
		assertPlainBroadcasts("rk.android.realsleepmode.action", "rk.android.wakeupmode.action");
	}

	@Test
	public void screenShotByFirmware() {
		ItempApi.screenShot(app);
		assertPlainBroadcasts("rk.android.screenshot.ACTION");
	}

	@Test
	public void screenShotForYourPathWritesPngThroughSu() throws Exception {
		// A space, apostrophes and a nested subdirectory check that neither the missing folders
		// nor the quote characters stop the file being written.
		File folder = new File(temp.getRoot(), "shots of Bob's/new");
		File png = new File(folder, "it's.png");
		ItempApi.screenShotForYourPath(folder.getPath(), "it's.png");
		// The test never creates the folder, so it must exist because the call made it.
		assertTrue(folder.isDirectory());
		byte[] head = Arrays.copyOf(Files.readAllBytes(png.toPath()), 8);
		// Compares against the eight-byte signature every PNG file begins with, so any other
		// output fails.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
	}

	@Test
	public void rotateTheScreen() {
		ItempApi.screenRotation(app);
		ItempApi.rotation(app, "90");
		// screenRotation takes no angle and sends a bare action, while rotation forwards its
		// string unchanged under the orierntion key.
		assertEquals("rk.android.screenrotation.action", sent().get(0).getAction());
		assertNull(sent().get(0).getExtras());
		Intent rotation = sent().get(1);
		assertEquals("com.itemp.orierntion.changer", rotation.getAction());
		assertEquals("90", rotation.getStringExtra("orierntion"));
		assertEquals(1, rotation.getExtras().size());
	}

	@Test
	public void logCatchAndCacheCleanFlagsStoreOneAndZero() throws Exception {
		// The values are flipped in both directions, proving true maps to 1 and false to 0 rather
		// than the first write simply persisting.
		ItempApi.autoLogCatch(app, true);
		ItempApi.cleanSystemAuto(app, false);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "auto_catch_system_log"));
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), "clear_system_cache"));
		ItempApi.autoLogCatch(app, false);
		ItempApi.cleanSystemAuto(app, true);
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), "auto_catch_system_log"));
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "clear_system_cache"));
		// These two flags are only settings writes; neither sends a broadcast.
		assertTrue(sent().isEmpty());
	}

	@Test
	public void systemTimeAndDateAsGiven() {
		// Values pass through as strings without padding or parsing, so "08" and "5" arrive
		// exactly as given.
		ItempApi.systemTime(app, "08", "5");
		ItempApi.systemDate(app, "2026", "12", "16");
		Intent time = sent().get(0);
		assertEquals("rk.android.setsystemtime.action", time.getAction());
		assertEquals("08", time.getStringExtra("hourOfDay"));
		assertEquals("5", time.getStringExtra("minute"));
		assertEquals(2, time.getExtras().size());
		Intent date = sent().get(1);
		assertEquals("rk.android.setsystemdate.action", date.getAction());
		assertEquals("2026", date.getStringExtra("year"));
		assertEquals("12", date.getStringExtra("month"));
		assertEquals("16", date.getStringExtra("day"));
		assertEquals(3, date.getExtras().size());
	}

	@Test
	public void installBlockSendsJoinedPackagesAndMode() {
		// Each package is followed by a semicolon, so {"a","b"} becomes "a;b;", and BLACKLIST_MODE
		// arrives as int 2 inside a nested Bundle.
		ItempApi.intallBlock(app, new String[] {"a", "b"}, ItempApi.BLACKLIST_MODE);
		Intent intent = sent().get(0);
		assertEquals("rk.android.setinstallpackage.action", intent.getAction());
		assertEquals(1, intent.getExtras().size());
		Bundle bundle = intent.getBundleExtra("intallBlock");
		assertEquals("a;b;", bundle.getString("intallBlockPackages"));
		// The default of -1 tells a missing mode apart from any real one.
		assertEquals(2, bundle.getInt("intallBlockMode", -1));
		assertEquals(2, bundle.size());
	}

	@Test
	public void installBlockWithNullOrNoPackagesSendsNoExtras() {
		// Both null and an empty array fall back to a bare broadcast, so the mode is dropped as
		// well.
		ItempApi.intallBlock(app, null, ItempApi.WHITELIST_MODE);
		ItempApi.intallBlock(app, new String[0], ItempApi.WHITELIST_MODE);
		assertPlainBroadcasts("rk.android.setinstallpackage.action", "rk.android.setinstallpackage.action");
	}

	@Test
	public void wtg() {
		ItempApi.wtg(app);
		assertPlainBroadcasts("com.intent.itemp.set.wtg");
	}

	@Test
	public void memoryFlashClean() {
		ItempApi.memoryFlashClean(app);
		assertPlainBroadcasts("com.intent.itemp.set.memoryclean");
	}

	@Test
	public void switchHdmiInputs() {
		ItempApi.switchHdmi_1(app);
		ItempApi.switchHdmi_2(app);
		assertPlainBroadcasts("com.itemp.hdmi1_in", "com.itemp.hdmi2_in");
	}

	@Test
	public void systemBarShowAndHide() {
		ItempApi.controlSystemBarShow(app);
		ItempApi.controlSystemBarHide(app);
		assertPlainBroadcasts("com.itemp.sysbar.show", "com.itemp.sysbar.hide");
	}

	@Test
	public void statusBarTrueShowsFalseHides() {
		// One method chooses between two actions by its boolean: true sends show, false sends
		// hide.
		ItempApi.controlStatusShowHide(app, true);
		ItempApi.controlStatusShowHide(app, false);
		assertPlainBroadcasts("com.itemp.statusbar.show", "com.itemp.statusbar.hide");
	}

	@Test
	public void wakeOnLanEnableAndDisable() {
		ItempApi.controlWolEnable(app);
		ItempApi.controlWolDisable(app);
		assertPlainBroadcasts("com.itemp.wol.enable", "com.itemp.wol.disable");
	}

	@Test
	public void soundTrueEnablesFalseDisables() {
		// Same pattern as the status bar: true selects the enable action and false the disable
		// action.
		ItempApi.controlSoundEnableDisable(app, true);
		ItempApi.controlSoundEnableDisable(app, false);
		assertPlainBroadcasts("com.itemp.sound.enable", "com.itemp.sound.disable");
	}
}
