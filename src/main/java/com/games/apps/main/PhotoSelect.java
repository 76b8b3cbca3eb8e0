package com.games.apps.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the player take a photo (result 1001) or pick one from the gallery (result 1002), then
 * copies it into the folder dirName on the external storage (where getSDdir points Unity) and
 * reports the copy's path.
 */
public class PhotoSelect
{
	public interface PhotoListener
	{
		void onPhotoSuccessfullyGet(String path);

		void onPhotoError(String message);
	}

	private PhotoListener listener;
	private File dir;
	/** Where the camera writes its photo; grabImage copies it from here. */
	private File cameraFile;

	public void photoSelect(final Activity activity, String dirName, PhotoListener photoListener)
	{
		listener = photoListener;
		dir = new File(Environment.getExternalStorageDirectory(), dirName);
		new AlertDialog.Builder(activity).setItems(new String[] { "Camera", "Gallery" }, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				try {
					if (which == 0) {
						cameraFile = new File(Environment.getExternalStorageDirectory(), "camera_photo.jpg");
						Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
						activity.startActivityForResult(camera, 1001);
					} else {
						activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1002);
					}
				} catch (Exception e) {
					listener.onPhotoError(e.getMessage());
				}
			}
		}).show();
	}

	/** Copies the picked image at path (or, for the camera, the photo it took) into dirName. */
	public void grabImage(Context context, String path, boolean isCamera)
	{
		try {
			File source = isCamera ? cameraFile : new File(path);
			dir.mkdirs();
			File saved = new File(dir, System.currentTimeMillis() + "_" + source.getName());
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(saved);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			listener.onPhotoSuccessfullyGet(saved.getAbsolutePath());
		} catch (Exception e) {
			listener.onPhotoError(e.getMessage());
		}
	}
}
