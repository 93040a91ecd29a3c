/*
 * Click handler for the transaction screen's submit button; each click calls
 * TransactionFragment.submitAmount.
 */
package com.alrarix.pro.fragments;

import android.view.View;

class TransactionSubmitListener implements View.OnClickListener {
	final TransactionFragment fragment;

	TransactionSubmitListener(TransactionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitAmount();
	}

}
