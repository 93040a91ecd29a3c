/*
 * Click handler for the offer screen's wish button; each click calls
 * OutletFragment.toggleWishlist.
 */
package com.alrarix.pro.fragments;

import android.view.View;

class WishClickListener implements View.OnClickListener {
	final OutletFragment fragment;

	WishClickListener(OutletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.toggleWishlist();
	
	}

}
