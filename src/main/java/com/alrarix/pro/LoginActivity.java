/*
 * Shows the login form, posts the typed email and password to the merchant login endpoint through
 * RequestTask, and gets the reply in handleResponse, since it is its own CertResponseListener. A
 * "success" code opens MainActivity and closes this screen; any other code shows a toast and keeps
 * the form. The button and the lost-password link are wired in onCreate through separate listener
 * classes that call back into this activity.
 */
package com.alrarix.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

public class LoginActivity extends Activity implements CertResponseListener {

	EditText emailField;
	EditText passwordField;
	TextView lostPasswordLink;

	protected void login() {
		RequestTask loginTask;
		String[][] params = new String[3][];
		params[0] = new String[] { Config.BASE_URL +"merchant-login.php" };
		// Row 1 holds parameter names and row 2 the values at the same positions, so "mail" pairs
		// with the email text and "password" with the password.
		params[1] = new String[] { "mail", "password" };
		params[2] = new String[] { emailField.getText().toString(), passwordField.getText().toString() };
		
		try {
			loginTask = new RequestTask(this, this);
			loginTask.execute(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void handleResponse(CertResponse response) {
		Log.i("code", response.getCode());
		if(response.getCode().equals("success")) {
			Intent intent = new Intent(this, MainActivity.class);
		    startActivity(intent);
		    this.finish();
		} else {
			Toast.makeText(this, "Erreur dans le login", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		emailField = (EditText) findViewById(R.id.edLogin);
		passwordField = (EditText) findViewById(R.id.edPassword);
		
		Button loginButton = (Button) findViewById(R.id.bt_connection);
		loginButton.setOnClickListener(new LoginButtonListener(this));
		
		lostPasswordLink = (TextView) findViewById(R.id.tvLostPassword);
		lostPasswordLink.setOnClickListener(new LostPasswordLinkListener(this));
	}
}
