/*
 * Stand-in for the customised ZXing scanner build's manager of the embedded capture screen
 * (served by no registry): only the members that CaptureFragment uses. It creates the capture
 * activity itself and gives it a Dialog's Window as its screen, since no activity can be
 * launched inside another one here.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Map;

public class f {
	private final Activity parent;
	private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();
	private Bundle state;
	g listener;

	public f(Activity parent, boolean singleMode) {
		this.parent = parent;
	}

	public void dispatchCreate(Bundle savedInstanceState) {
		state = savedInstanceState;
	}

	/** Creates the activity that the intent names and returns the window it shows in. */
	public Window startActivity(String id, Intent intent) throws Exception {
		Activity activity = (Activity) Class.forName(intent.getComponent().getClassName()).newInstance();
		activities.put(id, activity);
		return new Dialog(parent).getWindow();
	}

	public Activity getActivity(String id) {
		return activities.get(id);
	}

	public void a(g listener) {
		this.listener = listener;
	}

	/** The camera preview runs while the screen is resumed. */
	public void dispatchResume() {
		for (Activity activity : activities.values()) {
			if (activity instanceof CaptureActivity) {
				CaptureActivity.previewing = (CaptureActivity) activity;
			}
		}
	}

	public Bundle saveInstanceState() {
		return state == null ? new Bundle() : state;
	}

	public void dispatchStop() {
		if (activities.containsValue(CaptureActivity.previewing)) {
			CaptureActivity.previewing = null;
		}
	}

	public void dispatchDestroy(boolean finishing) {
		dispatchStop();
		activities.clear();
	}
}
