// Stand-in for Google Play Games services.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/** Saved games by name; what is written becomes the saved game when it is committed. */
public class Snapshots {

	private final Map<String, Snapshot> saved = new HashMap<>();

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
		Snapshot last = saved.get(fileName);
		Snapshot opened = last != null ? new Snapshot(fileName, last.contents.data.clone(), last.metadata)
				: createIfNotFound ? new Snapshot(fileName, new byte[0], null) : null;
		return new PendingResult<OpenSnapshotResult>(() -> opened);
	}

	public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		snapshot.metadata = change;
		saved.put(snapshot.name, snapshot);
	}

	public interface OpenSnapshotResult {

		Snapshot getSnapshot();
	}
}
