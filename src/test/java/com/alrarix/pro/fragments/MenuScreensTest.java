/*
 * Robolectric tests of the screens opened from the menu once logged in. They cover the balance
 * list and how each row shows an operation, the operations placeholder, the cash payment with its
 * QR code and paid notice, and the terms web page. Screens are reached by clicking menu buttons
 * and inspected through their package-private fields and views.
 */
package com.alrarix.pro.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrarix.pro.MainActivity;
import com.alrarix.pro.R;
import com.alrarix.pro.ServerTestCase;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest extends ServerTestCase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the drawable resource that the row's llInvoice background was created from, which
	 * tells the row kinds apart.
	 */
	private static int background(View row) {
		return shadowOf(row.findViewById(R.id.llInvoice).getBackground()).getCreatedFromResId();
	}

	@Test
	public void balanceListsTheOperations() throws Exception {
		MainActivity main = loggedInMain();
		// The adapter is set only once the operations request answers, hence the wait; the
		// server's seed holds three operations.
		OperationsFragment operations = (OperationsFragment) click(main, R.id.bt_get_account_balance);
		ListView list = operations.operationsList;
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());

		// An order not yet collected uses the _ros background and shows fee and total lines. The
		// total is 12.50 + 0.50 = 13, printed without decimals as AmountFormatter does for whole
		// values.
		View uncollected = list.getAdapter().getView(0, null, list);
		assertEquals("2026-11-02 - Op\ufffdration n\ufffd501", text(uncollected, R.id.tvDate));
		assertEquals("12.50 \ufffd", text(uncollected, R.id.tvAmountOp));
		assertEquals("Achat InApp - Commande n\ufffd1001", text(uncollected, R.id.tvType));
		assertEquals("\ufffd retirer", text(uncollected, R.id.tvStatus));
		assertEquals("Frais : 0.50\ufffd", text(uncollected, R.id.tvFeeOp));
		assertEquals("Soit : 13\ufffd", text(uncollected, R.id.tvTotalOp));
		assertEquals(R.drawable.ic_mes_achat_background_ros, background(uncollected));

		// A collected order shows only the date part of its checkout in the status line and uses
		// the _blu background.
		View collected = list.getAdapter().getView(1, null, list);
		assertEquals("retir\ufffd le : 2026-11-05", text(collected, R.id.tvStatus));
		assertEquals(R.drawable.ic_mes_achat_background_blu, background(collected));

		// An in-shop purchase uses the _jau background and shows order number 0.
		View inShop = list.getAdapter().getView(2, null, list);
		assertEquals("Achat en boutique - Commande n\ufffd0", text(inShop, R.id.tvType));
		assertEquals(R.drawable.ic_mes_achat_background_jau, background(inShop));
	}

	@Test
	public void operationsOpensThePlaceholder() throws Exception {
		MainActivity main = loggedInMain();
		// The placeholder is pushed on the back stack, one entry deep.
		assertTrue(click(main, R.id.bt_get_operations) instanceof EmptyFragment);
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void cashPaymentShowsItsQrCodeUntilPaid() throws Exception {
		MainActivity main = loggedInMain();
		TransactionFragment cash = (TransactionFragment) click(main, R.id.bt_cashiering);

		// An amount of 0 gets an answer but no QR screen; the cash screen stays shown.
		cash.amountInput.setText("0");
		click(main, R.id.bt_valider_montant);
		waitForReply();
		assertSame(cash, shown(main));

		// A valid amount opens QrCodeFragment with its code image set. 300 ms later it is still
		// shown with only one toast so far, so nothing has reported payment yet.
		cash.amountInput.setText("12.50");
		click(main, R.id.bt_valider_montant);
		waitFor(() -> shown(main) instanceof QrCodeFragment);
		QrCodeFragment qr = (QrCodeFragment) shown(main);
		assertNotNull(((ImageView) main.findViewById(R.id.ivQrCode)).getDrawable());
		Thread.sleep(300);
		assertSame(qr, shown(main));
		assertEquals(1, ShadowToast.shownToastCount());

		// Plays the customer: setDoOutput makes HttpURLConnection send a POST carrying the
		// transaction id, and getResponseCode sends it and waits for the answer.
		HttpURLConnection pay = (HttpURLConnection) new URL(server.baseUrl() + "customer-pay.php").openConnection();
		pay.setDoOutput(true);
		pay.getOutputStream().write(("id=" + qr.transactionId).getBytes("UTF-8"));
		assertEquals(200, pay.getResponseCode());

		// With no click, the QR screen notices the payment, shows a second toast and returns to
		// the cash screen.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Paiement reçu.", ShadowToast.getTextOfLatestToast());
		assertSame(cash, shown(main));
	}

	@Test
	public void termsPageLoadsItsUrl() throws Exception {
		MainActivity main = loggedInMain();
		// The WebView's last loaded URL is compared with a fixed address.
		WebViewFragment terms = (WebViewFragment) click(main, R.id.bt_cgv);
		assertEquals("http://merchant.example/pages/cgv.html", shadowOf((WebView) terms.getView().findViewById(R.id.wvVue)).getLastLoadedUrl());
	}
}
