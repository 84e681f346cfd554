/*
 * Gathers static helpers used across the app: view and dialog styling, toasts and keyboard
 * toggling, date parsing and reformatting, password hashing, connectivity and package checks, and
 * a set of cart operations. The cart operations share state only through LocalSettings. Each one
 * builds a fresh LocalSettings, copies a stored array of products, prescriptions or comments into
 * an ArrayList, changes that list, and writes the whole list back with the matching setter.
 * Because each call rereads storage first, the order of calls from different screens decides the
 * final cart. getCountOfProductItem, getPrice and getIfCartempty read the same stored lists to
 * summarize the cart.
 */
package vellenix.objects.ws.vellenix.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/********************************
 * This is Utility Class for any common things
 ****************************/
public class Utils {
    /**
     * Holds the dialog built by showNotificationDialog. It is the only instance member, so that
     * method is the only one that needs a Utils object, and its onShow listener reaches the dialog
     * through this field.
     */
    public AlertDialog alert_notification = null;
    /**
     * Asset path that getAppTypeFace passes to Typeface.createFromAsset.
     */
    private static final String GLOBAL_TYPE_FACE = "fonts/Titillium-Regular.otf";
    public static final String REGISTER_COMPANY = "register_company";
    public static final String REGISTER_USER = "register_user";
    public static final int REQUEST_IN_PROCESS = 0;
    public static final int REQUEST_ACCEPTED = 1;
    public static final int REQUEST_CANCELLED = 2;

