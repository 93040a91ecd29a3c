/*
 * Robolectric tests of the session flow against the merchant server: splash routing with and
 * without a session, login with a wrong and a right password, the lost-password form, and logout.
 * Activities are built directly and the tests wait on the looper for started intents, toasts or
 * finishing, since answers arrive asynchronously.
 */
package com.alrarix.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alrarix.pro.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest extends ServerTestCase {

	/**
	 * Waits until some activity start is recorded, then removes and returns it, so a later call
	 * sees only later starts.
	 */
	private static Intent started(ShadowActivity activity) throws Exception {
		waitFor(() -> activity.peekNextStartedActivity() != null);
		return activity.getNextStartedActivity();
	}

	@Test
	public void startGoesToLoginWithoutSessionAndToMenuWithOne() throws Exception {
		// Without a session the splash starts login and finishes itself.
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		assertNotNull(splash.findViewById(R.id.llSplash));
		assertEquals(LoginActivity.class.getName(), started(shadowOf(splash)).getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// After the seed login the same splash routes to the menu, and the intent it sends opens
		// with MainFragment in content_frame.
		loggedInMain();
		SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		Intent intent = started(shadowOf(again));
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(shown instanceof MainFragment);
	}

	@Test
	public void loginOpensMenuOnlyWithTheRightPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edLogin)).setText("boutique@example.com");
		((EditText) login.findViewById(R.id.edPassword)).setText("wrong");
		// A wrong password shows the error toast and leaves the login screen open.
		login.findViewById(R.id.bt_connection).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Erreur dans le login", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.edPassword)).setText("secret42");
		// With the right password the screen starts the menu and finishes.
		login.findViewById(R.id.bt_connection).performClick();
		assertEquals(MainActivity.class.getName(), started(shadowOf(login)).getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void lostPasswordAnswersOnlyAMerchantEmail() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tvLostPassword).performClick();
		Intent intent = started(shadowOf(login));
		assertEquals(LostPasswordActivity.class.getName(), intent.getComponent().getClassName());
		LostPasswordActivity lost = Robolectric.buildActivity(LostPasswordActivity.class, intent).setup().get();
		EditText email = (EditText) lost.findViewById(R.id.edLostPassword);

		// Submitting an empty field shows nothing: the sleep and idle leave time for any answer,
		// and no toast appears.
		lost.findViewById(R.id.btSubmitLostPassword).performClick();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		// An address with no merchant account gets the server's refusal as a toast and keeps the
		// form open.
		email.setText("nobody@example.com");
		lost.findViewById(R.id.btSubmitLostPassword).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Aucun compte marchand pour cet email.", toastText());
		assertFalse(lost.isFinishing());

		// A merchant's address closes the form, leaving the confirmation toast.
		email.setText("boutique@example.com");
		lost.findViewById(R.id.btSubmitLostPassword).performClick();
		waitFor(lost::isFinishing);
		assertEquals("Un email de réinitialisation vous a été envoyé.", toastText());
	}

	/**
	 * These toasts use a custom view, so their text is read from its tv_display_toast rather than
	 * through getTextOfLatestToast.
	 */
	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_display_toast)).getText().toString();
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		// Logging out finishes the menu, and a new splash routes back to login, so no session
		// remains.
		MainActivity main = loggedInMain();
		main.findViewById(R.id.bt_logout).performClick();
		waitFor(main::isFinishing);

		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), started(shadowOf(splash)).getComponent().getClassName());
	}
}
