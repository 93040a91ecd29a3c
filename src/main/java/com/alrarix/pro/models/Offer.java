/*
 * Mutable holder for one offer as built by JsonMapper.parseOffer: ids, prices as floats, text
 * already passed through normalizeCurrency, coordinates, counts and expiry text. appId, date, id,
 * count, lat and lon have setters but no getters, so they can be written but not read through this
 * class. Fields that were absent from the JSON hold 0, 0.0, false or an empty string, never null.
 */
package com.alrarix.pro.models;

public class Offer {
	int appId;
	float cashback;
	String conditions;
	String date;
	int id;
	String info;
	/**
	 * Read from JSON as a double and narrowed to float, as are price and cashback.
	 */
	float offer;
	float price;
	/**
	 * Filled from the JSON key "nb".
	 */
	int count;
	String title;
	/**
	 * True only when the JSON "favoris" value's string form is exactly "1".
	 */
	boolean favoris;
	/**
	 * An empty string, not null, when the JSON has no photo.
	 */
	String photo;
	int details;
	double lat;
	double lon;
	/**
	 * 0 when the JSON gives "-" or has no bought key.
	 */
	int bought;
	String expiry;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setFavoris(boolean favoris) {
		this.favoris = favoris;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setOffer(float offer) {
		this.offer = offer;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setCashback(float cashback) {
		this.cashback = cashback;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public void setDetails(int details) {
		this.details = details;
	}

	public float getPrice() {
		return price;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setBought(int bought) {
		this.bought = bought;
	}

	public float getOffer() {
		return offer;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public float getCashback() {
		return cashback;
	}

	public int getDetails() {
		return details;
	}

	public boolean isFavoris() {
		return favoris;
	}

	public int getBought() {
		return bought;
	}

	public String getExpiry() {
		return expiry;
	}
}
