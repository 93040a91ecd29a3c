/*
 * Base for the Robolectric screen tests. Before each test a fresh MerchantServer starts and
 * Config.BASE_URL points at it, so every URL the app builds from that field reaches this server;
 * the server stops after each test. The static helpers drive the main looper by hand, because
 * RequestTask results and fragment changes only take effect once the looper runs what was posted
 * to it.
 */
package com.alrarix.pro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alrarix.pro.config.Config;
import com.alrarix.pro.network.RequestTask;

import java.util.function.BooleanSupplier;

import merchantserver.MerchantServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the merchant server replacement for each test and points the app at it.
 */
public abstract class ServerTestCase {
	protected MerchantServer server;

	@Before
	public void startServer() throws Exception {
		server = new MerchantServer(0);
		Config.BASE_URL = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, as the UI thread would. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked first, so one already true returns at once. Otherwise each 10
		// ms pause lets background tasks progress and idle() runs what they posted, and the test
		// fails after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the progress dialog of the last request is gone, its answer handled. */
	public static void waitForReply() throws InterruptedException {
		// Needs some dialog to have been shown already. RequestTask dismisses it just before
		// calling the listener in the same looper message, so once it is gone the answer has been
		// handled.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The screen shown in the menu's content frame. */
	public static Fragment shown(FragmentActivity activity) {
		// Fragment transactions commit asynchronously, so pending ones are applied before the
		// lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Clicks a view of the shown screen and returns the screen shown then. */
	public static Fragment click(FragmentActivity activity, int id) {
		activity.findViewById(id).performClick();
		return shown(activity);
	}

	/** Posts the seed merchant's login through the app's own request, then opens the menu. */
	protected MainActivity loggedInMain() throws Exception {
		// A bare activity is enough as the Context because this login shows no dialog.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		String[] code = new String[1];
		// The one-slot array lets the lambda store the code; waiting for it ensures the listener
		// has run.
		new RequestTask(host, response -> code[0] = response.getCode(), false).execute(
				new String[][] { { Config.BASE_URL + "merchant-login.php" }, { "mail", "password" },
						{ "boutique@example.com", "secret42" } });
		waitFor(() -> code[0] != null);
		// The login's session cookie sits in RequestTask's process-wide cookie store, so this
		// MainActivity's requests already carry it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// bt_logout is on the menu screen, so finding it shows the menu is up.
		waitFor(() -> main.findViewById(R.id.bt_logout) != null);
		return main;
	}
}