    /**
     * Shows a short toast only when the context is non-null and its activity is not finishing, so
     * no toast is raised for a screen that is closing. The cast requires the context to be an
     * Activity; any other Context type throws ClassCastException before the toast is made.
     */
    public static void showToast(Context context, String msg) {
        if (context != null) {
            if (!((Activity) context).isFinishing()) {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Walks the view tree depth first: a ViewGroup recurses into each child, and a leaf text view
     * gets the app typeface. getAppTypeFace runs once per text view, creating a new Typeface from
     * the asset each time. Any exception, such as a missing font asset, is swallowed, so the walk
     * stops at the failing view and the views after it keep their old fonts.
     */
    public static void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(getAppTypeFace(context));
            } else if (v instanceof EditText) {
                ((EditText) v).setTypeface(getAppTypeFace(context));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the typeface from the app assets on every call. createFromAsset throws a runtime
     * exception when the asset cannot be found, which overrideFonts catches.
     */
    public static Typeface getAppTypeFace(Context context) {
        return Typeface.createFromAsset(context.getAssets(), GLOBAL_TYPE_FACE);
    }

    /**
     * Toggles the soft keyboard instead of hiding it directly. When the input method manager
     * reports active, the toggle is called with SHOW_IMPLICIT as the show flag. Otherwise it is
     * called with HIDE_IMPLICIT_ONLY as the hide flag.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager inputM = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputM.isActive()) {
            inputM.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } else {
            inputM.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Stretches a SHA-512 digest over 5000 rounds. The first round hashes the password bytes, and
     * each of the next 4999 rounds hashes the previous 64-byte digest followed by the password
     * bytes. The last digest is Base64-encoded without line breaks, which always gives an
     * 88-character string for 64 bytes. The password bytes come from getBytes with the platform
     * default charset.
     */
    public static String hash512Password(String password) {
        String hashedPassword = null;
        try {
            // getInstance throws NoSuchAlgorithmException only when no provider offers SHA-512.
            // That is the only path that makes the method return null.
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] hash = digest.digest(password.getBytes());
            // The counter starts at 1 because the first round already ran above, so exactly 5000
            // digests are computed in total.
            for (int i = 1; i < 5000; i++) {
                // Each round's input is the digest followed by the password. For a 6-byte password
                // that is 64 + 6 = 70 bytes.
                byte[] bytes = new byte[hash.length + password.getBytes().length];
                System.arraycopy(hash, 0, bytes, 0, hash.length);
                System.arraycopy(password.getBytes(), 0, bytes, hash.length, password.getBytes().length);
                // digest() resets the MessageDigest after producing its result, so the same
                // instance can be reused every round without carrying earlier input forward.
                hash = digest.digest(bytes);
            }
            hashedPassword = Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashedPassword;
    }

    /**
     * Returns true when either the Wi-Fi or the mobile network reports connected. Other transport
     * types are not queried, so a device whose only link is of another type gets false.
     * getNetworkInfo can return null for a transport the device lacks, which the null checks
     * cover.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        } else if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses a month-first MM/dd/yyyy string and returns it as dd MMM yyyy, with the month
     * abbreviation in the default locale. Text after a matching prefix is ignored by parse. Input
     * that does not match yields the empty string.
     */
    public static String reformatDate(String inputDate) {
        String reformattedDate = "";
        String inputFormat = "MM/dd/yyyy";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        try {
            Date date = inputDateFormat.parse(inputDate);
            reformattedDate = convertDateToString(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reformattedDate;
    }

    /**
     * Tries the full MM/dd/yyyy'T'HH:mm:ss.SSS'Z' pattern first, reading the time as GMT. On
     * success it returns only the clock time in h:mm a form, in the device time zone. On failure
     * it retries the date-only MM/dd/yyyy prefix and returns dd MMM yyyy instead. The caller
     * therefore gets a time or a date depending on the input shape, and the empty string when both
     * parses fail.
     */
    public static String reformatTime(String inputTime) {
        String reforatedTime = "";
        String inputFormat = "MM/dd/yyyy'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            reforatedTime = convertDateAndTimeToString(inputDateFormat.parse(inputTime));
        } catch (ParseException e) {
            e.printStackTrace();
            String inputForma = "MM/dd/yyyy";
            SimpleDateFormat inputDateForma = new SimpleDateFormat(inputForma);
            try {
                reforatedTime = convertDateToString(inputDateForma.parse(inputTime));
            } catch (ParseException e1) {
                e.printStackTrace();
                reforatedTime = "";
            }
        }
        return reforatedTime;
    }

    /**
     * Uses the same two-step parse as reformatTime, but tries a yyyy-MM-dd timestamp in GMT first
     * and falls back to day-first dd/MM/yy with a two-digit year. Both paths return dd MMM yyyy.
     * The first parse is in GMT and the output is in the device time zone, so a value at midnight
     * GMT can print as the previous day in zones west of GMT.
     */
    public static String reformatDateOfBirth(String inputDate) {
        String reformattedDate = "";
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date d = inputDateFormat.parse(inputDate);
            reformattedDate = convertDateToString(d);
        } catch (ParseException e) {
            e.printStackTrace();
            String inputForma = "dd/MM/yy";
            SimpleDateFormat inputDateForma = new SimpleDateFormat(inputForma);
            try {
                Date date = inputDateForma.parse(inputDate);
                reformattedDate = convertDateToString(date);
            } catch (ParseException e1) {
                e.printStackTrace();
                reformattedDate = "";
            }
        }
        return reformattedDate;
    }

    /**
     * Parses the GMT timestamp and returns the full month name and four-digit year. The language
     * code builds one Locale, which is used both for parsing and for the month name in the output.
     * Input that cannot be parsed gives the empty string.
     */
    public static String convertDateToMonth(String inputDate, String currentLanguage) {
        String reformattedDate = "";
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        Locale locale = new Locale(currentLanguage);
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, locale);
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            Date d = inputDateFormat.parse(inputDate);
            reformattedDate = convertDateToMonthString(d, currentLanguage);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reformattedDate;
    }
    /**
     * Parses the same GMT timestamp as convertDateToMonth and formats day, full month, year and
     * 12-hour time through convertDateandTimeToString, in the device time zone. Input that cannot
     * be parsed gives the empty string.
     */
    public static String convertDateandTime(String inputDate, String currentLanguage) {
        String reformattedDate = "";
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        Locale locale = new Locale(currentLanguage);
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, locale);
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date d = inputDateFormat.parse(inputDate);
            reformattedDate = convertDateandTimeToString(d, currentLanguage);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reformattedDate;
    }

    /**
     * Uses the default locale for the month abbreviation, unlike the language-aware formatters
     * below, so the output language follows the device setting.
     */
    public static String convertDateToString(Date date) {

        String dateformat = "dd MMM yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateformat);
        return simpleDateFormat.format(date);
    }

    /**
     * The pattern ends with a space, so every result carries a trailing space after the AM/PM
     * marker. Callers that compare or join the result need to allow for it.
     */
    public static String convertDateandTimeToString(Date date, String currentLanguage) {

        Locale locale = new Locale(currentLanguage);
        String dateformat = "dd MMMM yyyy , h:mm a ";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateformat, locale);
        return simpleDateFormat.format(date);
    }
    /**
     * A language code such as "ar" or "en" becomes a Locale here, so the month name is spelled in
     * that language.
     */
    public static String convertDateToMonthString(Date date, String currentLanguage) {

        Locale locale = new Locale(currentLanguage);
        String dateformat = "MMMM yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateformat, locale);
        return simpleDateFormat.format(date);
    }

