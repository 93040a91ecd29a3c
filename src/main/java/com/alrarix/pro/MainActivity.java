/*
 * Sets the activity_main layout and, only on a fresh start, puts MainFragment into content_frame.
 * showMessage gives any screen a long toast.
 */
package com.alrarix.pro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alrarix.pro.fragments.MainFragment;

/**
 * Hosts the menu and every screen opened from it in content_frame.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// On recreation the fragment manager restores the shown screen, so adding here again would
		// stack a second MainFragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(R.id.content_frame, new MainFragment())
				.commit();
		}
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
