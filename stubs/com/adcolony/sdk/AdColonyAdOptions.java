// Stand-in for the AdColony SDK's ad options (AdColony ad network): the stand-in's ads show no
// dialogs before or after, so the options are not kept.
package com.adcolony.sdk;

public class AdColonyAdOptions {

	public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
		return this;
	}

	public AdColonyAdOptions enableResultsDialog(boolean enable) {
		return this;
	}
}
