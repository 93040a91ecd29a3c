/*
 * Click handler for the validate button that forwards each click to
 * CheckoutFragment.validateCheckout, which starts the request.
 */
package com.alrarix.pro.fragments;

import android.view.View;

class CheckoutValidateClickListener implements View.OnClickListener {
	final CheckoutFragment fragment;
	
	CheckoutValidateClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onClick(View arg0) {
		fragment.validateCheckout();
	}
}
