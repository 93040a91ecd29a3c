/*
 * Handles the logout reply by finishing the fragment's host activity, whatever code or message the
 * server returns.
 */
package com.alrarix.pro.fragments;

import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;

class LogoutResponseHandler implements CertResponseListener {
	final MainFragment fragment;

	LogoutResponseHandler(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }
	
	@Override
	public void handleResponse(CertResponse response) {
		fragment.getActivity().finish();
	}
	
}
