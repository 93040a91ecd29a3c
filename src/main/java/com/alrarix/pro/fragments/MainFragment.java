/*
 * Main menu of buttons, all routed to this fragment's onClick, which tells them apart by comparing
 * the clicked view with each stored button. Most buttons replace the content_frame container with
 * a new fragment and add that change to the back stack under the fragment's class name, so Back
 * returns to this menu. The logout button instead posts to the logout endpoint and lets
 * LogoutResponseHandler finish the activity. This fragment's own handleResponse does nothing,
 * since the logout reply goes to that separate handler.
 */
package com.alrarix.pro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alrarix.pro.R;
import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

public class MainFragment extends Fragment implements View.OnClickListener, CertResponseListener {
	
	Button accountBalanceButton;
	Button operationsButton;
	Button outletButton;
	Button logoutButton;
	Button changePinButton;
	Button secretQuestionButton;
	Button cashieringButton;
	Button cgvButton;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		accountBalanceButton = (Button) view.findViewById(R.id.bt_get_account_balance);
		operationsButton = (Button) view.findViewById(R.id.bt_get_operations);
		outletButton = (Button) view.findViewById(R.id.bt_get_outlet);
		logoutButton = (Button) view.findViewById(R.id.bt_logout);
		changePinButton = (Button) view.findViewById(R.id.bt_change_pin);
		secretQuestionButton = (Button) view.findViewById(R.id.bt_secret_q);
		cashieringButton = (Button) view.findViewById(R.id.bt_cashiering);
		cgvButton = (Button) view.findViewById(R.id.bt_cgv);

		accountBalanceButton.setOnClickListener(this);
		operationsButton.setOnClickListener(this);
		outletButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		changePinButton.setOnClickListener(this);
		secretQuestionButton.setOnClickListener(this);
		cashieringButton.setOnClickListener(this);
		cgvButton.setOnClickListener(this);

		// The title is set each time the view is created, so it comes back when Back returns to
		// this menu.
		getActivity().setTitle("Example Merchant");
		return view;
	}
	
	private void logout() {
		RequestTask logoutTask;
		try {
			logoutTask = new RequestTask(this.getActivity(), new LogoutResponseHandler(this));
			// Logout sends the URL row plus empty name and value rows, so no parameters are
			// posted.
			logoutTask.execute(new String[][] { {Config.BASE_URL + "merchant-logout.php" }, new String[]{}, new String[]{} });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void handleResponse(CertResponse response) {}


	@Override
	public void onClick(View v) {
		// The account-balance button opens OperationsFragment, while the operations button opens
		// the blank EmptyFragment.
		if(v == accountBalanceButton) {
			getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new OperationsFragment())
				.addToBackStack(OperationsFragment.class.getName())
				.commit();
		} else if (v == operationsButton) {
			getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new EmptyFragment())
				.addToBackStack(EmptyFragment.class.getName())
				.commit();
		} else if (v == outletButton) {
			getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new ScanFragment())
				.addToBackStack(ScanFragment.class.getName())
				.commit();
		} else if (v == logoutButton) {
			logout();
		} else if (v == changePinButton) {
			// The change-PIN button opens QuestionsFragment, and the secret-question button opens
			// SecurityQuestionsFragment.
			getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new QuestionsFragment())
				.addToBackStack(QuestionsFragment.class.getName())
				.commit();
		} else if (v == secretQuestionButton) {
			
			getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.content_frame, new SecurityQuestionsFragment())
			.addToBackStack(SecurityQuestionsFragment.class.getName())
			.commit();
			
		} else if (v == cashieringButton) {
			getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.content_frame, new TransactionFragment())
			.addToBackStack(TransactionFragment.class.getName())
			.commit();
		} else if (v == cgvButton) {
			// The URL is set on the new WebViewFragment before the transaction is committed.
			WebViewFragment fragment = new WebViewFragment();
			fragment.setUrl("http://merchant.example/pages/cgv.html");
			getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.content_frame, fragment)
			.addToBackStack(WebViewFragment.class.getName())
			.commit();
		}
	}
}
