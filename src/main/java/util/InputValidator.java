package util;

import java.util.regex.Pattern;

/**
 * Address typed on the sync client screen: the IPv4 address of the device that serves the data.
 */
public class InputValidator {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isValid(String input) {
        return input != null && IPV4.matcher(input.trim()).matches();
    }
}
