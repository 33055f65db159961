/*
 * Walks the app's preferences end to end on Robolectric and prints each result instead of
 * asserting it. It counts runs and ad runs, saves options and traffic totals through one Settings
 * and reads them back through a second one after load(), then clears the counters and round-trips
 * a SharedIO key.
 */
package kr.braretro.technology.wifi.hotspot;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the application Robolectric made from the manifest, and a Settings on it as an
 * activity of the app would make one. Run with: mvn -B test -Dtest=HotspotExample
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotExample {
	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());

		Settings settings = new Settings(app);
		// Six runs is where SettingsTest shows the user turning medium and the execute limit
		// reading as reached.
		for (int i = 0; i < 6; i++) settings.increase();
		System.out.println("runs: " + settings.getExecute() + ", medium user: " + settings.isMediumUser()
				+ ", show ad: " + settings.isMaxExecuteCountReached());
		for (int i = 0; i < 3; i++) settings.increaseAd();
		System.out.println("ad runs: " + settings.getAdExecute() + ", ad limit reached: " + settings.isMaxAdExecuteCountReached());

		settings.setupWifi(true);
		settings.setDontShowAgain(true);
		TrafficData td = new TrafficData();
		td.setTotalRxBytes(5000000000L);
		td.setTotalTxBytes(1200000L);
		td.setTotalRxPackets(3400000L);
		td.setTotalTxPackets(9000L);
		settings.saveTrafficData(td);

		Settings other = new Settings(app);
		other.load();
		TrafficData back = other.loadTrafficData();
		System.out.println("second Settings: setup Wi-Fi " + other.isSetupWifi() + ", don't show again " + other.isDontShowAgain()
				+ ", premium " + other.getPremium());
		System.out.println("traffic: rx " + back.getTotalRxBytes() + " bytes / " + back.getTotalRxPackets() + " packets, tx "
				+ back.getTotalTxBytes() + " bytes / " + back.getTotalTxPackets() + " packets");

		// clear() resets only the two counters, so both print 0 while options and traffic totals
		// stay stored.
		other.clear();
		other.load();
		System.out.println("after clear(): runs " + other.getExecute() + ", ad runs " + other.getAdExecute());

		SharedIO io = new SharedIO(app);
		io.write("example", "name", "hotspot");
		// The int read meets a string value, so by SharedIOTest it prints 0, not the default -1.
		System.out.println("SharedIO \"example\"/name: " + io.read("example", "name", "") + ", as int: " + io.read("example", "name", -1));
	}
}
