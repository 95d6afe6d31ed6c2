/*
 * Shared helpers for the point-of-sale screens. They build clickable or underline-free spans,
 * build and take apart the hashed promo keys for cart items, hex-encode MD5 hashes, check whether
 * the process is in the foreground, and map payment and day labels.
 */
package com.quarerio.pos.util;

import android.app.ActivityManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.newpos.MyClickableSpan;
import com.quarerio.pos.newpos.URLSpanNoUnderline;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QuarerioUtil {
	
	public static final String DISCOUNT = "DISCOUNT",
				DISCOUNT_DISPLAY = "DISCOUNT_DISPLAY",
				FREE_PRODUCT = "FREE_PRODUCT",
				FREE_PRODUCT_CATEGORY = "FREE_PRODUCT_CATEGORY",
				DISCOUNT_DISPLAY_CATEGORY = "DISCOUNT_DISPLAY_CATEGORY";

	/**
	 * Removes one pair of braces and spans the text that was between them. For "Tap {here} now",
	 * '{' is at 4 and '}' at 9, so endSpan is 8. In the stripped "Tap here now", the span 4..8
	 * covers "here". The minus one accounts for the removed '{' shifting the text left. Without
	 * both braces the indices are negative and setSpan throws.
	 */
	public static SpannableString createSpannableString(String input, MyClickableSpan clickableSpan) {
		int startSpan = input.indexOf('{');
		int endSpan = input.indexOf('}') - 1 ;
		SpannableString stringSpan = new SpannableString(input.replace("{", "").replace("}", ""));
		stringSpan.setSpan(clickableSpan, startSpan, endSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return stringSpan;
	}

	/**
	 * Builds a cart item's promo key by hashing its product, revision, position and modifier ids
	 * with md5. When freeType is given, it appends it between [TYPE] and [\TYPE] markers, which
	 * getDiscountTypeFromKeyMap and removeTypeFromKeyMap later split apart.
	 */
	public static String generatePromoKeyMap(BeanCartItem cartItem, String freeType) {
		StringBuilder listModString = new StringBuilder();

		String uniqueKey;
		String uniqueKeyMD5 = "";

		if (cartItem.getModifier() != null  ) {
			for (BeanModifier mod : cartItem.getModifier())
				listModString.append("ModId" + mod.getId()); // modifier ID
		}
		uniqueKey = "PRODUCT_ID" + cartItem.getProduct_id() + "_REVISION" + cartItem.getRevision() + "_STATUS" +
				cartItem.getRevision() + "_POSITION" + cartItem.getPosition() +"_MODIFIER" + listModString.toString();
		try {
			if(freeType != null){
				uniqueKeyMD5 = md5(uniqueKey) + "[TYPE]" + freeType + "[\\TYPE]";
			} else{
				uniqueKeyMD5 = md5(uniqueKey);
			}


		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return uniqueKeyMD5;
	}

	/**
	 * Reads this process's own importance through getMyMemoryState. A foreground or a visible
	 * state both count as in the foreground.
	 */
	public static boolean isAppForeground() {
		boolean isForeground = false;
		ActivityManager.RunningAppProcessInfo myApp = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(myApp);
		if(myApp.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND||
				myApp.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
			isForeground = true;
		}
		return isForeground;
	}

	public static final String md5(String string) throws NoSuchAlgorithmException {

		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			// Each byte is written in hex without zero padding, so a byte below 0x10 gives one
			// digit. Keys only match if they are built by this same method.
			for (int i=0; i<messageDigest.length; i++)
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static void stripUnderlines(TextView textView) {
		// Copies the text into a new SpannableString so the spans can be edited and then set back
		// on the view.
		Spannable s = new SpannableString(textView.getText());
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span: spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			// Each URLSpan is replaced by a URLSpanNoUnderline with the same URL over the same
			// start and end.
			s.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
		}
		textView.setText(s);
	}

	/**
	 * Integrated methods get " Quarerio" appended to their name; other methods keep it unchanged.
	 */
	public static String checkPaymentIntegration(boolean isIntegrated, String methodName) {
		if (isIntegrated)
			return methodName + " Quarerio";
		else
			return methodName;
	}

	/**
	 * Maps 0 to 6 to day names, starting with Minggu at 0. Any other value gives an empty string.
	 */
	public static String getDayName(int day) {
		switch (day) {
			case 0:
				return "Minggu";
			case 1:
				return "Senin";
			case 2:
				return "Selasa";
			case 3:
				return "Rabu";
			case 4:
				return "Kamis";
			case 5:
				return "Jumat";
			case 6:
				return "Sabtu";
			default:
				return "";
		}
	}

	public static String getDiscountTypeFromKeyMap(String keyMap) {
		// Returns the text between the markers, for example "FREE_PRODUCT" from
		// "abc[TYPE]FREE_PRODUCT[\TYPE]".
		return keyMap.substring(keyMap.indexOf("[TYPE]") + "[TYPE]".length(), keyMap.indexOf("[\\TYPE]"));
	}

	public static String removeTypeFromKeyMap(String keyMap) {
		// Keeps only the hash part before the type marker. A key without the marker makes indexOf
		// return -1, and substring throws.
		return keyMap.substring(0, keyMap.indexOf("[TYPE]"));
	}
}
