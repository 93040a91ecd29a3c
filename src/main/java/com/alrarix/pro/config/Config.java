/*
 * Holds two public, non-final static strings: a base URL and an index page name.
 */
package com.alrarix.pro.config;

public class Config {
	public static String BASE_URL = "https://api.merchant-service.example/shop/server/api/merchant/";
	public static String INDEX_PAGE = "index.php";
}
