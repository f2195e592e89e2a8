package cn.beldelix;

import android.util.Patterns;

/**
 * Checks for the contact the feedback form asks for.
 */
public class ValidationUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String text) {
        return text.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
