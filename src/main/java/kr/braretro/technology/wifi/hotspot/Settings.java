/*
 * Keeps the app's usage counters and flags in the "hotspot" shared preferences file through
 * SharedIO, and separately stores running traffic totals there. The save and load methods
 * round-trip every field. Most mutators call load, change one field and then save, so they work on
 * the stored values. The plain setters and getters only touch memory. Each call to increase
 * re-ranks the user as medium or heavy by the execute count, and the isMax methods use modulo on
 * the counts to decide when a limit is hit.
 */
package kr.braretro.technology.wifi.hotspot;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Settings {
	private static final String TAG            = "Settings";
	
	/**
	 * The medium and heavy tiers keep the same execute limit of 6. Only the heavy tier lowers the
	 * ad limit, from 3 to 2.
	 */
	private static final int    USER_MAX_EXECUTE_COUNT      = 6;
	private static final int    USER_MAX_AD_EXECUTE_COUNT   = 3;
	
	private static final int    MEDIUM_USER_MAX_EXECUTE_COUNT     = 6;
	private static final int    MEDIUM_USER_MAX_AD_EXECUTE_COUNT  = 3;
	
	private static final int    HEAVY_USER_MAX_EXECUTE_COUNT      = 6;
	private static final int    HEAVY_USER_MAX_AD_EXECUTE_COUNT   = 2;
	
	/**
	 * These are the execute-count thresholds for promotion: 6 runs for medium and 36 for heavy.
	 */
	private static final int    MEDIUM_EXECUTE_COUNT = 6;
	private static final int    HEAVY_EXECUTE_COUNT  = 36;

	
	/**
	 * These defaults apply only until load finds stored values.
	 */
	private int                 mMaxExecuteCount    = USER_MAX_EXECUTE_COUNT;
	private int                 mMaxAdExecuteCount  = USER_MAX_AD_EXECUTE_COUNT;
	private int                 mExecute            = 0;
	private int                 mAdExecute          = 0;
	private boolean             mSetupWifi          = false;
	private boolean             mWifiState          = false;
	private boolean             mMediumExecutionUser = false;
	private boolean             mHeavyExecutionUser  = false;
	private boolean             dontShowAgain = false;
	private boolean mPremium = false;
	private boolean mInterstitialAdOpend = false;

	private SharedIO            mSharedIO;
	private Context             mContext;

	public Settings(Context context) {
		this.mContext = context;
		this.mSharedIO = new SharedIO(context);
	}

	public void setPremium(boolean mPremium) {
		this.mPremium = mPremium;
		save();
	}
	
	/**
	 * Reloads every field, not just the premium flag, so any unsaved in-memory change to another
	 * field is discarded.
	 */
	public boolean getPremium(){
		load();
		
		return mPremium;
	}
	
	public void setInterstitialAdOpend(boolean mInterstitialAdOpend) {
		this.mInterstitialAdOpend = mInterstitialAdOpend;
		save();
	}
	
	public boolean getInterstitialAdOpend(){
		load();
		
		return mInterstitialAdOpend;
	}
	
	/**
	 * Writes all persisted fields. Each SharedIO write commits on its own, so this does eleven
	 * separate commits. Traffic totals are not included.
	 */
	public void save(){
		Log.d(TAG, "save mExecute: " + mExecute + ", mAdExecute: " + mAdExecute + ", dontShowAgain: " + dontShowAgain);
		mSharedIO.write("hotspot", "setupWifi", mSetupWifi);
		mSharedIO.write("hotspot", "wifi_ap_state", mWifiState);
		mSharedIO.write("hotspot", "execute", mExecute);
		mSharedIO.write("hotspot", "ad_execute", mAdExecute);
		mSharedIO.write("hotspot", "max_execute_count", mMaxExecuteCount);
		mSharedIO.write("hotspot", "max_ad_execute_count", mMaxAdExecuteCount);
		mSharedIO.write("hotspot", "medium_execution_user", mMediumExecutionUser);
		mSharedIO.write("hotspot", "heavy_execution_user", mHeavyExecutionUser);
		mSharedIO.write("hotspot", "dont_show_again", dontShowAgain);
		mSharedIO.write("hotspot", "premium", mPremium);
		mSharedIO.write("hotspot", "interstitialAd", mInterstitialAdOpend);
	}
	
	public void load(){
		mSetupWifi = mSharedIO.read("hotspot", "setupWifi", false);
		mWifiState = mSharedIO.read("hotspot", "wifi_ap_state", false);
		mExecute = mSharedIO.read("hotspot", "execute", 0);
		mAdExecute = mSharedIO.read("hotspot", "ad_execute", 0);
		// Unlike the other keys, the two limit keys fall back to the current in-memory value
		// rather than a constant.
		mMaxExecuteCount = mSharedIO.read("hotspot", "max_execute_count", mMaxExecuteCount);
		mMaxAdExecuteCount = mSharedIO.read("hotspot", "max_ad_execute_count", mMaxAdExecuteCount);
		mMediumExecutionUser = mSharedIO.read("hotspot", "medium_execution_user", false);
		mHeavyExecutionUser = mSharedIO.read("hotspot", "heavy_execution_user", false);
		dontShowAgain = mSharedIO.read("hotspot", "dont_show_again", false);
		mPremium = mSharedIO.read("hotspot", "premium", false);
		mInterstitialAdOpend = mSharedIO.read("hotspot", "interstitialAd", false);
		Log.d(TAG, "load mExecute: " + mExecute + ", mAdExecute: " + mAdExecute + ", dontShowAgain: " + dontShowAgain);
	}
	
	/**
	 * Zeroes only the stored counters. The in-memory mExecute and mAdExecute keep their values
	 * until the next load, so a save without a load first writes the old counts back.
	 */
	public void clear(){
		Log.d(TAG, "clear");
		mSharedIO.write("hotspot", "execute", 0);
		mSharedIO.write("hotspot", "ad_execute", 0);
	}
	
	/**
	 * Loads, counts one more run, applies the tier limits, then persists. For example, a stored
	 * execute count of 35 becomes 36, isHeavyUser returns true, and the limits become 6 and 2.
	 */
	public void increase(){
		this.load();
		
		mExecute++;
		
		// The heavy check runs first so its ad limit wins. If the user is not yet heavy,
		// isMediumUser still re-checks heavy through its own call.
		if(isHeavyUser()){
			mMaxExecuteCount = HEAVY_USER_MAX_EXECUTE_COUNT;
			mMaxAdExecuteCount = HEAVY_USER_MAX_AD_EXECUTE_COUNT;
		}else if(isMediumUser()){
			mMaxExecuteCount = MEDIUM_USER_MAX_EXECUTE_COUNT;
			mMaxAdExecuteCount = MEDIUM_USER_MAX_AD_EXECUTE_COUNT;
		}
		
		Log.d(TAG, "increase mExecute: " + mExecute + ", mMaxExecuteCount: " + mMaxExecuteCount + ", mMaxAdExecuteCount: " + mMaxAdExecuteCount + ", mMediumExecutionUser: " + mMediumExecutionUser + ", mHeavyExecutionUser: " + mHeavyExecutionUser);
		
		this.save();
	}
	
	/**
	 * Adds one to the ad counter on top of the stored value, leaving the limits and tiers as they
	 * are.
	 */
	public void increaseAd(){
		this.load();
		mAdExecute++;
		Log.d(TAG, "increaseAd mAdExecute: " + mAdExecute + ", mMaxExecuteCount: " + mMaxExecuteCount + ", mMaxAdExecuteCount: " + mMaxAdExecuteCount + ", mMediumExecutionUser: " + mMediumExecutionUser + ", mHeavyExecutionUser: " + mHeavyExecutionUser);
		
		this.save();
	}
	
	/**
	 * Sets the heavy flag once the count reaches 36. The analytics event is sent only when the
	 * flag was false before, so it fires once per promotion after the flag is saved. The cast
	 * requires the application context to be a MainApplication. The flag changes only in memory
	 * until save runs.
	 */
	public boolean isHeavyUser(){
		if(mExecute >= HEAVY_EXECUTE_COUNT){
			if(!mHeavyExecutionUser){
				Log.d(TAG, "############## Heavy Execution User ###############");
				Tracker t = ((MainApplication) mContext.getApplicationContext()).getTracker(MainApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder().setCategory("Settings").setAction("isHeavyUser").setLabel("Heavy User").build());
				
			}
			mHeavyExecutionUser = true;
		}
		return mHeavyExecutionUser;
	}
	
	public boolean isMediumUser(){
		// Reaching 6 runs marks the user as medium and also checks for heavy. The return value
		// reports only the medium flag.
		if(mExecute >= MEDIUM_EXECUTE_COUNT){
			if(!mMediumExecutionUser){
				Log.d(TAG, "############## Medium Execution User ###############");
				Tracker t = ((MainApplication) mContext.getApplicationContext()).getTracker(MainApplication.TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder().setCategory("Settings").setAction("isMediumUser").setLabel("Medium User").build());
			}
			mMediumExecutionUser = true;
			isHeavyUser();
		}
		return mMediumExecutionUser;
	}
	
	/**
	 * Returns the in-memory limit without reloading. Callers see stored values only after a load
	 * or a method that loads.
	 */
	public int getMaxExecuteCount() {
		Log.d(TAG, "getMaxExecuteCount mExecute: " + mExecute + ", mMaxExecuteCount: " + mMaxExecuteCount);
		return this.mMaxExecuteCount;
	}
	
	public void setMaxExecuteCount(int maxExecuteCount) {
		this.mMaxExecuteCount = maxExecuteCount;
	}
	
	public int getMaxAdExecuteCount() {
		Log.d(TAG, "getMaxAdExecuteCount mAdExecute: " + mAdExecute + ", mMaxAdExecuteCount: " + mMaxAdExecuteCount);
		return mMaxAdExecuteCount;
	}
	
	public void setMaxAdExecuteCount(int maxAdExecuteCount) {
		this.mMaxAdExecuteCount = maxAdExecuteCount;
	}
	
	/**
	 * Like the other plain accessors, this reads and writes memory only. A set value is lost
	 * unless save runs before the next load.
	 */
	public int getExecute() {
		return mExecute;
	}
	
	public void setExecute(int execute) {
		mExecute = execute;
	}
	
	public int getAdExecute() {
		return mAdExecute;
	}
	
	public void setAdExecute(int adExecute) {
		mAdExecute = adExecute;
	}
	
	public boolean isSetupWifi() {
		return mSetupWifi;
	}
	
	/**
	 * Reloads first so the save that follows does not overwrite stored counters with stale
	 * in-memory ones.
	 */
	public void setupWifi(boolean setupWifi) {
		this.load();
		mSetupWifi = setupWifi;
		this.save();
	}

	public boolean isWifiState() {
		return mWifiState;
	}

	public void setWifiState(boolean wifiState) {
		this.load();
		mWifiState = wifiState;
		this.save();
	}
	
	/**
	 * Returns true whenever the count is a multiple of the limit. With a limit of 6, counts 0, 6
	 * and 12 give true and 13 gives false. A limit of 0 would throw ArithmeticException.
	 */
	public boolean isMaxExecuteCountReached(){
		Log.d(TAG, "isMaxExecuteCountReached");
		return mExecute % mMaxExecuteCount == 0;
	}
	
	public boolean isMaxAdExecuteCountReached(){
		Log.d(TAG, "isMaxAdExecuteCountReached mAdExecute: " + mAdExecute + ", mMaxAdExecuteCount: " + mMaxAdExecuteCount);
		// The check mAdExecute > 0 keeps a zero count from matching. With the heavy limit of 2,
		// counts 2, 4 and 6 give true.
		return mAdExecute % mMaxAdExecuteCount == 0 && mAdExecute > 0;
	}
	
	/**
	 * Persists only this key and skips the full save.
	 */
	public void setDontShowAgain(boolean value){
		dontShowAgain = value;
		mSharedIO.write("hotspot", "dont_show_again", dontShowAgain);
	}
	
	public boolean isDontShowAgain(){
		return dontShowAgain;
	}
	
	/**
	 * Traffic totals use their own keys, and save, load and clear never touch them.
	 */
	public void saveTrafficData(TrafficData td){
		Log.d(TAG, "saveTrafficData TD rx bytes: " + td.getTotalRxBytes());
		Log.d(TAG, "saveTrafficData TD tx bytes: " + td.getTotalTxBytes());
		Log.d(TAG, "saveTrafficData TD rx packets: " + td.getTotalRxPackets());
		Log.d(TAG, "saveTrafficData TD tx packets: " + td.getTotalTxPackets());
		mSharedIO.write("hotspot", "total_rx_bytes", td.getTotalRxBytes());
		mSharedIO.write("hotspot", "total_tx_bytes", td.getTotalTxBytes());
		mSharedIO.write("hotspot", "total_rx_packets", td.getTotalRxPackets());
		mSharedIO.write("hotspot", "total_tx_packets", td.getTotalTxPackets());
	}
	
	public TrafficData loadTrafficData(){
		TrafficData td = new TrafficData();
		// Missing keys read as 0, so a first load returns an all-zero TrafficData.
		long totalRxBytes = mSharedIO.read("hotspot", "total_rx_bytes", 0L);
		long totalTxBytes = mSharedIO.read("hotspot", "total_tx_bytes", 0L);
		long totalRxPackets = mSharedIO.read("hotspot", "total_rx_packets", 0L);
		long totalTxPackets = mSharedIO.read("hotspot", "total_tx_packets", 0L);
		td.setTotalRxBytes(totalRxBytes);
		td.setTotalTxBytes(totalTxBytes);
		td.setTotalRxPackets(totalRxPackets);
		td.setTotalTxPackets(totalTxPackets);
		Log.d(TAG, "loadTrafficData TD rx bytes: " + td.getTotalRxBytes());
		Log.d(TAG, "loadTrafficData TD tx bytes: " + td.getTotalTxBytes());
		Log.d(TAG, "loadTrafficData TD rx packets: " + td.getTotalRxPackets());
		Log.d(TAG, "loadTrafficData TD tx packets: " + td.getTotalTxPackets());
		
		return td;
	}
}
