/*
 * Splash screen that asks the session-check endpoint whether the current session is still valid
 * and routes on the answer. A "success" code goes to MainActivity and anything else goes to
 * LoginActivity; both paths finish the splash, so Back cannot return to it.
 */
package com.alrarix.pro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

public class SplashScreenActivity extends FragmentActivity implements CertResponseListener {

	private LinearLayout splashLayout;

	@Override
	public void handleResponse(CertResponse response) {
		if(response.getCode().equals("success")) {
			Intent intent = new Intent(this, MainActivity.class);
		    startActivity(intent);
		    this.finish();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
		    startActivity(intent);
		    this.finish();
		}
	}
	
	public void checkSession() {
		RequestTask sessionTask;
		String[][] params = new String[1][];
		// Only the URL row is sent; this request carries no names or values.
		params[0] = new String[] { Config.BASE_URL +"merchant-check.php" };
		
		try {
			sessionTask = new RequestTask(this, this, false);
			sessionTask.execute(params);
		} catch (Exception e) {
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkSession();
		
		setContentView(R.layout.splash);
		splashLayout = (LinearLayout) findViewById(R.id.llSplash);
	}
}
