/*
 * Applies input masks in which '#' marks a slot for the user's next character and any other mask
 * character is a literal. It also strips that punctuation back out and checks the shape of an
 * e-mail address.
 */
package br.gov.sp.cetesb.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Mask {

	/**
	 * Removes only '.', '-', '/', '(' and ')', so "(11) 9999-0000" gives "11 99990000"; spaces
	 * stay.
	 */
	public static String unmask(String s) {
		return s.replaceAll("[.]", "").replaceAll("[-]", "")
				.replaceAll("[/]", "").replaceAll("[(]", "").replaceAll("[)]", "");
	}

	/**
	 * After each change the watcher strips the literals and walks the mask, filling slots with
	 * user characters until those run out. Mask "##-##" turns typed "1234" into "12-34".
	 * isUpdating skips the event raised by its own setText and records that text as old. A shorter
	 * text is then treated as a deletion and gets no literals, so deleting back to "12-3" gives
	 * "123".
	 */
	public static TextWatcher insert(final String mask,
			final EditText editText) {
		return new TextWatcher() {
			boolean isUpdating;
			String old = "";

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = Mask.unmask(s.toString());
				String mascara = "";
				if (isUpdating) {
					old = str;
					isUpdating = false;
					return;
				}
				int i = 0;
				for (char m : mask.toCharArray()) {
					if ((m != '#' && str.length() > old.length())) {
						mascara += m;
						continue;
					}
					try {
						mascara += str.charAt(i);
					} catch (Exception e) {
						break;
					}
					i++;
				}
				isUpdating = true;
				editText.setText(mascara);
				editText.setSelection(mascara.length());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		};
	}

	public static String insert(String text) {
		String unmask = Mask.unmask(text.toString());
        String mask = text;
		String mascara = "";

        int i = 0;
        for(char m : mask.toCharArray()){
            if(m != '#' && unmask.length() > 0){
                mascara += m;
                continue;
            }
            try{
                mascara += unmask.charAt(i);
            }catch (Exception e) {
                break;
            }
            i++;
        }

        return mascara;
    }

	public static boolean isValidEmail(String email){
		boolean isValidEmail = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if(matcher.matches()){
			isValidEmail = true;
		}
		return isValidEmail;
	}
}
