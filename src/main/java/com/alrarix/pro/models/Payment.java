/*
 * String-only holder for one payment, which JsonMapper.parsePayment fills with empty strings for
 * absent keys; details has a setter but no getter.
 */
package com.alrarix.pro.models;

public class Payment {
	String id;
	String date;
	String checkout;
	/**
	 * Kept as the raw JSON string, unlike Transaction, whose amounts are converted from
	 * hundredths.
	 */
	String amount;
	String details;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCheckout() {
		return checkout;
	}

	public void setCheckout(String checkout) {
		this.checkout = checkout;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}
