/*
 * Checks a phone string: five to fifteen characters, each a digit or plus sign.
 */
package com.quarerio.pos.newpos.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    public RegexUtils(){
    }

    public static final String phoneNumber = "^[\\d\\+]{5,15}+$";

    public boolean phoneRegex(String phone) {
        return Pattern.compile(phoneNumber).matcher(phone).matches();
    }
}
