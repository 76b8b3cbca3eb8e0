// Stand-in for the AdColony SDK's zone (AdColony ad network): what a listener is told when a
// request is not filled.
package com.adcolony.sdk;

public class AdColonyZone {

	AdColonyZone() {
	}
}
