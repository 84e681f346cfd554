/*
 * Holds the app's server endpoints as string constants: a few base addresses plus relative paths
 * to append to them. Paths follow several naming styles, such as Controller/Action, versioned
 * api/v1 segments and plain hyphenated words, so each one only works with the base it was written
 * for. Every member is a compile-time constant, which Java copies into each class that reads it,
 * so changing a value requires rebuilding those classes as well.
 */
package vellenix.objects.ws.vellenix.Api;

public class APIUrls {

    /**
     * Base addresses end with a slash and the paths have none at the start, so joining a base and
     * a path by plain concatenation gives exactly one separator.
     */
    public final static String IMAGES_URL = "https://s3-us-west-2.amazonaws.com/assets.example/";
    public final static String BASE_URL = "https://api.example:9443/api/";
    /**
     * HTTPS like BASE_URL, so the backup login and register calls do not send credentials in clear.
     */
    public final static String BASE_URL_BACKUP = "https://203.0.113.10:8080/api/";

    /**
     * Compiled into the app as a string constant, so it can be read from the shipped classes.
     */
    public final static String API_KEY = "YOUR_API_KEY";
    /**
     * These User/ paths go with BASE_URL; the backup variants further down use a Users/ segment
     * instead and cannot be swapped with them.
     */
    public final static String REGISTER = "User/Register";
    public final static String LOGIN = "User/Login";
    public final static String REGISTER_VALIDATION = "User/RegisterValidation";
    public final static String SEND_PINCODE = "User/SendPinCode";
    public final static String CONFIRM_PINCODE = "User/ConfirmPinCode";
    public final static String GET_PROFILE = "User/GetProfile";
    public final static String GET_VERSION_CODE = "User/Ver";
    public final static String UPDATE_PROFILE = "User/UpdateProfile";
    public final static String GET_CITIES = "LocateProvider/GetProviderCity";
    public final static String GET_REGIONS = "LocateProvider/GetProviderRegion";
    public final static String SET_MAIN_ADDRESS = "User/SetAddressDefault";
    public final static String UPLOAD_PROFILE_PIC = "User/UploadImg";
    public final static String ADD_ADDRESS = "User/AddAddress";
    public final static String REMOVE_ADDRESS = "User/RemoveAddress";
    public final static String CHANGE_PASSWORD = "User/ChangePassword";
    public final static String FORGET_PASSWORD = "User/ForgetPassword";
    public final static String UPDATE_PASSWORD = "User/UpdatePassword";
    public final static String CHECK_USER_LOCKED = "User/GetUserLockedStatus";
    public final static String GET_CATEGORIES = "NonRegistered/GetCategory";
    public final static String GET_SUBCATEGORIES = "NonRegistered/GetSubCategories";
    /**
     * This path starts with its own api/v3 segment, so appending it to a base that already ends in
     * api/ would repeat that segment.
     */
    public final static String GET_Ads = "api/v3/ads";
    public final static String GET_PORMOTIONS = "NonRegistered/GetPromotions";
    /**
     * Holds the same path as GET_PORMOTIONS, but the two are separate constants, so editing one
     * does not change the other.
     */
    public final static String GET_Promotionss = "NonRegistered/GetPromotions";

    public static final String Edit_OrderImage = "edit-order-image";
    public static final String GET_A_TO_Z_UPDATED_DATE = "api/v1/products/last-updatedAt";
    /**
     * GET_ADS and GET_Ads differ only in letter case yet name different paths, so the exact
     * spelling decides which endpoint a caller reaches.
     */
    public final static String GET_ADS = "NonRegistered/GetAdd2";
    public final static String GET_ALTERNATIVE_PRODUCT = "NonRegistered/AlternativeDrugs";
    public final static String SEARCH_DRUGS = "NonRegistered/SearchDrug";
    public final static String GET_ORDERS = "Orders/GetOrders";
    public final static String REQUESTCALL = "request-call";
    public final static String GET_ORDERS_WITH_STATUS = "Orders/GetOrdersWithStatus";
    public final static String CHECK_REGISTER = "User/CheckRegisteredUser";
    public final static String GET_NOTIFICATIONS = "Notifications/GetAllNotification";
    public final static String GET_NOTIFICATION_COUNT = "Notifications/GetNotificationCount";
    public final static String LOGOUT = "logout";
    public final static String CREATE_ORDER = "Orders/CreateOrderWithAttachments";
    public final static String ReOrder = "Orders/CreateOrder";
    public final static String CANCEL_ORDER_WITH_REASON = "Orders/CancelOrder";
    public final static String CANCEL_ORDER = "change-order-status";
    public final static String CONFIRM_ORDER = "confirm-order";
    public final static String GET_A_TO_Z_PRODUCTS = "api/v1/products/alphabetical";
    public final static String GET_MEDICATIONS_PRODUCTS = "api/v1/products";
    public final static String GET_FAMOUS_ALTERNATIVES = "api/v1/most-famous-products";
    public final static String GET_Cats = "api/v1/categories_list";
    public final static String GET_Cites = "api/v1/cities";
    public final static String GET_Region = "get-regions";
    public final static String SAVE_PHONE = "save-phone";
    public final static String VERIFY_PHONE = "verify-phone";

