/*
 * Tests two screens of MainPanelActivity: the splash page and the photo pick. The splash is an
 * asset page shown in a WebView inside the splash layout and hidden by hideSplashView.
 * fetchImagePath offers Camera and Gallery in an alert dialog, and the chosen item starts an
 * activity for a result. The returned photo is copied to a file whose path goes to Unity in
 * onLoadPhoto, or onPhotoError is sent when the picked file does not exist yet. The test answers
 * media store queries itself and reads the copy back to compare its bytes.
 */
package com.games.apps.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import crazygames.games.ct.R;

/** Splash and photo pick. */
@RunWith(RobolectricTestRunner.class)
public class SplashPhotoTest {

	/**
	 * Any bytes would do; the copy must match them exactly.
	 */
	private static final byte[] PHOTO = { 1, 2, 3 };

	@Test
	public void splashPageShowsInTheSplashAreaAndHides() {
		MainPanelActivity game = Game.launch();
		game.createGifSplash();
		FrameLayout area = game.findViewById(R.id.splashlayout);
		// The page is the first child of the splash area.
		assertEquals("file:///android_asset/splash.html", ((WebView) area.getChildAt(0)).getUrl());
		game.hideSplashView();
		// Hiding makes the whole area GONE, not just the page.
		assertEquals(View.GONE, area.getVisibility());
	}

	/** Offers Camera / Gallery, picks the item and returns what the activity started. */
	private static IntentForResult choose(MainPanelActivity game, int item) {
		game.fetchImagePath("photos");
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Item 0 is Camera and item 1 is Gallery.
		assertArrayEquals(new CharSequence[] { "Camera", "Gallery" }, dialog.getItems());
		dialog.clickOnItem(item);
		// Null if the click started nothing.
		return shadowOf(game).getNextStartedActivityForResult();
	}

	/** The saved photo's bytes, from the path Unity got last. */
	private static byte[] loaded() throws Exception {
		String last = Game.unity().get(Game.unity().size() - 1);
		// The message is checked first, so a wrong last message fails showing its own text.
		assertTrue(last, last.startsWith("Engine.onLoadPhoto(") && last.contains("/photos/"));
		// 19 is the length of "Engine.onLoadPhoto(", and length - 1 drops the closing parenthesis:
		// "Engine.onLoadPhoto(/data/photos/a.jpg)" gives "/data/photos/a.jpg".
		return Files.readAllBytes(new File(last.substring(19, last.length() - 1)).toPath());
	}

	@Test
	public void galleryOrCameraPhotoIsCopiedOrAnErrorTold() throws Exception {
		MainPanelActivity game = Game.launch();
		// The media store answers the gallery's pick and the scan Android makes of the camera's file.
		File picked = new File(game.getCacheDir(), "picked.jpg");
		MatrixCursor row = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		row.addRow(new Object[] { picked.getPath() });
		ContentProvider media = mock(ContentProvider.class);
		// Every query gets the one row whose DATA column is the picked path, and any call gets an
		// empty Bundle.
		when(media.query(any(), any(), any(), any(), any())).thenReturn(row);
		when(media.call(any(), any(), any())).thenReturn(new Bundle());
		ShadowContentResolver.registerProviderInternal("media", media);

		IntentForResult pick = choose(game, 1);
		assertEquals(1002, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Intent result = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
		shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, result);
		// picked.jpg does not exist yet, so the copy fails and Unity is sent onPhotoError.
		assertTrue(Game.unity().get(Game.unity().size() - 1).startsWith("Engine.onPhotoError("));
		Files.write(picked.toPath(), PHOTO);
		// After the file is written, the same result is delivered again, straight to
		// onActivityResult.
		game.onActivityResult(1002, Activity.RESULT_OK, result);
		assertArrayEquals(PHOTO, loaded());

		IntentForResult shot = choose(game, 0);
		assertEquals(1001, shot.requestCode);
		// The camera was asked to write to the EXTRA_OUTPUT URI. The test writes the bytes there
		// itself, and a null data Intent comes back, as it would from a camera.
		Files.write(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), PHOTO);
		shadowOf(game).receiveResult(shot.intent, Activity.RESULT_OK, null);
		assertArrayEquals(PHOTO, loaded());
	}
}
