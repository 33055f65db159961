/*
 * Checks that SharedIO writes strings, ints, booleans and longs into the preferences file it names
 * and reads them back, returning the caller's default for a missing key.
 */
package kr.braretro.technology.wifi.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedIOTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedIO io = new SharedIO(app);

	@Test
	public void eachTypeReadsBackFromItsNamedFile() {
		io.write("options", "s", "text");
		io.write("options", "i", 7);
		io.write("options", "b", true);
		io.write("options", "l", 5000000000L);

		assertEquals("text", io.read("options", "s", "none"));
		assertEquals(7, io.read("options", "i", 0));
		assertTrue(io.read("options", "b", false));
		assertEquals(5000000000L, io.read("options", "l", 0L));
		assertTrue(app.getSharedPreferences("options", Context.MODE_PRIVATE).contains("s"));
		// A write lands only in the file it names; another file stays without the key.
		assertFalse(app.getSharedPreferences("hotspot", Context.MODE_PRIVATE).contains("s"));

		// Missing keys of every type give back the default passed in.
		assertEquals("none", io.read("options", "missing", "none"));
		assertEquals(9, io.read("options", "missing", 9));
		assertTrue(io.read("options", "missing", true));
		assertEquals(9L, io.read("options", "missing", 9L));
	}

	@Test
	public void aKeyOfAnotherTypeReadsAsThatTypesEmptyValue() {
		io.write("options", "s", "text");
		io.write("options", "i", 7);

		// A key stored as another type neither throws nor returns the default: it reads as that
		// type's empty value, "", 0, false or 0L.
		assertEquals("", io.read("options", "i", "none"));
		assertEquals(0, io.read("options", "s", 9));
		assertFalse(io.read("options", "s", true));
		assertEquals(0L, io.read("options", "i", 9L));
	}
}
