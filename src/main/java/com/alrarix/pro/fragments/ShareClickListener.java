/*
 * Click handler for the offer screen's share button; each click calls OutletFragment.share.
 */
package com.alrarix.pro.fragments;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final OutletFragment fragment;

	ShareClickListener(OutletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.share();
	}

}
