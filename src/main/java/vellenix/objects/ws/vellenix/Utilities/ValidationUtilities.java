/*
 * Static, stateless checks for form input and a formatter for chat timestamps. The regex checks
 * use String.matches, which must match the whole string, so an empty string passes any pattern
 * ending in *.
 */
package vellenix.objects.ws.vellenix.Utilities;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class ValidationUtilities {

    /**
     * Requires a trimmed length of at least 8, only ASCII or Arabic-script letters and digits, at
     * least one letter and at least one digit; "abc12345" passes and "abcdefgh" fails.
     */
    public static boolean isValidPassword(String pass) {
        if (pass.trim().length() >= 8 && pass.matches("^[a-zA-Z0-9\u0600-\u06FF\u0750-\u077F\uFb50-\uFc3f\uFe70-\uFeFC]*"))
            if (Pattern.compile("[a-zA-Z]").matcher(pass).find() || Pattern.compile("[\u0600-\u06FF\u0750-\u077F\uFb50-\uFc3f\uFe70-\uFeFC]").matcher(pass).find()) // at least 1 letter
                if (Pattern.compile("[0-9]").matcher(pass).find())  // at least 1 digit
                    return true;
        return false;
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidNumber(String phone) {
        if (phone.matches("^[0-9]*"))
            return true;
        else
            return false;
    }

    /**
     * Needs exactly 11 digits beginning with 010, 011, 012 or 015, so "01012345678" passes.
     */
    public static boolean isValidPhone(String phone) {
        if (phone.matches("^[0-9]*") && phone.length() == 11)
            return phone.startsWith("010") || phone.startsWith("011") || phone.startsWith("012") || phone.startsWith("015")
                    || phone.startsWith("٠١٠") || phone.startsWith("٠١١") || phone.startsWith("٠١٥") || phone.startsWith("٠١٢");
        else
            return false;
    }
    public static boolean isValidPhoneWithCountryCode(String phone) {
        // A leading "+2" is dropped before the same 11-digit check, here limited to 010, 011 and
        // 012, so "+201012345678" passes.
        if (phone.startsWith("+2") ){
            return phone.substring(2).matches("^[0-9]*") && phone.substring(2).length() == 11 && (phone.substring(2).startsWith("010") ||
                    phone.substring(2).startsWith("011") || phone.substring(2).startsWith("012"));
        }else if (phone.matches("^[0-9]*") && phone.length() == 11)
            return phone.startsWith("010") || phone.startsWith("011") || phone.startsWith("012");
        else
            return false;
    }

    public static boolean isAlphaNumericWithoutSpaces(String s){

        // Matches one letter, digit, whitespace or Arabic character, followed by any run of
        // characters other than hyphens and whitespace.
        if (s.matches("^[a-zA-Z0-9\\s\u0600-\u06FF\u0750-\u077F\uFb50-\uFc3f\uFe70-\uFeFC][^-\\s]*"))
            return true;
        else
            return false;
    }

    public static boolean isAlphaNumeric(String s){

        if (s.matches("^[a-zA-Z0-9\\s\u0600-\u06FF\u0750-\u077F\uFb50-\uFc3f\uFe70-\uFeFC]*"))
            return true;
        else
            return false;
    }




    public static String getDateFromChat(long millis) {
        try {
            Date netDate = new Date(millis);
            return convertDateInChat(netDate);
        } catch (Exception ex) {
            // Any exception while building or formatting the date yields an empty string.
            return "";
        }
    }


    public static String convertDateInChat(Date date) {
        // Gives hour, minutes, AM/PM marker, day, short month name and year in the default locale;
        // a new formatter per call keeps instances unshared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a - dd MMM yyy");
        return sdf.format(date);
    }

    public static boolean isValidUrl(String url) {
        try {
            // The constructor throws on a missing or unknown protocol; a parsable URL must also
            // pass both Android checks to count as valid.
            new URL(url);
            return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
