/*
 * Handles the reply to the answers sent by QuestionsFragment. Any code other than "success" shows
 * the server's message, and the host activity must be a MainActivity for that cast.
 */
package com.alrarix.pro.fragments;

import com.alrarix.pro.MainActivity;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;

class AnswerResponseListener implements CertResponseListener {
	final QuestionsFragment fragment;

	AnswerResponseListener(QuestionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleResponse(CertResponse response) {
		if (!response.getCode().equals("success")) {
			((MainActivity) fragment.getActivity()).showMessage(response.getMessage());
		}
	}

}
