// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer.turnbased;

public interface OnTurnBasedMatchUpdateReceivedListener {

	void onTurnBasedMatchReceived(TurnBasedMatch match);
}
