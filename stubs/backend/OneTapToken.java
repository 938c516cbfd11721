/*
 * Replacement of the app's backend for this project: the one-tap sign-in token. The device's
 * sign-in stand-in hands the app a token standing for the device's phone number; the app posts it
 * to user/xlogin as accessToken and this server reads the number back. Both sides use this class.
 */
package backend;

public final class OneTapToken {
    public static final String PREFIX = "onetap:";

    private OneTapToken() {
    }

    /** the token the device's sign-in hands out for its phone number */
    public static String of(String phone) {
        return PREFIX + phone;
    }

    /** the phone number a token stands for, or null if it is not such a token */
    public static String phoneOf(String token) {
        if (token == null || !token.startsWith(PREFIX)) return null;
        String phone = token.substring(PREFIX.length());
        return phone.matches("1\\d{10}") ? phone : null;
    }
}
