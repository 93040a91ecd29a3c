/*
 * Click handler for the submit button that forwards each click to
 * SecurityQuestionsFragment.submitAnswers, which reads the form at that moment.
 */
package com.alrarix.pro.fragments;

import android.view.View;

class SecurityQuestionsSubmitListener implements View.OnClickListener {
	final SecurityQuestionsFragment fragment;
	
	SecurityQuestionsSubmitListener(SecurityQuestionsFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onClick(View arg0) {
		fragment.submitAnswers();
	}
}
