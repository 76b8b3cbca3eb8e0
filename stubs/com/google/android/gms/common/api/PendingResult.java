// Stand-in for Google Play Games services.
package com.google.android.gms.common.api;

/** A call's result; here every call has finished when it returns. */
public class PendingResult<R> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public R await() {
		return result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}
