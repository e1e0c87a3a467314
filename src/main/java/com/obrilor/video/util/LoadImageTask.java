package com.obrilor.video.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the image at a URL off the main thread and shows it in the image view. A failed fetch
 * leaves the view as it was.
 */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
	private final ImageView imgv;

	public LoadImageTask(ImageView imgv) {
		this.imgv = imgv;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try (InputStream in = new URL(urls[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imgv.setImageBitmap(bitmap);
		}
	}
}
