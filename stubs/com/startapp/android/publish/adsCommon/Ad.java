// Stand-in for the StartApp SDK's ad base class (StartApp ad network): what its listeners are told
// about.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
