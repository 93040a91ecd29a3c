/*
 * Plain JUnit checks, run without the Robolectric runner or a server, of the mapping rules behind
 * the screens. They cover amount formatting, JsonMapper's Transaction and Offer fields with their
 * defaults for missing keys, and ResponseParser's fallbacks for null and unparsable input.
 */
package com.alrarix.pro;

import static org.junit.Assert.*;

import com.alrarix.pro.config.AmountFormatter;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.models.JsonMapper;
import com.alrarix.pro.models.Offer;
import com.alrarix.pro.models.Transaction;
import com.alrarix.pro.parsing.ResponseParser;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The rules that the screens rest on: amounts, JSON mapping and the server answer.
 */
public class RulesTest {

	@Test
	public void wholeAmountsDropDecimals() {
		// Pins the default locale to US before expecting a point as separator; whole values lose
		// their decimals, others keep two.
		Locale.setDefault(Locale.US);
		assertEquals("12", AmountFormatter.formatAmount(12.0));
		assertEquals("12.50", AmountFormatter.formatAmount(12.5));
	}

	@Test
	public void transactionsTakeCentsAndDefaults() throws Exception {
		JsonMapper mapper = new JsonMapper();
		// Cents in, units out: amount 1250 and fee 50 give 12.5 and 0.5, and total is their sum,
		// 13.0. order_checkout is copied unchanged.
		Transaction trx = mapper.parseTransaction(new JSONObject(
				"{\"amount\":1250,\"fee\":50,\"order_id\":7,\"operation_id\":9,\"type\":2,\"order_checkout\":\"2026-11-05 10:15:00\"}"));
		assertEquals(12.5, trx.getAmount(), 0);
		assertEquals(0.5, trx.getFee(), 0);
		assertEquals(13.0, trx.getTotal(), 0);
		assertEquals("2026-11-05 10:15:00", trx.getCheckout());

		// An empty object must not throw: missing keys give type 0, total 0.0, an empty date and a
		// fixed default checkout text.
		Transaction bare = mapper.parseTransaction(new JSONObject("{}"));
		assertEquals(0, bare.getType());
		assertEquals(0.0, bare.getTotal(), 0);
		assertEquals("", bare.getDate());
		assertEquals("\ufffd retirer", bare.getCheckout());
	}

	@Test
	public void offersReadBoughtFavorisAndCurrency() throws Exception {
		JsonMapper mapper = new JsonMapper();
		// bought is read from a string, with a non-number such as a dash giving 0. favoris accepts
		// the string "1", and each [EUR] marker in the title becomes one character.
		Offer offer = mapper.parseOffer(new JSONObject(
				"{\"bought\":\"-\",\"favoris\":\"1\",\"title\":\"10[EUR] ou 20[EUR]\",\"price\":9.5}"));
		assertEquals(0, offer.getBought());
		assertTrue(offer.isFavoris());
		assertEquals("10\ufffd ou 20\ufffd", offer.getTitle());
		assertEquals(9.5f, offer.getPrice(), 0);

		// The string "12" parses to 12, favoris given as the number 0 is false, and missing
		// conditions read as empty.
		Offer other = mapper.parseOffer(new JSONObject("{\"bought\":\"12\",\"favoris\":0}"));
		assertEquals(12, other.getBought());
		assertFalse(other.isFavoris());
		assertEquals("", other.getConditions());
	}

	@Test
	public void responsesFallBackToEmptyStrings() {
		// A JSON null message becomes the empty string, and data keeps the array's raw JSON text.
		CertResponse full = ResponseParser.parseResponse("{\"code\":\"success\",\"message\":null,\"data\":[{\"id\":1}]}");
		assertEquals("success", full.getCode());
		assertEquals("", full.getMessage());
		assertEquals("[{\"id\":1}]", full.getData());

		// A body that isn't JSON, such as an HTML page, yields empty code, message and data rather
		// than an exception.
		CertResponse broken = ResponseParser.parseResponse("<html>");
		assertEquals("", broken.getCode());
		assertEquals("", broken.getMessage());
		assertEquals("", broken.getData());
	}
}