    public final static String GET_CATS = "api/v2/categories";
    public final static String GET_PROM = "api/v1/promo_list";
    public final static String GET_Latest_Promo = "api/v1/latest_promotions";

    public final static String GET_MANUFACTURERS = "api/v1/companies";
    public final static String ADDORDER = "add-delivery";
    public final static String GET_SUBCATS = "get-categories";
    public final static String GET_COMMENT_ORDER = "Orders/GetOrderComments";
    public final static String ADD_COMMENT_ORDER = "Orders/AddOrderCommentWithAttachments";
    public final static String GET_AMBULANCE = "api/v1/es3af_list";
    /**
     * This is the public Google Places nearby search path and resolves against
     * GOOGLE_PLACES_BASE_URL, not the app's own bases.
     */
    public final static String GET_NEAR_PLACES = "maps/api/place/nearbysearch/json";
    public final static String GET_PRODUCTS = "get-products";
    public final static String GET_PROMOS = "buy_promo";

    public final static String DELETE_OrderImage = "delete-order-image";
    public final static String GET_NOTIFICATION = "get-notification";
    public final static String GET_MY_ORDERS = "get-orders";
    public final static String GET_MY_PRODUCTS = "my-products";
    public final static String GET_MY_Uploads = "user-uploads";
    public final static String GET_MY_PROFILE = "get-profile";
    public final static String GET_MY_ADDRESS = "address-list";
    public final static String USER_STATISTICS = "user-statistics";
    public final static String EDIT_Profile = "edit-profile";
    public final static String ADD_ADDress = "add-address";
    public final static String GET_ADDRESSES = "User/GetAddresses";
    /**
     * Backup paths use the Users/ segment; REGISTER_BACKUP is just Users/ with its trailing slash,
     * so registration posts to the collection itself.
     */
    public final static String GET_ADDRESSES_BACKUP = "Users/Address";
    public final static String GET_ADDRESS_DETAILS = "User/GetAddress";
    public final static String DELETE_ADDress = "delete-address";
    public final static String LOGIN_BACKUP = "Users/Login";
    public final static String REGISTER_BACKUP = "Users/";
    public final static String change_PASSWORD = "change-password";
    public final static String SEEN_NOTIFICATION = "notification-seen";
    public final static String REGISTRATION = "account";
    public final static String CHANGE_LANAGAUGE = "change-language";


    public final static String GET_PRODUCTS_STATUS = "api/v1/products/status-promo";
    public final static String REORDER = "reorder";
    public final static String CHECK_PrOMO_STATUS = "api/v1/coupon";
    public final static String CHECK_TIME = "api/v1/setting";


    public final static String OPENCHAT = "api/v1/chat/create";
    public final static String CONTACT_US = "send-contact-us";
    public final static String RATE = "add-rate";
    public final static String AddUserToken = "register-mobile-token";
    public final static String GET_ORDER_PHARMACIES = "get-pharmacies-offers";
    public final static String CHAT = "api/v1/chat/";
    public final static String NEARBY_PHARMACIES = "get-nearby-pharmacies";
    public final static String UPLOADIMAGE = "upload-image";
    /**
     * Holds the same path as UPLOADIMAGE, so chat and general image uploads reach one endpoint
     * unless one of the two values is changed.
     */
    public final static String UPLOADIMAGECHAT = "upload-image";
    public final static String GET_ORDER_PHARMACY_INVOICE = "get-invoice-details";
    public final static String GET_ORDER_DETAILS = "delivery";
    public final static String PROFILE = "api/v1/profile";
    public final static String GET_PRODUCT_Details = "api/v1/product";
    public final static String GET_PHARMACY_DETAILS = "get-pharmacy-data";


    public final static String GET_PLKAYER_ID = "get-player-id";

    public final static String GET_TIMELINE = "get-timeline";

    /**
     * Both chat paths share the prod segment, so moving to another environment means changing both
     * values together.
     */
    public final static String CHAT_TABLE = "prod/chats";
    public final static String META_TABLE = "prod/chats_meta";


    public final static String COVEARGE_AREA = "check-coverage";

    public final static String GET_CHECKOUT_TIME = "User/CheckoutTime";
    public final static String SET_CHECKOUT_TIME = "User/SetCheckoutTime";


    /**
     * Unlike the other bases, this value has no trailing slash, so paths appended to it need their
     * own leading separator.
     */
    public final static String BASE_Vellenix_URL = "https://backend-stage.example";
    public final static String FB_LOGIN = "token-facebook";
    public final static String Google_Login = "token-google";
    public final static String AFFILIATE_Register = "api/v1/user/set-affiliate";
    public final static String AFFILIATE_DETAILS = "api/v1/affiliate";
    public final static String AFFILIATE_PHARMACIES = "api/v1/user/affiliates";

    public final static String GOOGLE_PLACES_BASE_URL = "https://maps.googleapis.com/";

    /**
     * A compile-time flag, so changing it only takes effect after every class that reads it is
     * rebuilt.
     */
    public static final boolean SHOW_TUTORIALS = false;
}
