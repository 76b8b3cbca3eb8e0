// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {

	private final String senderParticipantId;
	private final byte[] messageData;
	private final int isReliable;

	public RealTimeMessage(String senderParticipantId, byte[] messageData, int isReliable) {
		this.senderParticipantId = senderParticipantId;
		this.messageData = messageData;
		this.isReliable = isReliable;
	}

	public String getSenderParticipantId() {
		return senderParticipantId;
	}

	public byte[] getMessageData() {
		return messageData;
	}

	public boolean isReliable() {
		return isReliable != 0;
	}
}
