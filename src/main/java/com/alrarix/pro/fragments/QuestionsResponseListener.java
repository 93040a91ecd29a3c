/*
 * Fills QuestionsFragment's three question labels from a successful response whose data is a JSON
 * array. The "question" strings of the first three objects go to labels 1, 2 and 3.
 */
package com.alrarix.pro.fragments;

import android.util.Log;

import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;

import org.json.JSONArray;
import org.json.JSONException;

class QuestionsResponseListener implements CertResponseListener {
	final QuestionsFragment fragment;

	QuestionsResponseListener(QuestionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleResponse(CertResponse response) {
	    Log.v("msg",response.toString());
	    if(response.getCode().equals("success")){
	    	try {
		    // With only two entries, labels 1 and 2 are set before getJSONObject(2) throws; the
		    // JSONException is only logged, and label 3 keeps its old text.
		    JSONArray array = new JSONArray(response.getData());
		    fragment.questionView1.setText(array.getJSONObject(0).getString("question"));
		    fragment.questionView2.setText(array.getJSONObject(1).getString("question"));
		    fragment.questionView3.setText(array.getJSONObject(2).getString("question"));
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	    }
	}

}
