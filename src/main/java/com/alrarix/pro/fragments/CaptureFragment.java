/*
 * Hosts a capture screen inside a fragment. startCapture builds an f instance for the given
 * activity, launches CaptureActivity through it under the id "capture", sets that activity's a and
 * b fields, registers the listener and keeps the returned Window. onCreateView returns that
 * window's decor view widened to the display width, and the lifecycle callbacks pass resume, stop,
 * destroy and state saving on to the same f instance. startCapture must therefore run before the
 * view is created or the fragment is resumed, because both read fields that it sets.
 */
package com.alrarix.pro.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.f;
import com.google.zxing.client.android.g;

@SuppressLint("ValidFragment")
public class CaptureFragment extends Fragment{

	private f captureManager;
    private FragmentActivity thisActivity;
    Window window;

    public CaptureFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = window.getDecorView();
        mainView.setVisibility(View.VISIBLE);
        mainView.setFocusableInTouchMode(true);

        final WindowManager wm = (WindowManager) mainView.getContext().getSystemService(Context.WINDOW_SERVICE);
        ((ViewGroup) mainView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the default display, so the embedded window fills the screen
        // horizontally; the height already in the window's attributes is kept.
        params.width = wm.getDefaultDisplay().getWidth();
        window.setAttributes(params);

        return mainView;
    }

    void startCapture(Bundle savedInstanceState, FragmentActivity activity, g listener) { 
	    try {
	        // A null activity keeps the one from an earlier call, so a later call may pass null
	        // only after a first call has supplied an activity.
	        if (activity != null) {
	            thisActivity = activity;
	        }
	        captureManager = new f(thisActivity, true);
	        captureManager.dispatchCreate(savedInstanceState);
	 
	        Intent intent = new Intent(thisActivity, CaptureActivity.class);
	        window = captureManager.startActivity("capture", intent);
	 
	        ((CaptureActivity) captureManager.getActivity("capture")).a = true;
	        ((CaptureActivity) captureManager.getActivity("capture")).b = captureManager;
	 
	        // By the time a missing listener is detected, the f instance and the capture activity
	        // already exist; the exception raised here is caught below and rethrown unchanged.
	        if (listener != null) {
	            captureManager.a(listener);
	        } else {
	            throw new Exception("Listener not initialised");
	        }
	 
	    } catch (Throwable e) {
	        throw rethrow(e);
	    }
	}

	// Rethrows any throwable unchecked so the caller receives the original exception
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	    throw (T) thrown;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    if (savedInstanceState != null) {
        	savedInstanceState.getBundle("localActivityManagerState");
	    }
	}

	@Override
	public void onResume() {
	    super.onResume();
	    captureManager.dispatchResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putBundle("localActivityManagerState", captureManager.saveInstanceState());
	}

	@Override
	public void onStart() {
	    super.onStart();
	}

	@Override
	public void onStop() {
	    super.onStop();
	    captureManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    captureManager.dispatchDestroy(thisActivity.isFinishing());
	}
}
