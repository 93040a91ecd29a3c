/*
 * Robolectric tests of the scan path. A QR code is drawn into a bitmap and fed to the scanner
 * stub's onFrame as if the camera saw it, and the decoded text reaches the app's scan screen. The
 * tests cover unreadable and unknown codes, the order details, validating a checkout and refusing
 * a second validation, and the offer page with its photo, wish toggle and sharing. They also cover
 * the change-PIN answers and the choice of security questions.
 */
package com.alrarix.pro.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrarix.pro.MainActivity;
import com.alrarix.pro.R;
import com.alrarix.pro.ServerTestCase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest extends ServerTestCase {

	/** A camera frame showing a QR code of the text. */
	private static Bitmap frame(String text) throws Exception {
		// ZXing's writer gives a 240 by 240 matrix. The pixels are stored row after row, so index
		// i maps to x = i % 240 and y = i / 240 (481 gives x 1, y 2), with set modules opaque
		// black and the rest opaque white.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		int[] pixels = new int[240 * 240];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = matrix.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF;
		}
		return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Toasts are reset first so an earlier one cannot satisfy the wait; onFrame returning true
	 * shows that a preview ran and the frame decoded.
	 */
	private static String toastAfterScan(String qrText) throws Exception {
		ShadowToast.reset();
		assertTrue(CaptureActivity.onFrame(frame(qrText)));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Scanning a known order replaces the scan screen with CheckoutFragment, which is returned.
	 */
	private static CheckoutFragment scan(MainActivity main, String qrText) throws Exception {
		assertTrue(CaptureActivity.onFrame(frame(qrText)));
		waitFor(() -> shown(main) instanceof CheckoutFragment);
		return (CheckoutFragment) shown(main);
	}

	@Test
	public void scanValidatesACustomersOrder() throws Exception {
		MainActivity main = loggedInMain();
		// Free text is refused as not a customer code, and a well-formed order unknown to this
		// merchant gets the server's refusal.
		assertTrue(click(main, R.id.bt_get_outlet) instanceof ScanFragment);
		assertEquals("Le QRCode n'a pas pu être lu. Seuls les codes client sont lisibles.", toastAfterScan("bonjour"));
		assertEquals("Commande inconnue pour ce marchand.", toastAfterScan("{\"order\":\"999\"}"));

		// A known order fills its number, date, client name and mail, offer text, item count and
		// amount. The validation line stays hidden while the order is uncollected.
		CheckoutFragment checkout = scan(main, "{\"order\":\"1001\"}");
		assertEquals("1001", text(main, R.id.tvNumOrder));
		assertEquals("2026-11-02", text(main, R.id.tvDateOrder));
		assertEquals("Julie Bernard", text(main, R.id.tvNameClient));
		assertEquals("julie.bernard@example.com", text(main, R.id.tvMailClient));
		assertEquals("Massage duo \ufffd", text(main, R.id.tvDescOutlet));
		assertEquals("2", text(main, R.id.tvDetails));
		assertEquals("12.50", text(main, R.id.tvAmount));
		assertEquals(View.GONE, main.findViewById(R.id.tvCheckout).getVisibility());

		// Validating hides the button and shows the validation line with its prefix.
		click(main, R.id.btCheckout);
		waitFor(() -> main.findViewById(R.id.btCheckout).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvCheckout).getVisibility());
		assertTrue(text(main, R.id.tvCheckout).startsWith("Valid\ufffd le : "));

		// The button is gone, so the method is called directly: the server refuses a second
		// validation.
		ShadowToast.reset();
		checkout.validateCheckout();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Cette commande a déjà été retirée.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offerPageShowsTheOrdersOffer() throws Exception {
		MainActivity main = loggedInMain();
		click(main, R.id.bt_get_outlet);
		scan(main, "{\"order\":\"1001\"}");
		// The order's offer shows the old price struck through, the offer price and cash back with
		// two decimals, expiry, conditions and 12 purchases.
		OutletFragment outlet = (OutletFragment) click(main, R.id.btSeeOutlet);
		assertEquals("Massage duo \ufffd", text(main, R.id.tvTitleOutlet));
		assertEquals("80\ufffd", text(main, R.id.tvPriceOutlet));
		assertTrue((outlet.priceView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("12.50\ufffd", text(main, R.id.tvOfferOutlet));
		assertEquals("1.50\ufffd", text(main, R.id.tvCashBackOutlet));
		assertEquals("Expire le 2027-03-31", text(main, R.id.tvDateOutlet));
		assertEquals("Valable du lundi au vendredi", text(main, R.id.tvCondsOutlet));
		assertEquals("12", text(main, R.id.tvNbAchats));
		// The photo arrives through ImageLoadTask; a BitmapDrawable not created from the
		// placeholder resource means a downloaded image.
		ImageView photo = (ImageView) main.findViewById(R.id.ivOutlet);
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		assertNotEquals(R.drawable.no_photo_available, shadowOf(photo.getDrawable()).getCreatedFromResId());

		// favoris starts selected. Each click flips the button by the time the looper is idled,
		// and the heart follows: INVISIBLE when off, VISIBLE when on.
		assertTrue(outlet.wishButton.isSelected());
		click(main, R.id.btWishOutlet);
		assertFalse(outlet.wishButton.isSelected());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ivCoeurFav).getVisibility());
		click(main, R.id.btWishOutlet);
		assertTrue(outlet.wishButton.isSelected());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivCoeurFav).getVisibility());

		// Share starts a chooser wrapping an ACTION_SEND whose text is the title, a newline, then
		// the conditions.
		click(main, R.id.btShare);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Massage duo \ufffd\nValable du lundi au vendredi", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void collectedOrderShowsItsDateAndAnOfferWithoutPhoto() throws Exception {
		MainActivity main = loggedInMain();
		click(main, R.id.bt_get_outlet);
		// Order 1002 is already collected: no validate button, and the line shows its full
		// checkout date and time.
		scan(main, "{\"order\":\"1002\"}");
		assertEquals(View.GONE, main.findViewById(R.id.btCheckout).getVisibility());
		assertEquals("Valid\ufffd le : 2026-11-05 10:15:00", text(main, R.id.tvCheckout));

		// Its offer has no purchases and is not a favourite; no photo loads, so ImageLoadTask sets
		// the no_photo_available placeholder.
		click(main, R.id.btSeeOutlet);
		assertEquals("0", text(main, R.id.tvNbAchats));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ivCoeurFav).getVisibility());
		ImageView photo = (ImageView) main.findViewById(R.id.ivOutlet);
		waitFor(() -> photo.getDrawable() != null);
		assertEquals(R.drawable.no_photo_available, shadowOf(photo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void changePinChecksTheAnswers() throws Exception {
		MainActivity main = loggedInMain();
		// The questions come from the server, so the test waits for the reply before reading them.
		QuestionsFragment questions = (QuestionsFragment) click(main, R.id.bt_change_pin);
		waitForReply();
		assertEquals("Ville de naissance ?", text(main, R.id.tvQuestion1));
		assertEquals("Nom de jeune fille de votre mère ?", text(main, R.id.tvQuestion3));

		// One wrong answer out of three is enough for the refusal toast.
		questions.answerInput1.setText("Lyon");
		questions.answerInput2.setText("Rex");
		questions.answerInput3.setText("Durand");
		click(main, R.id.btValiderQuestions);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Réponses incorrectes.", ShadowToast.getTextOfLatestToast());

		// With all answers right the reply adds no toast: the count stays at the one refusal.
		questions.answerInput3.setText("Martin");
		click(main, R.id.btValiderQuestions);
		waitForReply();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void securityQuestionsNeedThreeDifferentQuestions() throws Exception {
		MainActivity main = loggedInMain();
		// Each spinner is filled from the server's list of three questions.
		SecurityQuestionsFragment setup = (SecurityQuestionsFragment) click(main, R.id.bt_secret_q);
		waitForReply();
		assertEquals(3, setup.question1Spinner.getAdapter().getCount());
		assertEquals("Nom de votre premier animal ?", setup.question2Spinner.getAdapter().getItem(1));

		// Left at their initial selections the spinners repeat a question, so the form refuses and
		// stays shown.
		setup.answer1Field.setText("Lyon");
		setup.answer2Field.setText("Rex");
		setup.answer3Field.setText("Martin");
		click(main, R.id.btValiderQuestions);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Choisissez trois questions différentes.", ShadowToast.getTextOfLatestToast());
		assertSame(setup, shown(main));

		// Positions 2, 1 and 0 are all different, so the answers are saved, a confirmation toast
		// appears and the menu returns.
		setup.question1Spinner.setSelection(2);
		setup.question2Spinner.setSelection(1);
		setup.question3Spinner.setSelection(0);
		click(main, R.id.btValiderQuestions);
		waitFor(() -> !(shown(main) instanceof SecurityQuestionsFragment));
		assertEquals("Questions de sécurité enregistrées.", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main) instanceof MainFragment);
	}
}
