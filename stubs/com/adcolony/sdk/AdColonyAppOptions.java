// Stand-in for the AdColony SDK's app options (AdColony ad network): the stand-in serves the same
// ads whatever is set, so the options are not kept.
package com.adcolony.sdk;

public class AdColonyAppOptions {

	public AdColonyAppOptions setUserID(String userId) {
		return this;
	}
}
