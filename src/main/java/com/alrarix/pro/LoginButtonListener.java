/*
 * Click handler for the login button that hands every click to the activity's login method, which
 * reads both fields at that moment.
 */
package com.alrarix.pro;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.login();
    }
}
