/*
 * Loads the question list when the view is created, stores each question's id with its text in
 * questionsMap, and shows the same texts in all three spinners. On submit it maps each spinner's
 * selected text back to an id and posts three answers with three question ids, so the form depends
 * on questionsMap holding the texts currently shown.
 */
package com.alrarix.pro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrarix.pro.R;
import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Form for three security questions and answers. The questions come from merchant-questions.php;
 * the reply to the form goes to SecurityInitHandler.
 */
public class SecurityQuestionsFragment extends Fragment implements CertResponseListener {
	
	TextView question1Label;
	TextView question2Label;
	TextView question3Label;
	
	EditText answer1Field;
	EditText answer2Field;
	EditText answer3Field;

	Spinner question1Spinner;
	Spinner question2Spinner;
	Spinner question3Spinner;
	
	Button submitButton;

	/**
	 * Raw map from Integer id to question text; it starts empty, so every lookup gives 0 until the
	 * questions arrive.
	 */
	HashMap questionsMap = new HashMap();
	
	/**
	 * Finds the id by scanning for the entry whose text equals the spinner's selection: with {3:
	 * "A", 7: "B"} and "B" selected it returns 7. A null selection or a text not in the map
	 * returns 0, and if two ids share a text, the one met first in HashMap order wins.
	 */
	public int selectedQuestionId(Spinner spinner) {
		String selectedQuestionText = (String) spinner.getSelectedItem();
		
		for(Object id : questionsMap.keySet()) {
			if (((String) questionsMap.get(id)).equals(selectedQuestionText)) {
				// The Object key is cast to int, which unboxes the Integer stored by
				// handleResponse.
				return (int)id;
			}
		}
		
		return 0;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.init_questions, container, false);
		
		question1Label = (TextView) view.findViewById(R.id.tvQuestion1);
		question2Label = (TextView) view.findViewById(R.id.tvQuestion2);
		question3Label = (TextView) view.findViewById(R.id.tvQuestion3);
		
		answer1Field = (EditText) view.findViewById(R.id.edAnswer1);
		answer2Field = (EditText) view.findViewById(R.id.edAnswer2);
		answer3Field = (EditText) view.findViewById(R.id.edAnswer3);

		question1Spinner = (Spinner) view.findViewById(R.id.spQuestion1);
		question2Spinner = (Spinner) view.findViewById(R.id.spQuestion2);
		question3Spinner = (Spinner) view.findViewById(R.id.spQuestion3);
		
		submitButton = (Button) view.findViewById(R.id.btValiderQuestions);
		
		submitButton.setOnClickListener(new SecurityQuestionsSubmitListener(this));
		
		loadQuestions();
		return view;
	}

	private void loadQuestions() {
		try {
			RequestTask requestTask = new RequestTask(this.getActivity(), this);
			requestTask.execute(new String[][] { { Config.BASE_URL + "merchant-questions.php" } });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills questionsMap and gives each spinner the question texts, in the server's order.
	 */
	@Override
	public void handleResponse(CertResponse response) {
		if(response.getCode().equals("success")) {
			try {
				JSONArray array = new JSONArray(response.getData());
				// A new map replaces the old one, so ids from an earlier load cannot linger.
				questionsMap = new HashMap();
				List<String> texts = new ArrayList<String>();
				for(int i = 0; i < array.length(); i++) {
					questionsMap.put(array.getJSONObject(i).getInt("id"), array.getJSONObject(i).getString("question"));
					texts.add(array.getJSONObject(i).getString("question"));
				}
				// One adapter is shared by the three spinners, and each spinner still keeps its
				// own selection.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, texts);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				question1Spinner.setAdapter(adapter);
				question2Spinner.setAdapter(adapter);
				question3Spinner.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void submitAnswers() {
		RequestTask requestTask;
		
		try {
			requestTask = new RequestTask(this.getActivity(), new SecurityInitHandler(this));
			// Names and values are parallel: r1 to r3 carry the answers, and q1 to q3 carry the
			// ids selected in spinners 1 to 3 as strings, so an unset spinner sends "0".
			String[] fieldsName = new String[]{ "r1", "r2", "r3", "q1", "q2", "q3"};
			String[] fieldsValue = new String[]{
					answer1Field.getText().toString(), 
					answer2Field.getText().toString(), 
					answer3Field.getText().toString(),
					"" + selectedQuestionId(question1Spinner),
					"" + selectedQuestionId(question2Spinner),
					"" + selectedQuestionId(question3Spinner)};
			String[][] params = 
					new String[][]{
						{ Config.BASE_URL + "merchant-security-init.php" }, 
						fieldsName,
						fieldsValue
					};
			requestTask.execute(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
