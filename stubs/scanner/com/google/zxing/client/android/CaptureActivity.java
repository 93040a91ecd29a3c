/*
 * Stand-in for the customised ZXing scanner build's capture screen (served by no registry): only
 * the members that the app uses. The camera is a device and is not rebuilt: a camera frame is
 * handed to onFrame, decoded with ZXing's core library, and its text goes to the listener of the
 * manager that runs this screen.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {
	/** Embedded in a fragment: results go to the listener of b instead of a returned intent. */
	public boolean a;
	/** The manager that runs this screen. */
	public f b;

	/** The screen whose camera preview runs, set by its manager while resumed. */
	static CaptureActivity previewing;

	/**
	 * The camera's side: decodes a frame for the running preview. False when no preview runs or
	 * the frame holds no readable code.
	 */
	public static boolean onFrame(Bitmap frame) {
		CaptureActivity screen = previewing;
		if (screen == null || !screen.a || screen.b == null || screen.b.listener == null) {
			return false;
		}
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		String text;
		try {
			text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (NotFoundException e) {
			return false;
		}
		screen.b.listener.a(text);
		return true;
	}
}
