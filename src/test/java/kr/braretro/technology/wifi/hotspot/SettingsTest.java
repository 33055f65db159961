/*
 * Checks Settings against the preferences it stores: usage tiers from the run count, the ad
 * limits, options that persist across instances, and traffic totals. Tests often read state
 * through a fresh instance after load(), which proves a value was stored and not only held in
 * memory. Tier events are counted from messages logged under the Settings tag.
 */
package kr.braretro.technology.wifi.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Counts Settings-tag log messages containing the text, so a test can tell an event was sent
	 * once and not again on later runs.
	 */
	private static int logged(String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Settings")) {
			if (item.msg.contains(text)) count++;
		}
		return count;
	}

	private void increase(Settings settings, int times) {
		for (int i = 0; i < times; i++) settings.increase();
	}

	@Test
	public void increaseTiersTheUserAndSendsEachTierEventOnce() {
		assertTrue(app instanceof MainApplication);
		Settings settings = new Settings(app);
		increase(settings, 5);
		assertFalse(settings.isMediumUser());
		assertEquals(0, logged("Medium Execution User"));

		// The sixth run makes the user medium, with an execute limit of 6 and an ad limit of 3.
		settings.increase();
		Settings medium = new Settings(app);
		medium.load();
		assertTrue(medium.isMediumUser());
		assertFalse(medium.isHeavyUser());
		assertEquals(6, medium.getMaxExecuteCount());
		assertEquals(3, medium.getMaxAdExecuteCount());

		// A new instance that never called load() still adds to the stored count: 6 plus 30 gives
		// 36, a heavy user whose ad limit drops to 2.
		increase(new Settings(app), 30);
		Settings heavy = new Settings(app);
		heavy.load();
		assertEquals(36, heavy.getExecute());
		assertTrue(heavy.isHeavyUser());
		assertEquals(6, heavy.getMaxExecuteCount());
		assertEquals(2, heavy.getMaxAdExecuteCount());

		// Further runs on the first instance log neither tier event again.
		increase(settings, 2);
		assertEquals(1, logged("Medium Execution User"));
		assertEquals(1, logged("Heavy Execution User"));
	}

	@Test
	public void adDecisionsFollowTheLimits() {
		Settings settings = new Settings(app);
		settings.load();
		// With zero runs stored, the execute limit already reads as reached while the ad limit
		// does not.
		assertTrue(settings.isMaxExecuteCountReached());
		assertFalse(settings.isMaxAdExecuteCountReached());

		List<Integer> runs = new ArrayList<Integer>();
		List<Integer> adRuns = new ArrayList<Integer>();
		for (int i = 1; i <= 12; i++) {
			settings.increase();
			if (settings.isMaxExecuteCountReached()) runs.add(i);
			if (i <= 7) {
				settings.increaseAd();
				if (settings.isMaxAdExecuteCountReached()) adRuns.add(i);
			}
		}
		// Limits repeat: the execute limit is reached on runs 6 and 12, the ad limit on ad runs 3
		// and 6.
		assertEquals(Arrays.asList(6, 12), runs);
		assertEquals(Arrays.asList(3, 6), adRuns);

		settings.setInterstitialAdOpend(true);
		// The flag is written at once, so an instance that never loaded still sees it.
		assertTrue(new Settings(app).getInterstitialAdOpend());
	}

	@Test
	public void optionsPersistAcrossInstancesAndClearResetsOnlyTheCounters() {
		Settings settings = new Settings(app);
		settings.increase();
		settings.increaseAd();
		settings.setupWifi(true);
		settings.setWifiState(true);
		settings.setDontShowAgain(true);
		settings.setPremium(true);

		Settings other = new Settings(app);
		other.load();
		assertEquals(1, other.getExecute());
		assertEquals(1, other.getAdExecute());
		other.clear();

		Settings cleared = new Settings(app);
		cleared.load();
		assertEquals(0, cleared.getExecute());
		assertEquals(0, cleared.getAdExecute());
		assertTrue(cleared.isSetupWifi());
		assertTrue(cleared.isWifiState());
		assertTrue(cleared.isDontShowAgain());
		assertTrue(cleared.getPremium());

		settings.setPremium(false);
		assertFalse(new Settings(app).getPremium());
	}

	@Test
	public void trafficTotalsPersistAndSurviveClear() {
		TrafficData none = new Settings(app).loadTrafficData();
		assertEquals(0L, none.getTotalRxBytes() + none.getTotalTxBytes() + none.getTotalRxPackets() + none.getTotalTxPackets());

		TrafficData td = new TrafficData();
		// A byte count past the int range checks that totals are stored as long.
		td.setTotalRxBytes(5000000000L);
		td.setTotalTxBytes(2);
		td.setTotalRxPackets(3);
		td.setTotalTxPackets(4);
		new Settings(app).saveTrafficData(td);

		Settings other = new Settings(app);
		other.clear();
		TrafficData back = other.loadTrafficData();
		assertEquals(5000000000L, back.getTotalRxBytes());
		assertEquals(2L, back.getTotalTxBytes());
		assertEquals(3L, back.getTotalRxPackets());
		assertEquals(4L, back.getTotalTxPackets());
	}
}
