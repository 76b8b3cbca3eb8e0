// Stand-in for Google Play Games services.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {

	byte[] data;

	SnapshotContents(byte[] data) {
		this.data = data;
	}

	/**
	 * Always true; the library can report failure.
	 */
	public boolean writeBytes(byte[] content) {
		data = content.clone();
		return true;
	}

	public byte[] readFully() throws IOException {
		return data.clone();
	}
}
