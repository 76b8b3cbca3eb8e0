package com.games.apps.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Test helper: launches the activity as Android does and reads what Unity was sent. */
final class Game {

	private Game() {
	}

	static MainPanelActivity launch() {
		ShadowLog.clear();
		return Robolectric.buildActivity(MainPanelActivity.class).setup().get();
	}

	/** Every UnitySendMessage so far, as "object.method(message)". */
	static List<String> unity() {
		List<String> sent = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			sent.add(item.msg);
		}
		return sent;
	}

	/** Runs queued main-looper work until the condition holds or ms pass (background threads go on). */
	static boolean await(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	static boolean awaitUnity(String message, long ms) {
		return await(() -> unity().contains(message), ms);
	}
}
