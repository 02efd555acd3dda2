/*
 * Builds the current unlock code from the clock: month digits, then day digits, each written ones
 * digit first, followed by the hour.
 */
package com.pay.greatway;

import java.util.Calendar;

public class PayUtils {

	public static String getPaySecret() {
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		StringBuilder stringBuilder = new StringBuilder();
		// For example, zero-based March (2) becomes 12 and appends "21".
		if (month < 10) {
			month = 10 + month;
		}
		stringBuilder.append(month % 10).append(month / 10);
		day = day + 9;
		stringBuilder.append(day % 10).append(day / 10).append(hour);
		return stringBuilder.toString();
	}


}
