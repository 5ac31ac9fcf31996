package com.telvonex.smartapps.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field to at most the given number of digits after the decimal point, and to a
 * single point. Grouping commas pass, as the screens set amounts formatted "#,##0.00".
 */
public class DecimalDigitsInputFilter implements InputFilter {

	private final int digitsAfterPoint;

	public DecimalDigitsInputFilter(int digitsAfterPoint) {
		this.digitsAfterPoint = digitsAfterPoint;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (result.matches("[\\d,]*(\\.\\d{0," + digitsAfterPoint + "})?"))
			return null;
		return "";
	}
}
