/*
 * Eagerly created singleton that opens a plain URL connection and decodes the response stream with
 * BitmapFactory. Any exception, including a malformed URL or an HTTP error status that makes
 * getInputStream throw, becomes null.
 */
package com.alrarix.pro.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes images; BitmapCache keeps what it loads.
 */
public class ImageLoader {
	private static ImageLoader instance = new ImageLoader();

	private ImageLoader() { }

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Null when the image can't be fetched or decoded.
	 */
	public Bitmap loadBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Runs whether decoding returns a bitmap, returns null or throws.
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
