/*
 * Plain holder for one operation as read from the server. The fields are package-private, so
 * classes in models can set them directly as well as through the setters. Nothing here keeps total
 * in step with amount and fee: the mapper fills it, and RulesTest expects 12.5 and 0.5 to give
 * 13.0.
 */
package com.alrarix.pro.models;

/**
 * One merchant operation, filled by JsonMapper.parseTransaction; amounts in currency units.
 */
public class Transaction {
	/**
	 * Currency units scaled from the server's cents, so 1250 becomes 12.5.
	 */
	double amount;
	double fee;
	double total;
	String date;
	String checkout;
	int orderId;
	int operationId;
	int type;

	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getFee() {
		return fee;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public double getTotal() {
		return total;
	}
	public void setTotal(double total) {
		this.total = total;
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
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getOperationId() {
		return operationId;
	}
	public void setOperationId(int operationId) {
		this.operationId = operationId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
