// Stand-in for Google Play Games services.
package com.google.android.gms.games.snapshot;

/** An opened saved game: its contents, and the metadata its last commit wrote. */
public class Snapshot {

	final String name;
	final SnapshotContents contents;
	SnapshotMetadataChange metadata;

	Snapshot(String name, byte[] data, SnapshotMetadataChange metadata) {
		this.name = name;
		this.contents = new SnapshotContents(data);
		this.metadata = metadata;
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
