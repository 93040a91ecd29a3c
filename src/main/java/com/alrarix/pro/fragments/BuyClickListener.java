/*
 * Click handler that OutletFragment attaches to its buy layout; it keeps a reference to that
 * fragment.
 */
package com.alrarix.pro.fragments;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final OutletFragment fragment;

	BuyClickListener(OutletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}

}
