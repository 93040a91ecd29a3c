/*
 * Stand-in for the customised ZXing scanner build's result listener (served by no registry):
 * only the member that the app calls.
 */
package com.google.zxing.client.android;

public interface g {
	/** Receives the text of a decoded code. */
	void a(String result);
}
