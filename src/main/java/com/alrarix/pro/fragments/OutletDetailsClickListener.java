/*
 * Opens the outlet details for the offer captured when the checkout screen was bound. Each click
 * builds a new OutletFragment, gives it that offer and puts it in content_frame on the back stack,
 * so Back returns to the checkout.
 */
package com.alrarix.pro.fragments;

import android.view.View;

import com.alrarix.pro.R;
import com.alrarix.pro.models.Offer;

class OutletDetailsClickListener implements View.OnClickListener {
	final CheckoutFragment fragment;
	private final Offer purchaseOrder;
	
	OutletDetailsClickListener(CheckoutFragment fragment, Offer purchaseOrder) {
        this.fragment = fragment;
        this.purchaseOrder = purchaseOrder;
    }
	
	@Override
	public void onClick(View arg0) {
		OutletFragment outlet = new OutletFragment();
		outlet.setOffer(purchaseOrder);
		
		fragment.getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.content_frame, outlet)
			.addToBackStack(outlet.getClass().getName())
			.commit();
	}
}
