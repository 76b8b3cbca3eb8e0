// Stand-in for Google Play Games services.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {

	public static final int INVITATION_TYPE_REAL_TIME = 0;
	public static final int INVITATION_TYPE_TURN_BASED = 1;

	private final String invitationId;
	private final int invitationType;

	public Invitation(String invitationId, int invitationType) {
		this.invitationId = invitationId;
		this.invitationType = invitationType;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public int getInvitationType() {
		return invitationType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Only the id and type exist here; the library's invitations also carry the inviter, the
		// participants and the creation time.
		out.writeString(invitationId);
		out.writeInt(invitationType);
	}

	public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {

		@Override
		public Invitation createFromParcel(Parcel in) {
			return new Invitation(in.readString(), in.readInt());
		}

		@Override
		public Invitation[] newArray(int size) {
			return new Invitation[size];
		}
	};
}
