// Stand-in for the AdColony SDK's user metadata (AdColony ad network): the stand-in does no
// targeting, so the metadata is not kept.
package com.adcolony.sdk;

public class AdColonyUserMetadata {

	public AdColonyUserMetadata setUserAge(int age) {
		return this;
	}

	public AdColonyUserMetadata setUserEducation(String education) {
		return this;
	}

	public AdColonyUserMetadata setUserGender(String gender) {
		return this;
	}
}
