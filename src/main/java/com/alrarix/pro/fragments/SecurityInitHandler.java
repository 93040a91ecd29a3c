/*
 * Handles the reply to the security-questions form. The server's message is always shown through
 * MainActivity, and only a "success" code pops the back stack, returning to the screen that opened
 * the form.
 */
package com.alrarix.pro.fragments;

import com.alrarix.pro.MainActivity;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;

class SecurityInitHandler implements CertResponseListener {
	final SecurityQuestionsFragment fragment;

	SecurityInitHandler(SecurityQuestionsFragment securityQuestionsFragment) {
        this.fragment = securityQuestionsFragment;
    }
	
	@Override
	public void handleResponse(CertResponse response) {
		((MainActivity) fragment.getActivity()).showMessage(response.getMessage());
		
		if(response.getCode().equals("success")) {
			fragment.getActivity().getSupportFragmentManager().popBackStack();
		}
	}
}
