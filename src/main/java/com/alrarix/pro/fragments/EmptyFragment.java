/*
 * Fragment with no view of its own, opened by the main menu as a blank screen.
 */
package com.alrarix.pro.fragments;

import android.support.v4.app.Fragment;

public class EmptyFragment extends Fragment {

	public EmptyFragment() {
  	}
}
