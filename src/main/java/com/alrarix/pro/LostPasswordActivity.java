/*
 * Lets a user ask for a password reset. The submit click posts the email field to the
 * lost-password endpoint, and the reply comes back to handleResponse, which shows the server's
 * message in a custom centred toast. The screen closes only on a "success" code, returning to
 * whatever started it; on any other code the user stays and can retry.
 */
package com.alrarix.pro;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

public class LostPasswordActivity extends Activity implements View.OnClickListener, CertResponseListener {

	EditText emailField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lost_password);
		
		emailField = (EditText) findViewById(R.id.edLostPassword);
		
		Button button = (Button) findViewById(R.id.btSubmitLostPassword);
		button.setOnClickListener(this);
	}

	@Override
	public void handleResponse(CertResponse response) {

		showToast(response.getMessage());
		
		if(response.getCode().equals("success")) {
			finish();
		}
	}
	
    public void showToast(String message) {
    	LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_wrapper));

		TextView textView = (TextView) layout.findViewById(R.id.tv_display_toast);
		textView.setText(message);
		
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		// Short duration and centre gravity with zero offsets put the message in the middle of the
		// screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}
	
	@Override
	public void onClick(View view) {
		// An empty email sends nothing and shows nothing, so clicking with a blank field has no
		// visible effect; exceptions from building or starting the task are dropped silently.
		if(!emailField.getText().toString().isEmpty()) {
			try {
				RequestTask task;
				String[][] params = new String[3][];
				// Rows follow the URL, names, values layout used by the login request; the single
				// value is the email, sent as "mail" like the login's.
				params[0] = new String[] { Config.BASE_URL + "merchant-lost-password.php" };
				params[1] = new String[] { "mail" };
				params[2] = new String[] { emailField.getText().toString() };
				
				task = new RequestTask(this, this, true);
				task.execute(params);
			} catch (Exception e) { }
		}
	}
}
