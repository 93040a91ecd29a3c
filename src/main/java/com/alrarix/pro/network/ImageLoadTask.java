/*
 * Fetches the bitmap on the background thread through BitmapCache. It then sets the bitmap on the
 * view in onPostExecute, which runs on the UI thread. A null result falls back to the placeholder
 * resource.
 */
package com.alrarix.pro.network;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.alrarix.pro.config.BitmapCache;

/**
 * Loads an image through BitmapCache off the UI thread and shows it, or the placeholder when there
 * is none.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private final String url;
	private final ImageView view;
	/**
	 * Drawable resource id shown when no bitmap comes back.
	 */
	private final int placeholder;

	public ImageLoadTask(String url, ImageView view, int placeholder) {
		this.url = url;
		this.view = view;
		this.placeholder = placeholder;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return BitmapCache.getInstance().getBitmap(url);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(placeholder);
		}
	}
}