    /**
     * Formats only the clock time in 12-hour form; 15:05 prints as 3:05 PM in an English locale.
     */
    public static String convertDateAndTimeToString(Date date) {
        String dateformat = "h:mm a";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateformat);

        return simpleDateFormat.format(date);
    }

    /**
     * Unboxes each Integer into a new int array of the same size and order. A null element throws
     * NullPointerException during unboxing.
     */
    public static int[] listToArray(ArrayList<Integer> list) {
        int[] result = new int[list.size()];
        int i = 0;
        for (int each : list) {
            result[i] = each;
            i++;
        }
        return result;
    }

    /**
     * Parses a day-first dd/MM/yyyy date and moves it by dayCount days, which may be negative.
     * Calendar carries over month and year ends, so adding 1 to the last day of a month gives the
     * first day of the next. If parsing fails, the calendar keeps its initial current time, and
     * the result is now plus dayCount days.
     */
    public static Date addDaysToDate(String date, int dayCount) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.add(Calendar.DATE, dayCount);  // number of days to add
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date convertedDate = c.getTime();
        return convertedDate;
    }

    /**
     * Adds one unit of a drug to the stored cart. A stored product with the same DrugId has its
     * Quantity string incremented; otherwise the drug is appended with Quantity 1. In both cases
     * drugModelObj.Quantity is updated too, so a stored quantity of 2 becomes 3 on both objects. A
     * null DrugId skips matching, so such a drug is appended as a new entry every time.
     */
    public static void setProductsLocality(Context context, DrugModel drugModelObj, boolean isThereRelatedDrugs) {
        Log.i("add_to_cart_searchsdsad", "onAddCartClicked: add to cart search");
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();
        boolean isExist = false;
        if (localSettings.getProducts() != null) {
            // Copies the stored array into an ArrayList because a list from Arrays.asList alone
            // has a fixed size, and the add calls below would throw on it.
            messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));

            for (int i = 0; i < messagesArr.size(); i++) {

                if (drugModelObj.DrugId != null)

                    if (drugModelObj.DrugId.equals(messagesArr.get(i).DrugId)) {
                        // Integer.parseInt throws NumberFormatException here if the stored
                        // Quantity is not numeric, and the exception reaches the caller before
                        // anything is saved.
                        messagesArr.get(i).Quantity = String.valueOf(Integer.parseInt(messagesArr.get(i).Quantity) + 1);
                        drugModelObj.Quantity = messagesArr.get(i).Quantity;
                        isExist = true;
                        break;
                    }

            }
            if (!isExist) {
                drugModelObj.Quantity = "1";
                messagesArr.add(drugModelObj);
            }

        } else {
            drugModelObj.Quantity = "1";

            messagesArr.add(drugModelObj);
        }

        localSettings.setProducts(messagesArr);

    }
    /**
     * Uses the same increment-or-append logic as setProductsLocality, but a stored Quantity that
     * is not a number is reset to 1 instead of throwing. DrugId is matched without a null check,
     * so a null DrugId on the argument throws NullPointerException.
     */
    public static void setProductsFromReorderLocality(Context context, DrugModel drugModelObj) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();
        boolean isExist = false;
        if (localSettings.getProducts() != null) {

            messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));

            for (int i = 0; i < messagesArr.size(); i++) {


                    if (drugModelObj.DrugId.equals(messagesArr.get(i).DrugId)) {
                        try {
                            messagesArr.get(i).Quantity = String.valueOf(Integer.parseInt(messagesArr.get(i).Quantity) + 1);
                        } catch (NumberFormatException e) {
                            messagesArr.get(i).Quantity = "1";
                        }
                        drugModelObj.Quantity = messagesArr.get(i).Quantity;
                        isExist = true;
                        break;
                    }

            }
            if (!isExist) {
                drugModelObj.Quantity = "1";
                messagesArr.add(drugModelObj);

            }

        } else {
            drugModelObj.Quantity = "1";

            messagesArr.add(drugModelObj);
        }

        localSettings.setProducts(messagesArr);


    }
    /**
     * Removes one unit of a matching drug by decrementing its Quantity string and copies the new
     * value to drugModelObj. The count is not clamped: a stored 1 becomes 0, a stored 0 becomes
     * -1, and the entry stays in the list. A drug that is not found is appended with whatever
     * Quantity it already carries.
     */
    public static void decreaseProductsLocality(Context context, DrugModel drugModelObj) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();
        boolean isExist = false;
        if (localSettings.getProducts() != null) {

            messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));

            for (int i = 0; i < messagesArr.size(); i++) {

                if (drugModelObj.DrugId.equals(messagesArr.get(i).DrugId)) {
                    messagesArr.get(i).Quantity = String.valueOf(Integer.parseInt(messagesArr.get(i).Quantity) - 1);
                    drugModelObj.Quantity = messagesArr.get(i).Quantity;
                    isExist = true;
                    break;
                }

            }
            if (!isExist) {
                messagesArr.add(drugModelObj);

            }

        } else {
            messagesArr.add(drugModelObj);
        }

        localSettings.setProducts(messagesArr);


    }

    /**
     * Rebuilds the product list from the entries whose DrugId differs from the given one and
     * stores that list. Matching entries, or every entry when the given DrugId is null, take the
     * else branch, which clears stored products before the final setProducts writes the kept list.
     * A missing stored array or a null drug leaves storage untouched.
     */
    public static void deleteProductsLocality(Context context, DrugModel drugModelObj) {
        LocalSettings localSettings = new LocalSettings(context);
        if (localSettings.getProducts() != null && drugModelObj != null) {
            ArrayList<DrugModel> arr = new ArrayList(Arrays.asList(localSettings.getProducts()));
            ArrayList<DrugModel> messages = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                if (drugModelObj.DrugId != null && !drugModelObj.DrugId.equals(arr.get(i).DrugId)) {
                    messages.add(arr.get(i));
                } else {
                    localSettings.removeProducts();
                }
            }

            localSettings.setProducts(messages);
        }


    }


    /**
     * Returns the stored product with the same DrugId, or the argument when none matches, and
     * writes the stored list back unchanged. When nothing is stored yet, the call also saves
     * drugModelObj as the only product, so a lookup on an empty cart adds that drug to it.
     */
    public static DrugModel setIsCheckAlternative(Context context, DrugModel alternative, DrugModel drugModelObj, boolean isThereRelatedDrugs) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();

        if (localSettings.getProducts() != null) {

            messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));

            for (int i = 0; i < messagesArr.size(); i++) {
                // DrugId is compared by value here, like the checks used when adding. When found,
                // the stored instance with its stored Quantity is returned instead of the argument.
                if (TextUtils.equals(drugModelObj.DrugId, messagesArr.get(i).DrugId)) {
                    drugModelObj = messagesArr.get(i);
                    break;
                }
            }

        } else {
            messagesArr.add(drugModelObj);
        }


        localSettings.setProducts(messagesArr);
        return drugModelObj;
    }

    /**
     * Runs the same lookup as setIsCheckAlternative and removes nothing. It returns the stored
     * match or the argument, and on an empty store it saves drugModelObj as the sole product.
     */
    public static DrugModel deleteselectiveAlternative(Context context, DrugModel alternative, DrugModel drugModelObj, boolean isThereRelatedDrugs) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();


        if (localSettings.getProducts() != null) {

            messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));
            for (int i = 0; i < messagesArr.size(); i++) {
                if (TextUtils.equals(drugModelObj.DrugId, messagesArr.get(i).DrugId)) {
                    drugModelObj = messagesArr.get(i);
                    break;
                }
            }


        } else {
            messagesArr.add(drugModelObj);
        }

        localSettings.setProducts(messagesArr);
        return drugModelObj;
    }

    /**
     * Deletes the first prescription attachment whose base64Key equals att's. When the reorder
     * flag is set, matching key strings are also dropped from the stored prescription links. Both
     * lists are written back after the loop. If no prescriptions are stored, both links and
     * prescriptions are cleared instead. att and its base64Key must be non-null, since equals is
     * called on that key.
     */
    public static void deletePrescrptionLocality(Context context, AttatchmentModel att) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<String> messagesArr = new ArrayList<>();

        if (localSettings.getPrescriptionLinks() != null) {
            messagesArr = new ArrayList(Arrays.asList(localSettings.getPrescriptionLinks()));
        }
        if (localSettings.getPrescription() != null) {
            ArrayList<AttatchmentModel> prescriptionArr = new ArrayList(Arrays.asList(localSettings.getPrescription()));
            for (int i = 0; i < prescriptionArr.size(); i++) {
                if (att.base64Key.equals(prescriptionArr.get(i).base64Key)) {
                    if (localSettings.getReorder()) {
                        for (int j = 0; j < messagesArr.size(); j++) {
                            if (att.base64Key.equals(messagesArr.get(j))) {
                                messagesArr.remove(messagesArr.get(j));
                            }
                        }
                    }
                    // The break right after the removal keeps the loop from indexing the shortened
                    // list, so at most one prescription is deleted per call.
                    prescriptionArr.remove(prescriptionArr.get(i));
                    int sd = prescriptionArr.size();

                    break;
                }


            }
            localSettings.setPrescription(prescriptionArr);
            localSettings.setPrescriptionLinks(messagesArr);
        } else {
            localSettings.removePrescrptionLink();
            localSettings.removePrescrption();

        }


    }

    public static void setIsGetAlternativeForPrecrption(Context context, String download) {
        LocalSettings localSettings = new LocalSettings(context);
    }

    /**
     * Rewrites an existing product list as it was read. When no products are stored, it saves
     * drugModelObj as the only product.
     */
    public static void setIsCheckRecomendedAlternative(Context context, DrugModel drugModelObj, boolean isThereRelatedDrugs) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();

        if (localSettings.getProducts() != null) {
            messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));
            for (int i = 0; i < messagesArr.size(); i++) {


                if (drugModelObj.DrugId == messagesArr.get(i).DrugId) {

                    break;
                }

            }

        } else {

            messagesArr.add(drugModelObj);

        }

        localSettings.setProducts(messagesArr);

    }

    /**
     * Puts the alternative object in place of the first stored product whose DrugId equals
     * drugModelObj's, at the same position, so cart order is kept. The alternative is stored as
     * given, Quantity included. With no match the list is rewritten unchanged; with nothing
     * stored, drugModelObj rather than the alternative is saved.
     */
    public static void replaceProductWithAlternative(Context context, DrugModel drugModelObj, DrugModel alternative) {

        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();
        if (localSettings.getProducts() != null) {

            messagesArr = new ArrayList<DrugModel>(Arrays.asList(localSettings.getProducts()));
            for (int i = 0; i < messagesArr.size(); i++) {
                if (drugModelObj.DrugId.equals(messagesArr.get(i).DrugId)) {
                    messagesArr.set(i, alternative);
                    break;
                }
            }


        } else {
            messagesArr.add(drugModelObj);
        }

        localSettings.setProducts(messagesArr);

    }

    /**
     * Adds count units in one step. A matching entry's Quantity grows by count, so a stored 2 plus
     * a count of 3 gives 5. A non-numeric stored Quantity is replaced by count, and an unmatched
     * drug is appended with Quantity equal to count. drugModelObj.Quantity mirrors the stored
     * value afterwards. count is not checked, so zero or negative values pass straight through.
     */
    public static void setProductsLocalityByCount(Context context, DrugModel drugModelObj, int count) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();
        boolean isExist = false;
        if (localSettings.getProducts() != null) {

            messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));
            for (int i = 0; i < messagesArr.size(); i++) {
                if (drugModelObj.DrugId.equals(messagesArr.get(i).DrugId)) {
                    try {
                        messagesArr.get(i).Quantity = String.valueOf(Integer.parseInt(messagesArr.get(i).Quantity) + count);
                    } catch (NumberFormatException e) {
                        messagesArr.get(i).Quantity = String.valueOf(count);
                    }
                    drugModelObj.Quantity = messagesArr.get(i).Quantity;
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                drugModelObj.Quantity = String.valueOf(count);
                messagesArr.add(drugModelObj);
            }

        } else {
            messagesArr = new ArrayList<DrugModel>();
            drugModelObj.Quantity = String.valueOf(count);
            messagesArr.add(drugModelObj);
        }

        localSettings.setProducts(messagesArr);

    }

    /**
     * Sums all product quantities, then adds one for each prescription attachment and one for each
     * comment. Products with quantities 2 and 3, one prescription and no comments give 6. A
     * quantity that fails to parse adds nothing.
     */
    public static int getCountOfProductItem(Context context) {
        LocalSettings localSettings = new LocalSettings(context);
        int count = 0;

        if (localSettings.getProducts() != null) {
            ArrayList<DrugModel> messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));

            for (int i = 0; i < messagesArr.size(); i++) {
                try {
                    count = count + Integer.parseInt(messagesArr.get(i).Quantity);
                } catch (Exception e) {

                }


            }

        }
        if (localSettings.getPrescription() != null) {
            ArrayList<AttatchmentModel> messagesArr2 = new ArrayList(Arrays.asList(localSettings.getPrescription()));
            count = count + messagesArr2.size();
        }
        if (localSettings.getCommentsProduct() != null) {
            ArrayList<String> messagesArr3 = new ArrayList(Arrays.asList(localSettings.getCommentsProduct()));
            count = count + messagesArr3.size();
        }


        return count;
    }


    /**
     * Totals Price times Quantity over the stored products; prices 2.5 and 10 with quantities 2
     * and 1 give 15. When at least one prescription is stored, the method returns 0 whatever the
     * products are. A Price or Quantity that fails to parse throws NumberFormatException, and a
     * null Price throws NullPointerException.
     */
    public static float getPrice(Context context) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<AttatchmentModel> prescriotionArr = new ArrayList<>();
        ArrayList<DrugModel> drugsArr = new ArrayList<>();
        if (localSettings.getProducts() != null) {
            drugsArr = new ArrayList(Arrays.asList(localSettings.getProducts()));
        }

        if (localSettings.getPrescription() != null) {
            prescriotionArr = new ArrayList(Arrays.asList(localSettings.getPrescription()));
        }


        if (prescriotionArr.size() == 0) {
            float total = 0;
            for (int i = 0; i < drugsArr.size(); i++)
                total = total + Float.parseFloat(drugsArr.get(i).Price) * Integer.parseInt(drugsArr.get(i).Quantity);

            return total;
        } else {
            float total = 0;
            Log.i("utils_price", "getPrice: " + total);

            return 0f;
        }


    }

    /**
     * Clears each stored part of the current order: prescriptions, products, prescription links
     * and product comments. It also calls removeCupon and resets the free-text comment to an empty
     * string.
     */
    public static void clearOrder(Context context) {

        LocalSettings localSettings = new LocalSettings(context);

        localSettings.removePrescrption();
        localSettings.removeProducts();
        localSettings.removePrescrptionLink();
        localSettings.removeCommentsArr();
        localSettings.removeCupon();
        localSettings.setComment("");


    }

    /**
     * Appends the comment to the stored comment list, creating the list when none exists.
     * Duplicates are kept, and each comment counts as one item in getCountOfProductItem.
     */
    public static void setCommentAsProductLocality(Context context, String commentObj) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<String> messagesArr = new ArrayList<>();

        if (localSettings.getCommentsProduct() != null) {
            messagesArr = new ArrayList(Arrays.asList(localSettings.getCommentsProduct()));
        }

        messagesArr.add(commentObj);
        localSettings.setCommentsProduct(messagesArr);
    }


    /**
     * Removes the comment at index; commentModelObj is not compared, so position alone decides
     * which comment goes. An out-of-range index on a non-empty list throws
     * IndexOutOfBoundsException. An empty list skips the removal and is written back empty.
     */
    public static void deleteCommentLocality(Context context, String commentModelObj, int index) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<String> messagesArr = new ArrayList<>();
        ArrayList<String> messagesArr_ = new ArrayList<>();
        if (localSettings.getCommentsProduct() != null) {

            messagesArr = new ArrayList(Arrays.asList(localSettings.getCommentsProduct()));

            if (messagesArr.size() > 0) {
                messagesArr.remove(index);

            }

            localSettings.setCommentsProduct(messagesArr);
        }
    }

    /**
     * Replaces the comment at index with newComment by removing and then inserting at the same
     * position, so the order of the other comments is kept. oldComment is not compared. index must
     * lie inside the current list, or remove throws.
     */
    public static void editCommentLocality(Context context, String oldComment, String newComment, int index) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<String> messagesArr = new ArrayList<>();

        if (localSettings.getCommentsProduct() != null) {

            messagesArr = new ArrayList(Arrays.asList(localSettings.getCommentsProduct()));

            messagesArr.remove(index);

            messagesArr.add(index, newComment);
            localSettings.setCommentsProduct(messagesArr);
        }

    }

    /**
     * Treats the string as a package name and returns true when PackageManager finds it. A null
     * context, or a NameNotFoundException, gives false.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        boolean app_installed = false;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
        }
        return app_installed;
    }

    /**
     * Parses the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern as GMT. It returns null instead of throwing
     * when the text does not match, so callers must check for null.
     */
    public static Date convertStringToDate(String date) {

        Date formattedDate = null;
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            formattedDate = inputDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Keeps the recent-search list in insertion order, oldest first, and appends a drug only when
     * no stored entry has the same DrugId. A null DrugId on the argument throws
     * NullPointerException once a stored list exists.
     */
    public static void setRecentSearches(Context context, DrugModel drugModelObj) {
        LocalSettings localSettings = new LocalSettings(context);
        ArrayList<DrugModel> messagesArr = new ArrayList<>();
        boolean isExist = false;
        if (localSettings.getProductsFromRecentSearch() != null) {

            messagesArr = new ArrayList(Arrays.asList(localSettings.getProductsFromRecentSearch()));


            ArrayList<DrugModel> messages = new ArrayList(Arrays.asList(drugModelObj));
            for (int i = 0; i < messagesArr.size(); i++) {
                if (drugModelObj.DrugId.equals(messagesArr.get(i).DrugId)) {
                    isExist = true;
                    break;
                }

            }
            // Only an exact size of 10 triggers the trim. The oldest entry is dropped even when
            // the drug already exists and nothing is appended, in which case the list shrinks to
            // 9.
            if (messagesArr.size() == 10)
                messagesArr.remove(0);
            if (!isExist)
                messagesArr.add(drugModelObj);
        } else {
            messagesArr = new ArrayList<>();
            messagesArr.add(drugModelObj);
        }
        localSettings.setRecentSearchProducts(messagesArr);
    }


    /**
     * Logs an analytics event named by value, with the bundle as its parameters.
     * FirebaseAnalytics.getInstance returns a shared instance, so no reference needs to be kept
     * here.
     */
    public static void setDataInFireBase(Context context, String value, Bundle bundle) {

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        mFirebaseAnalytics.logEvent(value, bundle);
    }

    /**
     * Returns true only when the stored product, prescription and comment lists are all missing or
     * empty; any one non-empty list makes the result false.
     */
    public static boolean getIfCartempty(Context context) {
        LocalSettings localSettings = new LocalSettings(context);

        ArrayList<AttatchmentModel> messagesArr2 = new ArrayList<>();
        ArrayList<DrugModel> messagesArr = new ArrayList<>();

        ArrayList<String> messagesArr3 = new ArrayList<>();


        if (localSettings.getProducts() != null)
            messagesArr = new ArrayList(Arrays.asList(localSettings.getProducts()));

        if (localSettings.getPrescriptions() != null)
            messagesArr2 = new ArrayList(Arrays.asList(localSettings.getPrescriptions()));


        if (localSettings.getCommentsProduct() != null)
            messagesArr3 = new ArrayList(Arrays.asList(localSettings.getCommentsProduct()));

        if (messagesArr.size() == 0 && messagesArr2.size() == 0 && messagesArr3.size() == 0) {
            Log.d("total size", "");
            return true;
        }


        return false;
    }

    /**
     * Tells the user that an order needs their action. Typefaces are set in onShow because the
     * message and button exist only once the dialog is shown.
     */
    public void showNotificationDialog(Activity activity) {
        // The positive button's listener does nothing. AlertDialog dismisses itself after a button
        // click, so the OK button only closes the dialog.
        alert_notification = new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage(activity.getString(R.string.order) + " " + activity.getString(R.string.order_need_action))
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alert_notification.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = (TextView) alert_notification.findViewById(android.R.id.message);
                // Fonts come from the application singleton, so MApplication must be initialized
                // before this dialog is shown.
                Fonts fonts = MApplication.getInstance().getFonts();
                textView.setTypeface(fonts.customFont());
                alert_notification.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(fonts.customFont());
            }
        });
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // show is skipped then. alert_notification is assigned either way.
        if (!activity.isFinishing())
            alert_notification.show();
    }
}
