// Stand-in for Google Play Games services.
package com.google.android.gms.common.api;

/** An API a client is built with. */
public final class Api {
}
