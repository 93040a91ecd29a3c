/*
 * Lets the user answer three questions fetched from the server. onCreateView binds the question
 * labels, answer inputs, spinners and submit button, then requests the question texts, and
 * QuestionsResponseListener writes them into the labels. A click on submit goes through
 * QuestionsSubmitListener to submitAnswers, whose reply reaches AnswerResponseListener. The
 * listeners read this fragment's package-visible view fields directly, so those fields must be
 * bound before any response arrives.
 */
package com.alrarix.pro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrarix.pro.R;
import com.alrarix.pro.config.Config;
import com.alrarix.pro.network.RequestTask;

public class QuestionsFragment extends Fragment {
    TextView questionView1,questionView2,questionView3;
    EditText answerInput1,answerInput2,answerInput3;
    Spinner questionSpinner1,questionSpinner2,questionSpinner3;
    Button submitButton;

    private void loadQuestions() {
	try {
	    RequestTask task = new RequestTask(getActivity(), new QuestionsResponseListener(this));
	    String[] params = new String[] { Config.BASE_URL + "merchant-questions.php" };
	    // Only the URL array is passed here, with no names or values arrays, unlike the other
	    // requests in these fragments.
	    task.execute(params);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	View v = inflater.inflate(R.layout.questions, container, false);
	questionView1 = (TextView) v.findViewById(R.id.tvQuestion1);
	questionView2 = (TextView) v.findViewById(R.id.tvQuestion2);
	questionView3 = (TextView) v.findViewById(R.id.tvQuestion3);
	answerInput1 = (EditText) v.findViewById(R.id.edAnswer1);
	answerInput2 = (EditText) v.findViewById(R.id.edAnswer2);
	answerInput3 = (EditText) v.findViewById(R.id.edAnswer3);
	questionSpinner1 = (Spinner) v.findViewById(R.id.spQuestion1);
	questionSpinner2 = (Spinner) v.findViewById(R.id.spQuestion2);
	questionSpinner3 = (Spinner) v.findViewById(R.id.spQuestion3);
	submitButton = (Button) v.findViewById(R.id.btValiderQuestions);
	submitButton.setOnClickListener(new QuestionsSubmitListener(this));
	// Loading starts only after every view is bound, because the response listener writes into
	// questionView1 to questionView3.
	loadQuestions();
	return v;
    }
    
    protected void submitAnswers() {
	try {
	    RequestTask task = new RequestTask(getActivity(), new AnswerResponseListener(this));
	    String[] params = new String[] { Config.BASE_URL + "merchant-responses.php" };
	    // Answers go out as r1, r2 and r3 in input order; an empty input is sent as an empty
	    // string.
	    String[] names = new String[] { "r1","r2","r3" };
	    String[] values = new String[] { answerInput1.getText().toString(),answerInput2.getText().toString(),answerInput3.getText().toString()};
	    task.execute(params, names, values);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
