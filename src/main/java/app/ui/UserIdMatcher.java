/*
 * Finds and checks user ids: extractUserId returns the first "1U" followed by three or more digits
 * inside any text, and isUserIdValid accepts a whole string of that form, its "1u" variant, or
 * four or more digits.
 */
package app.ui;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserIdMatcher {

    public static String extractUserId(String content) {
        if (content == null)
            return "";
        // find() searches anywhere in the text: "id:1U12345 ok" yields "1U12345", while "1U12" has
        // too few digits and yields "".
        Pattern pattern = Pattern.compile("(1U[0-9]{3,})");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return "";
        }
    }

    public static boolean isUserIdValid(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // matches() needs the whole string to fit one alternative: "0123" and "1u999" pass, "1U12"
        // and "1U123x" fail.
        Pattern pattern = Pattern.compile("(1U[0-9]{3,})|(1u[0-9]{3,})|([0-9]{4,})");
        return pattern.matcher(userId).matches();
    }
}
