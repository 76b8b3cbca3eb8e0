// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Invitations reach the app only through the listener registered here. */
public class Invitations {

	public OnInvitationReceivedListener listener;

	public Intent getInvitationInboxIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
	}

	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		this.listener = listener;
	}
}
