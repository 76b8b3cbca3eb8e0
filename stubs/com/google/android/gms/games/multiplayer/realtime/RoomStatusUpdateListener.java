// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface RoomStatusUpdateListener {

	void onPeerLeft(Room room, List<String> participantIds);

	void onPeersDisconnected(Room room, List<String> participantIds);
}
