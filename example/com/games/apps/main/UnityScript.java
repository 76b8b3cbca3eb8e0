package com.games.apps.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Plays Unity's part: launches MainPanelActivity as Android does, then calls its methods by name,
 * one line of the script a call ("method|arg|arg..."; "wait|ms" waits as a game script would),
 * letting queued work run after each, and prints each return value and each UnitySendMessage.
 * Run: mvn -q test -Dtest=UnityScript -Dscript=example/demo.script
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScript {

	private int printed = 0;

	@Test
	public void run() throws Exception {
		// A phone has free storage; the emulated one has none unless told: 1 GB free of 4 GB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
		MainPanelActivity activity = Robolectric.buildActivity(MainPanelActivity.class).setup().get();
		System.out.println("launched " + activity.getClass().getSimpleName());
		settle(100);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "example/demo.script")),
				StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.trim().split("\\|", -1);
			String[] args = Arrays.copyOfRange(parts, 1, parts.length);
			if (parts[0].equals("wait")) {
				settle(Long.parseLong(args[0]));
				continue;
			}
			System.out.println("> " + line.trim());
			Method method = find(parts[0], args.length);
			method.setAccessible(true);
			Object result = method.invoke(activity, convert(method.getParameterTypes(), args));
			if (method.getReturnType() != void.class) {
				System.out.println("= " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
			}
			settle(50);
		}
	}

	private Method find(String name, int count) {
		for (Method method : MainPanelActivity.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == count) {
				return method;
			}
		}
		throw new IllegalArgumentException("no method " + name + " with " + count + " arguments");
	}

	private static Object[] convert(Class<?>[] types, String[] args) {
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Class<?> type = types[i];
			String arg = args[i];
			if (type == int.class) {
				values[i] = Integer.parseInt(arg);
			} else if (type == long.class) {
				values[i] = Long.parseLong(arg);
			} else if (type == boolean.class) {
				values[i] = Boolean.parseBoolean(arg);
			} else if (type == String.class) {
				values[i] = arg.equals("null") ? null : arg;
			} else {
				values[i] = null;
			}
		}
		return values;
	}

	/** Runs main-looper work for ms milliseconds while background threads go on, printing Unity's messages. */
	private void settle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Unity");
			for (; printed < sent.size(); printed++) {
				System.out.println("Unity: " + sent.get(printed).msg);
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}
}
