/*
 * Persists the app's settings and cached data in Android SharedPreferences: flags, tokens,
 * cache-date strings, counters, sign-up fields, and model objects or lists that Gson turns into
 * JSON strings. Two stores are used. mPreferences, the default preferences of the given context,
 * holds nearly everything. pref, the "SHARED_PREF" file opened through the Facebook SDK's
 * application context, holds only the "count" entry. Each setter builds its own editor and commits
 * before returning, most removals use apply instead, and each getter supplies its own fixed
 * default for a missing key.
 */
package vellenix.objects.ws.vellenix.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.PrescriptionShow;
import vellenix.objects.ws.vellenix.Data.Models.ReminderModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalSettings {

    /**
     * Key for the flag that setIsAddressFromNetwork writes; it reads back false until it is first
     * set.
     */
    private static final String ADDRESSNETWORK = "addressNetwork";
    private final static String TOKEN = "token";
    private final static String USERID = "userId";

    /**
     * These public keys are static but not final, so code that reassigns one changes which
     * preference entry every instance reads and writes from then on.
     */
    public static String VERSION ="version";
    /**
     * Held only in memory and shared by all instances; it is not written to preferences and starts
     * as false again in a new process.
     */
    public static Boolean IS_ORDER = false;
    public static String IS_VERIFIED="IS_VERIFIED";
    public static String FirstOBEN="FirstOBEN";
    public static String NEVERSHOW="neverShow";
    public static String LATERSHOW="laterShow";
    public static String COUNTRATE="count_rate";
    public static String SHOWRATE="show_rate";
    public static String NUMBERPrescription="number_of_prescription";
    public static String NUMBERRUNNINGORDER="show_running_order";
    public static String NEWSTATUS="new_satus";

    /* **************************************************************
     * SHARED PREFERENCE VARIABLES ***********************************
     * **************************************************************/

    private final static String REMINDERS = "reminders";
    /**
     * Key for the JSON of the signed-in UserModel; setUserModelEdit keeps its copy under the
     * separate literal key "user_model", so the two values can differ.
     */
    private final static String USER = "user";
    private final static String PUSHTOKEN = "push_token";
    /**
     * The registered notification token is stored under this key, whose string differs from the
     * constant's name; setPushToken and setUnRegisteredToken use other keys.
     */
    private static final String NOTIFICATIONTOKEN = "event";
    private static final String FORCEUPDATE = "FORCEUPDATE";
    /**
     * The three cache flags keyed here all read back true until set, so a first run treats each of
     * them as true.
     */
    private static final String FROMCHACHE = "FROMCHACHE";
    private static final String ALLORDERFROMCHACHE = "allOrder_FROMCHACHE";
    private static final String MANUFACTURERSFROMCHACHE = "manufacturers_from_cache";
    /**
     * Key for the locale string; getLocal returns null, not an empty string, while it is unset.
     */
    private final static String LOCAL = "local";
    private static final String ISIntercomRegistered = "is_intercom_register";
    private final static String ISUPDATEINTERCOM = "intercom_update";
    public static String SYS_VERIFY_PHONE ="sys_verfy_phone";
    public static String NEEDTORATE ="need_to_rate";
    public static String REGISTERAGAIN ="register_again";
    public static String ForceClose ="forcrToClose";


    /**
     * Holds an int address id; getUserAddress returns -1 when nothing is stored or after
     * removeUserAddress.
     */
    private final static String UserAddress = "userAddress";

    private static final String PRESCRIPTIONS = "prescriptions";
    private static final String PRODUCTS = "products";
    private static final String COMMENT = "comment";
    private static final String CHATID = "chatId";

    private final static String JUSTUPDATE = "justUpdate";
    private static final String ISSELECTLANGUAGE = "select_langauge";
    private static final String SENDFIREBASE = "SENDFIREBASE";






    /* **************************************************************
     * SHARED PREFERENCE OBJECT **************************************
     * **************************************************************/

    SharedPreferences pref;
    /**
     * Key for the product comments list, written as a JSON array by setCommentsProduct and cleared
     * by removeCommentsArr.
     */
    private static final String COMMENTSARR = "commentsAr";
    /**
     * Despite its name, this key holds the categories date: setCurrentDateOfGetCategories writes
     * it and removeUserDateCategorey clears it.
     */
    private static final String CurrentDateAds = "current_date_ads";
    private final static String CurrentDateAddress = "current_date_address";
    private final static String CurrentDateMyOrder = "current_date_my_orders";
    private final static String CurrentDateManufacturers = "current_date_manufacturers";
    private final static String CurrentDateAlphabeticalProducts = "current_date_alphabetical_products";
    private final static String CurrentDateProfile = "current_date_profile";

    /**
     * Key for the affiliate code that setaffiliateId writes; removeAffiliate clears it together
     * with the AFFILIATE key.
     */
    private static final String AFFILIATE_CODE = "affiliate_code";
    private static final String SETAFFLIATE = "affiliate_set";
    private static final String DUMMYUSER = "dummy_user";
    private static final String CATEGORIES = "categories";
    private static final String EXPIRED_DATE = "expired_date";

    /**
     * Key for the refresh token; its getter returns an empty string, not null, when none is
     * stored.
     */
    private static final String RefreshTOken = "refresh_token";
    private static final String USERREGION = "user_region";

    private static final String CHOOSEADDRESS = "choose_address";
    private static final String ALTERNATIVE_VIDEO = "alternative_video";
    private static final String RECENT_SEARCHES = "recent_search";

    /**
     * LANG and LAT hold the raw bit patterns of doubles as longs, because SharedPreferences has no
     * double type.
     */
    private static final String LANG = "lang";
    private static final String LAT = "lat";

    private static final String USERINTID = "USERINTID";

    /**
     * Static but not final, like IS_REMOVE_TOKEN and UNREGISTEDTOKEN further down, so reassigning
     * it moves the tutorial flag to another key for all instances.
     */
    private static String IS_TUTORIAL_APPEARED = "isTutorialAppeared";

    private static String PREVIOUS_VERSION = "previous_version";

    private static final String REGISTRATION_TYPE = "registration_type";

    //for new product details

    private final static String CurrentDateProductDetails = "CurrentDateProductDetails";
    private final static String CurrentDateRate = "CurrentDateRate";
    /**
     * The default preferences of the context given to the constructor; it backs every getter and
     * setter except the "count" methods.
     */
    private final SharedPreferences mPreferences;

    /**
     * Creating an instance does no reads or writes. Every getter goes to the preference store at
     * call time (the sign-up password to a static field), so separate instances always see the
     * same values.
     */
    public LocalSettings(Context context) {
        // Only the store handles are obtained here; no preference value is read until a getter
        // runs.
        mPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // pref comes from the Facebook SDK's application context, not the passed context, and
        // opens a separate private file named "SHARED_PREF".
        pref = FacebookSdk.getApplicationContext().getSharedPreferences("SHARED_PREF", 0);

    }


    /**
     * Marks whether first-run handling is still pending; getFirstInstall reads true until false is
     * stored here.
     */
    public void setFirstInstall(Boolean first){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(FirstOBEN,first);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install reports itself as first until setFirstInstall(false)
     * runs.
     */
    public Boolean getFirstInstall(){
        return mPreferences.getBoolean(FirstOBEN, true);
    }



    /**
     * The date is kept as the caller's string with no parsing; removeUserDateAddress clears it,
     * and the getter then returns an empty string.
     */
    public void setCurrentDateOfGetAddress(String date){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentDateAddress,date);
        editor.commit();
    }

    public String getCurrentDateOfGetAddress(){
        return mPreferences.getString(CurrentDateAddress, "");
    }





    private static String CUPON = "cupon";

    /**
     * The coupon is stored as Gson JSON. Both puts go into one editor, so the stored value is the
     * JSON from the second put.
     */
    public void setCuponCode (CuponResponse model) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        editor.putString(CUPON, null);
        editor.putString(CUPON, json);
        editor.commit();
    }

    /**
     * Rebuilds the coupon from the stored JSON; removeCupon deletes that entry.
     */
    public CuponResponse getCurrentCupon(){
        Gson gson = new Gson();
        CuponResponse user = gson.fromJson(mPreferences.getString(CUPON, ""), CuponResponse.class);
        return user;
    }

    /**
     * Clears CurrentDateAds, the same key setCurrentDateOfGetCategories writes, so the categories
     * date is reset.
     */
    public void removeUserDateCategorey(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CurrentDateAds);
        editor.apply();
    }


    /**
     * Stores the profile date string; removeUserDateProfile clears it.
     */
    public void setCurrentDateOfGetProfile(String date){

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentDateProfile,date);

        editor.commit();
    }

    public String getCurrentDateOfGetProfile(){

        return mPreferences.getString(CurrentDateProfile, "");
    }

    /**
     * Records whether a language has been chosen; the getter reads false until true is stored.
     */
    public void setSelectLangauge (Boolean list) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ISSELECTLANGUAGE, list);
        editor.commit();
    }

    public Boolean getIsSelectLangauge(){
       return mPreferences.getBoolean(ISSELECTLANGUAGE, false);
    }

    /**
     * Written under CurrentDateAds, the key that removeUserDateCategorey clears.
     */
    public void setCurrentDateOfGetCategories(String date){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentDateAds,date);
        editor.commit();
    }

    public String getCurrentDateOfGetCategories(){
        return mPreferences.getString(CurrentDateAds, "");
    }



    /**
     * Uses apply: the in-memory value disappears at once and the disk write follows later, so an
     * immediate getCurrentCupon already sees no coupon.
     */
    public void removeCupon(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CUPON);
        editor.apply();
    }

    /**
     * Pairs with getLocal, which returns null rather than an empty string when this was never
     * called.
     */
    public void setLocal (String local) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(LOCAL, local);
        editor.commit();
    }
    /**
     * Stores the orders date string; removeUserDateOrder clears it.
     */
    public void setCurrentDateOfMyOrders(String date){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentDateMyOrder,date);
        editor.commit();
    }

    public String getCurrentDateOfMyOrders(){
        return mPreferences.getString(CurrentDateMyOrder, "");
    }

    /**
     * Stores the manufacturers date string; removeDateManufacturers below clears it.
     */
    public void setCurrentDateOfManufacturers(String date){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentDateManufacturers,date);
        editor.commit();
    }

    public String getCurrentDateOfManufacturers(){
        return mPreferences.getString(CurrentDateManufacturers, "");
    }
    /**
     * Removes only the manufacturers date; the MANUFACTURERSFROMCHACHE flag is left as it was.
     */
    public void removeDateManufacturers(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CurrentDateManufacturers);
        editor.apply();
    }

    /**
     * Stores the alphabetical-products date string; removeDateAlphabeticalProducts clears it.
     */
    public void setCurrentDateOfAlphabeticalProducts(String date){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentDateAlphabeticalProducts,date);
        editor.commit();
    }

    public String getCurrentDateOfAlphabeticalProducts(){
        return mPreferences.getString(CurrentDateAlphabeticalProducts, "");
    }
    public void removeDateAlphabeticalProducts(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CurrentDateAlphabeticalProducts);
        editor.apply();
    }

    /**
     * Callers must handle null here: this getter, getToken and getDrugId are the string getters in
     * this class that default to null.
     */
    public String getLocal () {
        return mPreferences.getString(LOCAL, null);
    }

    /**
     * A primitive is stored; getIsAddressFromNetwork boxes it back and reads false when the key is
     * missing.
     */
    public void setIsAddressFromNetwork (boolean network) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ADDRESSNETWORK, network);
        editor.commit();
    }

    public Boolean getIsAddressFromNetwork () {
        return mPreferences.getBoolean(ADDRESSNETWORK, false);
    }
    /**
     * Stores the auth token; getToken returns null once removeToken has run or before any token
     * was set.
     */
    public void setToken (String token) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }
    /**
     * Removes only TOKEN; the refresh token, user model and push tokens stay stored.
     */
    public void removeToken(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(TOKEN);
        editor.apply();
    }



    /**
     * Writes under the public VERSION key; setPreviousVersion keeps a separate value under
     * PREVIOUS_VERSION.
     */
    public void setlastVersion (String last) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(VERSION, last);
        editor.commit();
    }

    public String getLastVersion () {

        return mPreferences.getString(VERSION, "");
    }


    /**
     * Sets the general cache flag; getIsFromCache reads true until false is stored here.
     */
    public void setIsFromCache (Boolean isFromCache) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(FROMCHACHE, isFromCache);
        editor.commit();
    }

    /**
     * Reads true when unset, so the orders cache flag starts as true.
     */
    public Boolean getOrdersFromCache () {
        return mPreferences.getBoolean(ALLORDERFROMCHACHE, true);
    }

    public void setOrdersFromCache (Boolean isFromCache) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ALLORDERFROMCHACHE, isFromCache);
        editor.commit();
    }


    public Boolean getIsFromCache () {
        return mPreferences.getBoolean(FROMCHACHE, true);
    }



    /**
     * The force-update flag reads false until set.
     */
    public void setIsForceUpdate(Boolean isUpdate) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(FORCEUPDATE, isUpdate);
        editor.commit();
    }


    public Boolean getIsForceUpdate () {
        return mPreferences.getBoolean(FORCEUPDATE, false);
    }

    /**
     * The int passed in is stored as the address id; -1 is what getUserAddress returns when none
     * is stored.
     */
    public void setUserAddress (int orderId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(UserAddress, orderId);
        editor.commit();
    }
    /**
     * After this removal getUserAddress falls back to -1.
     */
    public void removeUserAddress(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(UserAddress);
        editor.apply();
    }
    public int getUserAddress () {
        return mPreferences.getInt(UserAddress, -1);
    }
    /**
     * Removes the key that setCurrentDateOfGetAddress writes.
     */
    public void removeUserDateAddress(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CurrentDateAddress);
        editor.apply();
    }
    /**
     * Removes the key that setCurrentDateOfMyOrders writes.
     */
    public void removeUserDateOrder(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CurrentDateMyOrder);
        editor.apply();
    }

    public void removeUserDateProfile(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CurrentDateProfile);
        editor.apply();
    }

    /**
     * Returns null, not an empty string, when no token is stored.
     */
    public String getToken () {
        return mPreferences.getString(TOKEN, null);
    }

    /**
     * Serialises the whole UserModel with Gson; as in setCuponCode, the second put decides the
     * stored value.
     */
    public void setUserModel (UserModel model) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        editor.putString(USER, null);
        editor.putString(USER, json);
        editor.commit();
    }

    /**
     * Keeps a second UserModel under "user_model", apart from USER; removeUser does not clear this
     * one.
     */
    public void setUserModelEdit (UserModel model) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        editor.putString("user_model", null);
        editor.putString("user_model", json);
        editor.commit();
    }

    /**
     * Deserialises the copy under "user_model", not the one written by setUserModel.
     */
    public UserModel getUserModelEdit () {
        Gson gson = new Gson();
        UserModel user = gson.fromJson(mPreferences.getString("user_model", ""), UserModel.class);
        return user;
    }

    /**
     * Deserialises the copy under USER; removeUser deletes that entry.
     */
    public UserModel getUserModel () {
        Gson gson = new Gson();
        UserModel user = gson.fromJson(mPreferences.getString(USER, ""), UserModel.class);
        return user;
    }
    /**
     * The address model goes under the literal key "address_details" as Gson JSON.
     */
    public void setAddressModel (AddressModel model) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        editor.putString("address_details", null);
        editor.putString("address_details", json);
        editor.commit();
    }


    public AddressModel getAddressModel () {
        Gson gson = new Gson();
        AddressModel user = gson.fromJson(mPreferences.getString("address_details", ""), AddressModel.class);
        return user;
    }
    /**
     * The categories model goes under "category_model"; the drugs, cosmetics and subcategories
     * lists use other keys.
     */
    public void setAllCategoryModel (AllCategoriesModel model) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        editor.putString("category_model", null);
        editor.putString("category_model", json);
        editor.commit();
    }
    public AllCategoriesModel getAllCategoryModel () {
        Gson gson = new Gson();
        AllCategoriesModel user = gson.fromJson(mPreferences.getString("category_model", ""), AllCategoriesModel.class);
        return user;
    }
    /**
     * One DrugModel under "drug_model"; the product lists use PRODUCTS and RECENT_SEARCHES
     * instead.
     */
    public void setDrugModel (DrugModel model) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        editor.putString("drug_model", null);
        editor.putString("drug_model", json);
        editor.commit();
    }
    public DrugModel getDrugModel () {
        Gson gson = new Gson();
        DrugModel user = gson.fromJson(mPreferences.getString("drug_model", ""), DrugModel.class);
        return user;
    }



    /**
     * Flag that reads false until set.
     */
    public void setIsJustUpdated (boolean isJustUpdated) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(JUSTUPDATE, isJustUpdated);
        editor.commit();
    }

    public Boolean getIsJustUpdated () {
        return mPreferences.getBoolean(JUSTUPDATE, false);
    }

    /**
     * Removes only USER; TOKEN, "user_model" and the other entries stay.
     */
    public void removeUser(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(USER);
        editor.apply();
    }

    /**
     * Writes under NOTIFICATIONTOKEN, whose string is "event"; getRegisteredToken returns an empty
     * string when unset.
     */
    public void setRegisteredToken(String s) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(NOTIFICATIONTOKEN, s);
        editor.commit();
    }

    public String getRegisteredToken(){
      return mPreferences.getString(NOTIFICATIONTOKEN, "");
    }

    /**
     * Reopens "SHARED_PREF" on each call and assigns it to pref, then reads "count", which
     * defaults to 0.
     */
    public int getcount() {
        pref = FacebookSdk.getApplicationContext().getSharedPreferences("SHARED_PREF", 0);
        return pref.getInt("count", 0);
    }


    /**
     * Each double is stored as its raw bit pattern and both entries go out in one commit, so they
     * change together; a value such as 30.5 reads back as exactly 30.5.
     */
    public void setLatAndLang (double lat,double lang){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(LAT, Double.doubleToRawLongBits(lat));
        editor.putLong(LANG, Double.doubleToRawLongBits(lang));
        editor.commit();
    }


    /**
     * Turns the stored long back into a double; when nothing is stored, the default bits of 0.0
     * give 0.0.
     */
    public double getLang(){
        return Double.longBitsToDouble(mPreferences.getLong(LANG, Double.doubleToLongBits(0.0)));
    }
    public double getLat(){
        return Double.longBitsToDouble(mPreferences.getLong(LAT, Double.doubleToLongBits(0.0)));
    }

    /**
     * Writes "count" in "SHARED_PREF", the entry getcount reads.
     */
    public void setCount(int count) {
        pref = FacebookSdk.getApplicationContext().getSharedPreferences("SHARED_PREF", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("count", count);
        editor.commit();
    }

    /**
     * Writes the same "count" entry as setCount, so the two calls overwrite each other.
     */
    public void setUnseenCount(int count) {
        pref = FacebookSdk.getApplicationContext().getSharedPreferences("SHARED_PREF", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("count", count);
        editor.commit();
    }

    /**
     * Removes "count" with commit, not apply, so the file on disk no longer has it when this
     * returns; getcount then gives 0.
     */
    public void clearCount() {
        pref = FacebookSdk.getApplicationContext().getSharedPreferences("SHARED_PREF", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("count");
        editor.commit();
    }
    /**
     * Rating-dialog flag, read back as false until set.
     */
    public void setNeverShow (Boolean isShow) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(NEVERSHOW, isShow);
        editor.commit();
    }

    public Boolean getNeverShow () {
        return mPreferences.getBoolean(NEVERSHOW, false);
    }
    /**
     * Stores the phone-verification flag under SYS_VERIFY_PHONE; it reads false until set.
     */
    public void setVerifyPhone (Boolean isVetify) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SYS_VERIFY_PHONE, isVetify);
        editor.commit();
    }

    public Boolean getVerifyPhone () {
        return mPreferences.getBoolean(SYS_VERIFY_PHONE, false);
    }



    /**
     * Counter under COUNTRATE; its getter returns 0 before the first set.
     */
    public void setCountOfRate (int count) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(COUNTRATE, count);
        editor.commit();
    }
    public int getCountOfRate (){
        return mPreferences.getInt(COUNTRATE, 0);
    }
    /**
     * Date string of the last rating check; the getter returns an empty string before the first
     * set.
     */
    public void setCurrentDateOfRate(String date){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentDateRate,date);
        editor.commit();
    }

    public String getCurrentDateOfRate(){
        return mPreferences.getString(CurrentDateRate, "");
    }

    /**
     * Separate counter under SHOWRATE, also 0 until set.
     */
    public void setNumberOfRateShow (int count) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(SHOWRATE, count);
        editor.commit();
    }

    public int getNumberOfRateShow (){
        return mPreferences.getInt(SHOWRATE, 0);
    }

    public void setLaterShow (Boolean isShow) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(LATERSHOW, isShow);
        editor.commit();
    }

    public Boolean getLaterShow () {
        return mPreferences.getBoolean(LATERSHOW, false);
    }
    /**
     * Reads true until false is stored, so a fresh install starts with this flag set.
     */
    public void setNeedToRate (Boolean isShow) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(NEEDTORATE, isShow);
        editor.commit();
    }

    public Boolean getNeedToRate () {
        return mPreferences.getBoolean(NEEDTORATE, true);
    }

    /**
     * Flag under the ForceClose key, false until set.
     */
    public void setForceClose (Boolean isForce) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ForceClose, isForce);
        editor.commit();
    }

    public Boolean getForceClose () {
        return mPreferences.getBoolean(ForceClose, false);
    }





    /**
     * Reads true until set, so a fresh install starts with this flag on.
     */
    public void setRegisterTokenAgain (Boolean isForce) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(REGISTERAGAIN, isForce);
        editor.commit();
    }

    public Boolean getIsRegisterTokenAgain () {
        return mPreferences.getBoolean(REGISTERAGAIN, true);
    }


    /**
     * The int passed in is stored under NUMBERPrescription; the getter below supplies 5 before any
     * set.
     */
    public void setNumberOfPrescription (int isShow) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(NUMBERPrescription, isShow);
        editor.commit();
    }

    /**
     * How many prescriptions the cart takes; 5, as the imageLimtation message says, until set.
     */
    public int getNumberOfPrescription () {
        return mPreferences.getInt(NUMBERPrescription, 5);
    }


    /**
     * Reads true when unset, like the other cache flags.
     */
    public Boolean getManufacturersFromCache () {
        return mPreferences.getBoolean(MANUFACTURERSFROMCHACHE, true);
    }

    public void setManufacturersFromCache (Boolean isFromCache) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(MANUFACTURERSFROMCHACHE, isFromCache);
        editor.commit();
    }

    /**
     * Stores the running-order count; getNumberOfRunningOrder returns 0 until set.
     */
    public void setNumberOfRunningOrder (int isShow) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(NUMBERRUNNINGORDER, isShow);
        editor.commit();
    }
    /**
     * Writes an int under NEWSTATUS.
     */
    public void setLastOrderStatus (int isShow) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(NEWSTATUS, isShow);
        editor.commit();
    }

    public int getNumberOfRunningOrder () {
        return mPreferences.getInt(NUMBERRUNNINGORDER, 0);
    }






    /**
     * The list becomes a JSON array, so getCommentsProduct returns the same strings in the same
     * order as a String array.
     */
    public void setCommentsProduct (ArrayList<String> list) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(COMMENTSARR, json);
        editor.commit();
    }
    /**
     * Reads the JSON array back as String[].
     */
    public String[] getCommentsProduct () {
        Gson gson = new Gson();
        String[] arr = gson.fromJson(mPreferences.getString(COMMENTSARR, ""), String[].class);
        return arr;
    }


    private static final String DRUGS= "drugs_list";


    private static final String COSMETICS= "cosmetics_list";


    private static final String SubCats= "subcategories_list";


    /**
     * The drugs, cosmetics and subcategories lists each get their own key but share the
     * AllCategoriesModel type and the JSON-array format.
     */
    public void setdrugs (List<AllCategoriesModel> list) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(DRUGS, json);
        editor.commit();
    }

    /**
     * Returns the drugs list as an array rebuilt from its JSON.
     */
    public AllCategoriesModel[] getdrugs () {
        Gson gson = new Gson();
        AllCategoriesModel[] arr = gson.fromJson(mPreferences.getString(DRUGS, ""), AllCategoriesModel[].class);
        return arr;
    }

    public void setCosmetics (List<AllCategoriesModel> list) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(COSMETICS, json);
        editor.commit();
    }

    public AllCategoriesModel[] getCosmetics () {
        Gson gson = new Gson();
        AllCategoriesModel[] arr = gson.fromJson(mPreferences.getString(COSMETICS, ""), AllCategoriesModel[].class);
        return arr;
    }


    public void setSubcategories (List<AllCategoriesModel> list) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(SubCats, json);
        editor.commit();
    }

    public AllCategoriesModel[] getSubcategories () {
        Gson gson = new Gson();
        AllCategoriesModel[] arr = gson.fromJson(mPreferences.getString(SubCats, ""), AllCategoriesModel[].class);
        return arr;
    }

    /**
     * PrescriptionShow items go under PRESCRIPTIONS; the AttatchmentModel list below uses the
     * different key PRESCRIPTION.
     */
    public void setPrescriptions (ArrayList<PrescriptionShow> list) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(PRESCRIPTIONS, json);
        editor.commit();
    }

    public PrescriptionShow[] getPrescriptions () {
        Gson gson = new Gson();
        PrescriptionShow[] arr = gson.fromJson(mPreferences.getString(PRESCRIPTIONS, ""), PrescriptionShow[].class);
        return arr;
    }

    /**
     * If serialising runs out of memory, the error is caught before commit, so the earlier
     * PRODUCTS value stays in the store.
     */
    public void setProducts (ArrayList<DrugModel> list) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(PRODUCTS, json);
            editor.commit();
        }catch (OutOfMemoryError e){

        }
    }

    public DrugModel[] getProducts () {
        Gson gson = new Gson();
        DrugModel[] arr = gson.fromJson(mPreferences.getString(PRODUCTS, ""), DrugModel[].class);
        return arr;
    }

    private static final String PRESCRIPTION = "prescription";

    /**
     * Same OutOfMemoryError handling as setProducts; an edit that fails to serialise is dropped
     * without a trace.
     */
    public void setPrescription (ArrayList<AttatchmentModel> list) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(PRESCRIPTION, json);
            editor.commit();
        }catch (OutOfMemoryError e){

        }
    }

    /**
     * Reads the AttatchmentModel list; removePrescrption deletes it.
     */
    public AttatchmentModel[] getPrescription () {
        Gson gson = new Gson();
        AttatchmentModel[] arr = gson.fromJson(mPreferences.getString(PRESCRIPTION, ""), AttatchmentModel[].class);
        return arr;
    }
    private static final String PRESCRIPTIONLINK = "prescription_link";

    /**
     * Same OutOfMemoryError handling as the two setters above, here for the list of link strings.
     */
    public void setPrescriptionLinks (ArrayList<String> list) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(PRESCRIPTIONLINK, json);
            editor.commit();
        }catch (OutOfMemoryError e){

        }
    }

    public String[] getPrescriptionLinks () {
        Gson gson = new Gson();
        String[] arr = gson.fromJson(mPreferences.getString(PRESCRIPTIONLINK, ""), String[].class);
        return arr;
    }

    /**
     * Comment text, read back as an empty string when none is stored.
     */
    public void setComment (String comment) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(COMMENT, comment);
        editor.commit();
    }

    public String getComment () {
        return mPreferences.getString(COMMENT, "");
    }

    /**
     * Removes only PRESCRIPTION; the PrescriptionShow list under PRESCRIPTIONS and the links stay.
     */
    public void removePrescrption(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(PRESCRIPTION);
        editor.apply();

    }
    /**
     * Clears the PRODUCTS list that setProducts writes.
     */
    public void removeProducts(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(PRODUCTS);
        editor.apply();

    }

    public void removePrescrptionLink(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(PRESCRIPTIONLINK);
        editor.apply();

    }
    public void removeCommentsArr(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(COMMENTSARR);
        editor.apply();

    }

    private static final String ImageCapture = "image_capture";
    /**
     * The File object goes through Gson like the models, and getImageFromCamera rebuilds a File
     * from that JSON.
     */
    public void setImageFromCamera (File filePath) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(filePath);
        editor.putString(ImageCapture, json);
        editor.commit();
    }

    public File getImageFromCamera () {
        Gson gson = new Gson();
         File arr = gson.fromJson(mPreferences.getString(ImageCapture, ""), File.class);
        return arr;
    }


    /**
     * Stores the string under the literal key "image_uri".
     */
    public void setImageUri (String filePath) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("image_uri", filePath);
        editor.commit();
    }


    /**
     * Stores the string under USERID; getLastUserId returns an empty string when unset.
     */
    public void setLastUserId (String userId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(USERID, userId);
        editor.commit();
    }

    public String getLastUserId () {
        return mPreferences.getString(USERID, "");
    }

    /**
     * Tutorial flag; the getter reads true until false is stored.
     */
    public void setIsTutorialAppeared (boolean isAppeared) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_TUTORIAL_APPEARED, isAppeared);
        editor.commit();
    }

    public boolean getIsTutorialAppeared () {
        return mPreferences.getBoolean(IS_TUTORIAL_APPEARED, true);
    }

    private static String IS_REMOVE_TOKEN = "isReomveToken";
    private static String UNREGISTEDTOKEN = "UNREGISTEDTOKEN";

    /**
     * Success flag for removing the registered token; it reads false until set.
     */
    public void setIsSucsessRemoveRegisteredToken (boolean isSucsess) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_REMOVE_TOKEN, isSucsess);
        editor.commit();
    }

    public boolean getIsSucsessRemoveRegisteredToken () {
        return mPreferences.getBoolean(IS_REMOVE_TOKEN, false);
    }

    /**
     * Kept apart from setlastVersion, which writes the VERSION key.
     */
    public void setPreviousVersion (String version) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PREVIOUS_VERSION, version);
        editor.commit();

    }

    public String getPreviousVersion () {
        return mPreferences.getString(PREVIOUS_VERSION, "");
    }











    /**
     * Product-details date string; removeCurrentDateOfProductDetails clears it.
     */
    public void setCurrentDateOfProductDetails(String date){

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentDateProductDetails,date);

        editor.commit();
    }

    public String getCurrentDateOfProductDetails(){

        return mPreferences.getString(CurrentDateProductDetails, "");
    }


    public void removeCurrentDateOfProductDetails(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CurrentDateProductDetails);
        editor.apply();
    }




    private static String IDSARR = "IDSARR";

    /**
     * The ids are stored as a JSON array and read back by getArrayIDSOfProduct as a String array
     * in the same order.
     */
    public void setArrayIDSOfProduct(ArrayList<String> IDs){
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(IDs);
        editor.putString(IDSARR, json);
        editor.commit();
    }
    public String[] getArrayIDSOfProduct() {
        Gson gson = new Gson();
        String[] products = gson.fromJson(mPreferences.getString(IDSARR, ""), String[].class);
        return products;
    }
    /**
     * Removes the id list with apply; an immediate getArrayIDSOfProduct already sees it gone.
     */
    public void removeArrayIDSOfProduct(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(IDSARR);
        editor.apply();
    }

    private static final String CurrentIDProductDetails = "CurrentIDProductDetails";
    /**
     * Despite the parameter name, the value is stored as the current product-details id under
     * CurrentIDProductDetails.
     */
    public void setCurrentIdOfProductDetails(String date){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CurrentIDProductDetails,date);
        editor.commit();
    }
    public String getCurrentIdOfProductDetails(){
        return mPreferences.getString(CurrentIDProductDetails, "");
    }
    /**
     * Flag under ISUPDATEINTERCOM, false until set.
     */
    public void setUserIntercomAfterUpdate (Boolean isRegister){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ISUPDATEINTERCOM, isRegister);
        editor.commit();
    }

    public Boolean getUserIntercomAfterUpdate () {
        return mPreferences.getBoolean(ISUPDATEINTERCOM, false);
    }


    private static String Retreive_Mobile_Phone = "retreive_mobile_phone";

    /**
     * Flag under Retreive_Mobile_Phone, false until set.
     */
    public void setRetreiveMobilePhone (Boolean isRetreive){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(Retreive_Mobile_Phone, isRetreive);
        editor.commit();
    }
    public Boolean getIsRetreiveMobile () {
        return mPreferences.getBoolean(Retreive_Mobile_Phone, false);
    }

    /**
     * The whole reminder list is replaced on each call.
     */
    public void setReminders (ArrayList<ReminderModel> list) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(REMINDERS, json);
        editor.commit();
    }

    /**
     * Returns null when no reminder is stored or after removeReminders.
     */
    public ReminderModel[] getReminders () {
        Gson gson = new Gson();
        ReminderModel[] arr = gson.fromJson(mPreferences.getString(REMINDERS, ""), ReminderModel[].class);
        return arr;
    }

    public void removeReminders(){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(REMINDERS);
        editor.apply();
    }

    /**
     * The date is stored as the caller's string with no parsing; an empty string comes back when
     * unset.
     */
    public void setDateExpired(String expiredDate) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(EXPIRED_DATE, expiredDate);
        editor.commit();

    }
    public String getDateExpired(){
        return mPreferences.getString(EXPIRED_DATE, "");
    }

    /**
     * Despite the parameter name, the value is stored as the refresh token.
     */
    public void setRefreshToken(String userId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(RefreshTOken, userId);
        editor.commit();
    }

    public String getRefreshToken(){
        return mPreferences.getString(RefreshTOken, "");
    }

    /**
     * Stores the region string, read back as an empty string when unset.
     */
    public void setUserRegion(String userRegion) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(USERREGION, userRegion);
        editor.commit();
    }

    public String getUserRegion(){
        return mPreferences.getString(USERREGION, "");
    }

    /**
     * A primitive flag for the chosen address; it reads false when missing.
     */
    public void setChooseAddress(boolean choose) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(CHOOSEADDRESS, choose);
        editor.commit();
    }

    public boolean getChooseAddress(){
        return mPreferences.getBoolean(CHOOSEADDRESS, false);
    }


    private static final String DRUGID = "drug_id";

    /**
     * Stores the drug id string; getDrugId returns null, not an empty string, when none is set.
     */
    public void setDrugId (String isVetify) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(DRUGID, isVetify);
        editor.commit();
    }

    public String getDrugId() {
        return mPreferences.getString(DRUGID, null);
    }

    /**
     * Stores the token string under UNREGISTEDTOKEN; getUnRegisteredToken returns an empty string
     * when unset.
     */
    public void setUnRegisteredToken (String token) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(UNREGISTEDTOKEN, token);
        editor.commit();
    }
    public String getUnRegisteredToken () {
        return mPreferences.getString(UNREGISTEDTOKEN, "");
    }

    /**
     * Stores the video string under ALTERNATIVE_VIDEO, read back as an empty string when unset.
     */
    public void setAlternativeVideo (String url) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(ALTERNATIVE_VIDEO, url);
        editor.commit();
    }
    public String getAlternativeVideo(){
        return mPreferences.getString(ALTERNATIVE_VIDEO, "");
    }

    /**
     * Stores the chat id; getChatId returns 0 when none is set.
     */
    public void setChatId(int chatId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(CHATID, chatId);
        editor.commit();
    }
    public int getChatId(){
        return mPreferences.getInt(CHATID, 0);
    }



    /**
     * Whole DrugModel objects are stored, not just ids, and each call replaces the previous
     * recent-search list.
     */
    public void setRecentSearchProducts(ArrayList<DrugModel> ids) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(ids);
        editor.putString(RECENT_SEARCHES, json);
        editor.commit();

    }

    /**
     * Rebuilds the recent-search products from their JSON array.
     */
    public DrugModel[] getProductsFromRecentSearch(){
        Gson gson = new Gson();
        DrugModel[] ids = gson.fromJson(mPreferences.getString(RECENT_SEARCHES, ""), DrugModel[].class);
        return ids;
    }

    public void  removeProductsFromRecentSearch() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(RECENT_SEARCHES);
        editor.apply();
    }

    /**
     * The push token has its own key, apart from the NOTIFICATIONTOKEN entry that
     * setRegisteredToken writes.
     */
    public void setPushToken(String registeredToken) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PUSHTOKEN, registeredToken);
        editor.commit();
    }

    public String getPushToken(){
        return mPreferences.getString(PUSHTOKEN, "");
    }

    /**
     * An instance field rather than a static one, but it holds the same key string in every
     * instance.
     */
    private String ANDROIDKEY = "android_key";

    public void setAndroidKey(String token) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(ANDROIDKEY, token);
        editor.commit();
    }

    public String getAndroidKey(){
        return mPreferences.getString(ANDROIDKEY, "");
    }





    private String CHATCOUNT = "countChat";

    /**
     * Live-chat counter under CHATCOUNT, 0 until set.
     */
    public void setCountOfLiveChat (int isShow) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(CHATCOUNT, isShow);
        editor.commit();
    }

    public int getCountOfLiveChat () {
        return mPreferences.getInt(CHATCOUNT, 0);
    }



    /**
     * Flag under SENDFIREBASE, false until set.
     */
    public void setIsSendToFirebase(Boolean isRetreive){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SENDFIREBASE, isRetreive);
        editor.commit();
    }
    public Boolean getIsSendToFirebase () {
        return mPreferences.getBoolean(SENDFIREBASE, false);
    }

    /**
     * Reads the int under USERINTID, 0 when none is stored.
     */
    public int getNewUserId() {
        return mPreferences.getInt(USERINTID, 0);
    }

    public void setNewUserId(int verificationCode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(USERINTID, verificationCode);
        editor.commit();
    }

    /**
     * Affiliate-registration flag; removeAffiliate leaves this flag unchanged.
     */
    public void setRegisterAffliate (Boolean isRegisterWithAffliate){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SETAFFLIATE, isRegisterWithAffliate);
        editor.commit();
    }
    public Boolean getRegisterAffliate () {
        return mPreferences.getBoolean(SETAFFLIATE, false);
    }
    private static String AFFILIATE = "affiliate";
    /**
     * The id is written under AFFILIATE_CODE, the key getAffiliateId reads.
     */
    public void setaffiliateId (String id){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(AFFILIATE_CODE, id);
        editor.commit();
    }

    public String getAffiliateId() {
        return mPreferences.getString(AFFILIATE_CODE, "");
    }

    /**
     * Clears AFFILIATE and AFFILIATE_CODE in one apply; getAffiliateId then returns an empty
     * string.
     */
    public void removeAffiliate() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(AFFILIATE);
        editor.remove(AFFILIATE_CODE);
        editor.apply();
    }



    private static final String EMAILREGISTER = "register_email";

    /**
     * Unlike the password fields, the sign-up email, name, birth date and phone are written to the
     * preferences file.
     */
    public void setEmailRegister (String email) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(EMAILREGISTER, email);
        editor.commit();
    }

    public String getEmailRegister() {
        return mPreferences.getString(EMAILREGISTER, "");
    }


    private static final String PASSWORDREGISTER = "register_password";
    /**
     * The sign-up password and its confirmation stay in memory for the sign-up steps and are not
     * written to the preferences file; the setters remove a copy that an older version stored.
     */
    private static String passwordRegister = "", confirmPasswordRegister = "";

    /**
     * The static field is shared by all instances and starts as an empty string again in a new
     * process; the committed remove clears any copy left in the file.
     */
    public void setPasswordRegister (String password) {
        passwordRegister = password;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(PASSWORDREGISTER);
        editor.commit();
    }

    /**
     * Returns the in-memory value, or an empty string if setPasswordRegister has not run in this
     * process.
     */
    public String getPasswordRegister() {
        return passwordRegister;
    }

    private static final String CONFIRMPASSWORDREGISTER = "register_confirm_password";

    /**
     * Handled the same way as setPasswordRegister, but for the confirmation value under its own
     * key.
     */
    public void setConfirmPasswordRegister (String confirmPassword) {
        confirmPasswordRegister = confirmPassword;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(CONFIRMPASSWORDREGISTER);
        editor.commit();
    }

    public String getConfirmPasswordRegister() {
        return confirmPasswordRegister;
    }
    private static final String NAMEREGISTER = "register_name";

    /**
     * Sign-up name, read back as an empty string when unset.
     */
    public void setNameRegister (String name) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(NAMEREGISTER, name);
        editor.commit();
    }

    public String getNameRegister() {
        return mPreferences.getString(NAMEREGISTER, "");
    }
    private static final String BIRHTDATEREGISTER = "birth_date_register";

    /**
     * The birth date is kept as the caller's string with no parsing.
     */
    public void setBirthDateRegister (String birtdate) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(BIRHTDATEREGISTER, birtdate);
        editor.commit();
    }

    public String getBirthDateRegister() {
        return mPreferences.getString(BIRHTDATEREGISTER, "");
    }
    private static final String PHONEREGISTER = "phone_register";

    /**
     * Phone number for sign-up, stored apart from the one setPhoneForget keeps.
     */
    public void setPhoneRegister (String phone) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PHONEREGISTER, phone);
        editor.commit();
    }

    public String getPhoneRegister() {
        return mPreferences.getString(PHONEREGISTER, "");
    }
    private static final String PHONEFORGET = "phone_forget";

    /**
     * Phone number for the forgotten-password flow, separate from the sign-up phone.
     */
    public void setPhoneForget (String phone) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PHONEFORGET, phone);
        editor.commit();
    }

    public String getPhoneForget() {
        return mPreferences.getString(PHONEFORGET, "");
    }

    private static final String RE_ORDER= "reorder_order";

    /**
     * Reorder flag under RE_ORDER, false until set.
     */
    public void setReorder(Boolean isReorder) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(RE_ORDER, isReorder);
        editor.commit();
    }

    public Boolean getReorder() {
        return mPreferences.getBoolean(RE_ORDER, false);
    }

    private static final String GENDERREGISTER = "gender_register";

    /**
     * Gender is stored as an int; the getter returns 0 when none is set.
     */
    public void setGenderRegister (int gender) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(GENDERREGISTER, gender);
        editor.commit();
    }

    public int getGenderRegister() {
        return mPreferences.getInt(GENDERREGISTER, 0);
    }

    private static final String STARTPAGINATION = "start_pagination";

    /**
     * Start and end pagination values live under separate keys and both read 0 until set.
     */
    public void setStartPAgination (int status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(STARTPAGINATION, status);
        editor.commit();
    }

    public int getStartPAgination() {
        return mPreferences.getInt(STARTPAGINATION, 0);
    }

    private static final String ENDPAGINATION= "end_pagination";

    /**
     * Stores the end value under ENDPAGINATION, apart from the start value.
     */
    public void setEndPagination (int status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(ENDPAGINATION, status);
        editor.commit();
    }

    public int getEndPagination() {
        return mPreferences.getInt(ENDPAGINATION, 0);
    }


}
