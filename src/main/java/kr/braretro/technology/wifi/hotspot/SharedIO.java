package kr.braretro.technology.wifi.hotspot;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Thin wrapper over named SharedPreferences files. Each call reopens the file by name, so any
 * shared_name may be used per call.
 */
public class SharedIO {
	private SharedPreferences prefs;
	Context context;

	/**
	 * Constructor that keeps the context used to open the named shared
	 * preferences files.
	 * 
	 */
	public SharedIO(Context _context) {
		this.context = _context;
	}

	/**
	 * Returns a string variable from shared preferences based on its given key.
	 * 
	 * @param key
	 *            Key of the preference.
	 * @return Stored value as a string. Returns defValue if the value doesn't
	 *         exist and "" if it is stored with another type.
	 */
	public String read(String shared_name, String key, String defValue) {
		// The previous value is overwritten every call, so it is never shared state between calls.
		prefs = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
		// Starts as "" so a ClassCastException (key stored as another type) yields "" instead of
		// defValue.
		String value = "";
		try {
			value = prefs.getString(key, defValue);
		} catch (ClassCastException e) {
		}
		return value;
	}

	/**
	 * Returns a int variable from shared preferences based on its given key.
	 * 
	 * @param key
	 *            Key of the preference.
	 * @return Stored value as an int. Returns defValue if the value doesn't
	 *         exist and 0 if it is stored with another type.
	 */
	public int read(String shared_name, String key, int defValue) {
		prefs = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
		// Stays 0 when the key holds a non-int value; callers cannot tell that apart from a stored
		// 0.
		int value = 0;
		try {
			value = prefs.getInt(key, defValue);
		} catch (ClassCastException e) {
		}

		return value;
	}

	/**
	 * Returns a boolean variable from shared preferences based on its given
	 * key.
	 * 
	 * @param key
	 *            Key of the preference.
	 * @return Stored value as a boolean. Returns defValue if the value doesn't
	 *         exist and false if it is stored with another type.
	 */
	public boolean read(String shared_name, String key, boolean defValue) {
		prefs = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
		// A key stored with another type reads as false, not defValue.
		boolean value = false;
		try {
			value = prefs.getBoolean(key, defValue);
		} catch (ClassCastException e) {
		}

		return value;
	}

	/**
	 * Returns a long variable from shared preferences based on its given key.
	 * 
	 * @param key 
	 *            Key of the preference.
	 * @return Stored value as a long. Returns defValue if the value doesn't
	 *         exist and 0 if it is stored with another type.
	 */
	public long read(String shared_name, String key, long defValue) {
		prefs = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
		// A key stored as an int is not widened; getLong throws and the result is 0.
		long value = 0;
		try {
			value = prefs.getLong(key, defValue);
		} catch (ClassCastException e) {
		}
		return value;
	}

	/**
	 * Stores the given string value in shared preferences based on the given
	 * key and value.
	 * 
	 * @param key
	 *            Key to be stored in the shared preferences.
	 * @param value
	 *            Value to be stored in the shared preferences.
	 */
	public void write(String shared_name, String key, String value) {
		Log.d("SharedIO write", "key=" + key + ", value=" + value);
		prefs = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(key, value);
		// commit() writes synchronously, so the value is on disk when this returns. Each write
		// opens its own editor, so a multi-key save is not atomic.
		prefsEditor.commit();
	}

	/**
	 * Stores the given int value in shared preferences based on the given key
	 * and value.
	 * 
	 * @param key
	 *            Key to be stored in the shared preferences.
	 * @param value
	 *            Value to be stored in the shared preferences.
	 */
	public void write(String shared_name, String key, int value) {
		prefs = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(key, value);
		// Each write opens and commits its own editor, so the save() of eleven keys does eleven
		// separate disk writes.
		prefsEditor.commit();
	}

	/**
	 * Stores the given boolean value in shared preferences based on the given
	 * key and value.
	 * 
	 * @param key
	 *            Key to be stored in the shared preferences.
	 * @param value
	 *            Value to be stored in the shared preferences.
	 */
	public void write(String shared_name, String key, boolean value) {
		prefs = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean(key, value);
		prefsEditor.commit();
	}

	/**
	 * Stores the given long value in shared preferences based on the given key
	 * and value.
	 * 
	 * @param key
	 *            Key to be stored in the shared preferences.
	 * @param value
	 *            Value to be stored in the shared preferences.
	 */
	public void write(String shared_name, String key, long value) {
		prefs = context.getSharedPreferences(shared_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putLong(key, value);
		prefsEditor.commit();
	}
}
