/*
 * Opens LostPasswordActivity from the login screen without finishing LoginActivity, so closing the
 * lost-password screen brings the login form back.
 */
package com.alrarix.pro;

import android.content.Intent;
import android.view.View;

class LostPasswordLinkListener implements View.OnClickListener {

    final LoginActivity activity;

    LostPasswordLinkListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
    	Intent intent = new Intent(activity, LostPasswordActivity.class);
    	activity.startActivity(intent);
    }
}
