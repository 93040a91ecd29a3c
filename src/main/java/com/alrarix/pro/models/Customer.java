/*
 * Mutable holder for a customer's first name, last name and email, which JsonMapper.parseCustomer
 * fills with empty strings for keys that are absent.
 */
package com.alrarix.pro.models;

public class Customer {
	String firstName;
	String lastName;
	String email;
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
