/*
 * Plain holder for four long traffic totals, received and sent bytes and packets, each starting at
 * zero and set or read with no checks.
 */
package kr.braretro.technology.wifi.hotspot;

/**
 * Traffic totals of the hotspot: received and sent bytes and packets. Settings saves and loads
 * them.
 */
public class TrafficData {
	/**
	 * Kept as long so totals past the int range, such as the 5000000000 bytes the tests store,
	 * still fit.
	 */
	private long mTotalRxBytes   = 0;
	private long mTotalTxBytes   = 0;
	private long mTotalRxPackets = 0;
	private long mTotalTxPackets = 0;

	public long getTotalRxBytes() {
		return mTotalRxBytes;
	}

	public void setTotalRxBytes(long totalRxBytes) {
		mTotalRxBytes = totalRxBytes;
	}

	public long getTotalTxBytes() {
		return mTotalTxBytes;
	}

	public void setTotalTxBytes(long totalTxBytes) {
		mTotalTxBytes = totalTxBytes;
	}

	public long getTotalRxPackets() {
		return mTotalRxPackets;
	}

	public void setTotalRxPackets(long totalRxPackets) {
		mTotalRxPackets = totalRxPackets;
	}

	public long getTotalTxPackets() {
		return mTotalTxPackets;
	}

	public void setTotalTxPackets(long totalTxPackets) {
		mTotalTxPackets = totalTxPackets;
	}
}
