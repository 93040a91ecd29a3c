/*
 * Click handler for the questions screen's submit button; each click calls submitAnswers, so
 * repeated clicks send repeated requests.
 */
package com.alrarix.pro.fragments;

import android.view.View;

class QuestionsSubmitListener implements View.OnClickListener {
	final QuestionsFragment fragment;

	QuestionsSubmitListener(QuestionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitAnswers();
	}

}
