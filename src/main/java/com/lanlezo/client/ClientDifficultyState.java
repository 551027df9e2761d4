/*
 * Holds one static snapshot that CdDebugEntry reads. LanleZoClient calls clear on disconnect.
 */
package com.lanlezo.client;

import com.lanlezo.net.DifficultySnapshot;

/** Client-side copy of the current difficulty snapshot. */
public final class ClientDifficultyState
{
	private static DifficultySnapshot snapshot = DifficultySnapshot.DISABLED;

	private ClientDifficultyState(){}

	public static void accept(DifficultySnapshot value)
	{
		// Null is stored as DISABLED, so snapshot() and isActive() never see null.
		snapshot = value == null ? DifficultySnapshot.DISABLED : value;
	}

	public static void clear()
	{
		snapshot = DifficultySnapshot.DISABLED;
	}

	public static DifficultySnapshot snapshot()
	{
		return snapshot;
	}

	public static boolean isActive()
	{
		return snapshot.enabled();
	}
}
