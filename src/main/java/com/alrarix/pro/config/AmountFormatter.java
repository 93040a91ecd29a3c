/*
 * Returns whole amounts without decimals and all others with two, e.g. 12.0 gives "12" and 12.5
 * gives "12.50".
 */
package com.alrarix.pro.config;

public class AmountFormatter {
	public static String formatAmount(double amount)
	{
		if(amount == (int)amount)
			return String.format("%d", (int)amount);
		return String.format("%.2f", amount);
	}
}
