// Stand-in for the app's server: accounts (User/*), PIN codes, session tokens, the x-access-token user
// endpoints and the backup host (Users/*). Part of stubs/server/standin (see StandInServer).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.StandInServer.*;

class UserRoutes {

    static final int PIN_SECONDS = 300;
    static final long RESET_WINDOW_MS = 15 * 60 * 1000L;

    static class Pin { String phone, code; long expires; }

    final StandInServer s;
    final Map<String, Pin> pins = new ConcurrentHashMap<>();          // jwt -> pin
    final Map<String, String> lastPins = new ConcurrentHashMap<>();   // phone -> last code sent
    final Map<String, Long> confirmedPhones = new ConcurrentHashMap<>(); // phone -> time a PIN was confirmed
    final Map<String, Long> resetRequests = new ConcurrentHashMap<>();   // phone -> time of ForgetPassword
    final Map<String, Map<String, Object>> backup = new LinkedHashMap<>(); // backup host records by email
    final Map<String, Integer> socialUsers = new ConcurrentHashMap<>(); // provider:token -> user id

    UserRoutes(StandInServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "Email"), str(o, "PhoneNo"), str(o, "NickName"), str(o, "BirthDate"), num(o, "Gender", 0));
            if (str(o, "Password") != null) s.setPassword(u, str(o, "Password"));
        }
        s.route("User/Login", this::login);
        s.route("token-facebook", r -> socialLogin(r, "Facebook"));
        s.route("token-google", r -> socialLogin(r, "Google"));
        s.route("User/RegisterValidation", r -> { s.apiKey(r); return validation(r.json(), null); });
        s.route("User/Register", this::register);
        s.route("User/SendPinCode", this::sendPinCode);
        s.route("User/ConfirmPinCode", this::confirmPinCode);
        s.route("User/ForgetPassword", this::forgetPassword);
        s.route("User/UpdatePassword", this::updatePassword);
        s.route("User/ChangePassword", this::changePassword);
        s.route("User/GetProfile", r -> profile(r, s.user(r)));
        s.route("User/UpdateProfile", this::updateProfile);
        s.route("User/UploadImg", this::uploadImg);
        s.route("User/SetCheckoutTime", this::setCheckoutTime);
        s.route("User/CheckoutTime", r -> { User u = s.user(r); return obj("From", u.checkoutFrom, "To", u.checkoutTo); });
        s.route("logout", this::logout);
        s.route("change-language", this::changeLanguage);
        s.route("save-phone", r -> savePhone(r, false));
        s.route("verify-phone", r -> savePhone(r, true));
        s.route("register-mobile-token", this::registerMobileToken);
        s.route("Users/", this::registerBackup);
        s.route("Users", this::registerBackup);
        s.route("Users/Login", this::loginBackup);
        s.route("Users/Address", this::addressBackup);
    }

    User newUser(String email, String phone, String nick, String birth, int gender) {
        User u = new User();
        synchronized (s.users) {
            u.id = s.nextUserId++;
            u.email = email.trim();
            u.phone = normalizePhone(phone);
            u.nick = nick.trim();
            u.birth = birth;
            u.gender = gender;
            s.users.add(u);
        }
        return u;
    }

    /** The user object of USer / GetProfile (UserModel, GetProfileResponse); no password. */
    static Map<String, Object> profile(Req r, User u) {
        return obj("UserId", String.valueOf(u.id), "NickName", u.nick, "Email", u.email, "PhoneNo", u.phone,
                "BirthDate", nz(u.birth), "Gender", u.gender, "language", u.language,
                "ProfilePic", u.pic != null ? u.pic : img(r, "avatar", "default"),
                "GroupId", "1", "DeviceId", "", "checkTermsConditions", "1", "EncryptedPinCode", "",
                "PayerId", "", "RegistrationCode", "");
    }

    // ---- login / registration ----

    private Object login(Req r) {
        s.apiKey(r);
        String id = r.str("Email"), password = r.str("Password");
        User u = id == null ? null : id.contains("@") ? s.userByEmail(id) : s.userByPhone(id);
        if (u != null && u.passHash == null) {
            Map<String, Object> m = done(false, "Please set a password for your account", "من فضلك قم بتعيين كلمة مرور لحسابك");
            m.put("EmptyPassword", true);
            return m;
        }
        if (u == null || !s.checkPassword(u, password))
            return done(false, "Wrong email/phone or password", "البريد الإلكتروني/الهاتف أو كلمة المرور غير صحيحة");
        return loggedIn(r, u, r.str("NotificationToken"));
    }

    /** Facebook / Google login: the provider token names the account; its user is found or made, and a session issued. */
    private Object socialLogin(Req r, String provider) {
        s.apiKey(r);
        String token = r.field("token");
        if (empty(token)) return done(false, provider + " sign-in failed", "فشل تسجيل الدخول");
        User u;
        synchronized (socialUsers) {
            Integer id = socialUsers.get(provider + ":" + token);
            u = id == null ? null : s.userById(id);
            if (u == null) {
                u = newUser("", "", provider + " user", "", 0);
                if (!empty(r.field("photo"))) u.pic = r.field("photo");
                socialUsers.put(provider + ":" + token, u.id);
            }
        }
        return loggedIn(r, u, r.field("NotificationToken"));
    }

    /** Login by password or by Facebook / Google: keeps the push token sent, if any, issues a session and answers with it. */
    private Map<String, Object> loggedIn(Req r, User u, String notificationToken) {
        if (notificationToken != null) u.pushToken = notificationToken;
        String token = s.newToken();
        s.sessions.put(token, u.id);
        Map<String, Object> m = done(true, "Logged in", "تم تسجيل الدخول");
        m.put("Result", token);
        m.put("ResultId", u.id);
        m.put("Language", u.language);
        m.put("USer", profile(r, u));
        return m;
    }

    /**
     * Checks a registration (or, with self != null, a profile update) body. Returns the reply: IsDone, the first
     * error as Message/MessageAR and every error in ErrorMessagesDictionary / ErrorMessagesDictionaryAR.
     */
    Map<String, Object> validation(JsonObject b, User self) {
        Map<String, String> en = new LinkedHashMap<>(), ar = new LinkedHashMap<>();
        String email = str(b, "Email"), phone = str(b, "PhoneNo"), nick = str(b, self == null ? "NickName" : "Name");
        if (empty(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            en.put("Email", "Please enter a valid email");
            ar.put("Email", "من فضلك أدخل بريدًا إلكترونيًا صحيحًا");
        } else {
            User other = s.userByEmail(email);
            if (other != null && other != self) {
                en.put("Email", "This email is already registered");
                ar.put("Email", "هذا البريد الإلكتروني مسجل بالفعل");
            }
        }
        if (!validPhone(phone)) {
            en.put("PhoneNo", "Please enter a valid mobile number");
            ar.put("PhoneNo", "من فضلك أدخل رقم هاتف صحيح");
        } else {
            User other = s.userByPhone(phone);
            if (other != null && other != self) {
                en.put("PhoneNo", "This mobile number is already registered");
                ar.put("PhoneNo", "رقم الهاتف مسجل بالفعل");
            }
        }
        if (empty(nick) || nick.trim().length() < 3) {
            en.put("NickName", "Name must be at least 3 characters");
            ar.put("NickName", "يجب ألا يقل الاسم عن 3 أحرف");
        }
        String birth = str(b, "BirthDate");
        if (self == null || birth != null) {
            Date d = parseBirth(birth, self == null);
            if (d == null || d.after(new Date())) {
                en.put("BirthDate", "Please enter a valid birth date");
                ar.put("BirthDate", "من فضلك أدخل تاريخ ميلاد صحيح");
            }
        }
        if (self == null) {
            String pass = str(b, "Password");
            if (pass == null || pass.trim().length() < 6) {
                en.put("Password", "Password must be at least 6 characters");
                ar.put("Password", "يجب ألا تقل كلمة المرور عن 6 أحرف");
            } else if (!pass.equals(str(b, "PasswordConfirm"))) {
                en.put("Password", "Password and confirmation do not match");
                ar.put("Password", "كلمة المرور وتأكيدها غير متطابقين");
            }
            int gender = num(b, "Gender", -1);
            if (gender < 0 || gender > 2) {
                en.put("Gender", "Please choose a gender");
                ar.put("Gender", "من فضلك اختر النوع");
            }
            if (num(b, "checkTermsConditions", 0) != 1) {
                en.put("checkTermsConditions", "Please accept the terms and conditions");
                ar.put("checkTermsConditions", "من فضلك وافق على الشروط والأحكام");
            }
        }
        if (en.isEmpty()) return done(true, "Valid", "البيانات صحيحة");
        Map<String, Object> m = done(false, String.join("\n", en.values()), String.join("\n", ar.values()));
        m.put("ErrorMessages", String.join(", ", en.values()));
        m.put("ErrorMessagesDictionary", en);
        m.put("ErrorMessagesDictionaryAR", ar);
        return m;
    }

    static boolean validPhone(String phone) {
        String p = normalizePhone(phone);
        return p != null && p.matches("01[0125][0-9]{8}");
    }

    /**
     * A profile update sends dd/MM/yyyy; registration sends MM/dd/yyyy from the gender and birth date screen but
     * dd/MM/yyyy from the registration form, so a registration date that is no MM/dd/yyyy date is read as dd/MM/yyyy.
     */
    static Date parseBirth(String birth, boolean registration) {
        if (empty(birth)) return null;
        for (String format : registration ? new String[]{"MM/dd/yyyy", "dd/MM/yyyy"} : new String[]{"dd/MM/yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.ENGLISH);
            f.setLenient(false);
            try {
                return f.parse(birth.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private Object register(Req r) {
        s.apiKey(r);
        JsonObject b = r.json();
        Map<String, Object> check = validation(b, null);
        if (!(Boolean) check.get("IsDone")) return check;
        User u = newUser(str(b, "Email"), str(b, "PhoneNo"), str(b, "NickName"),
                new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(parseBirth(str(b, "BirthDate"), true)), num(b, "Gender", 0));
        s.setPassword(u, str(b, "Password"));
        Map<String, Object> m = done(true, "Your account has been created", "تم إنشاء حسابك");
        m.put("ResultId", u.id);
        return m;
    }

    // ---- PIN codes ----

    /** Makes a fresh 4-digit code for the phone, "sends" it (log) and returns its JWT. */
    String sendPin(String phone) {
        Pin p = new Pin();
        p.phone = normalizePhone(phone);
        p.code = String.format("%04d", s.random.nextInt(10000));
        p.expires = System.currentTimeMillis() + PIN_SECONDS * 1000L;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String jwt = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"" + p.phone + "\",\"exp\":" + p.expires / 1000 + ",\"jti\":\""
                + s.newToken() + "\"}").getBytes(StandardCharsets.UTF_8)) + "." + s.newToken();
        pins.put(jwt, p);
        lastPins.put(p.phone, p.code);
        System.out.println("[stand-in] PIN code " + p.code + " sent to " + p.phone);
        return jwt;
    }

    private Object sendPinCode(Req r) {
        s.apiKey(r);
        String phone = r.query("PhoneNo");
        if (!validPhone(phone)) return done(false, "Please enter a valid mobile number", "من فضلك أدخل رقم هاتف صحيح");
        Map<String, Object> m = done(true, "The code has been sent", "تم إرسال الكود");
        m.put("JWT", sendPin(phone));
        m.put("Timer", String.valueOf(PIN_SECONDS));
        return m;
    }

    private Object confirmPinCode(Req r) {
        s.apiKey(r);
        String jwt = r.str("EncryptedPinCode"), code = r.str("PinCode");
        Pin p = jwt == null ? null : pins.get(jwt);
        if (p == null || p.expires < System.currentTimeMillis()) {
            if (p != null) pins.remove(jwt);
            return done(false, "The code has expired, please resend it", "انتهت صلاحية الكود، من فضلك أعد إرساله");
        }
        if (code == null || !p.code.equals(code.trim()))
            return done(false, "Wrong code", "الكود غير صحيح");
        pins.remove(jwt);
        confirmedPhones.put(p.phone, System.currentTimeMillis());
        return done(true, "Code confirmed", "تم تأكيد الكود");
    }

    // ---- passwords ----

    private Object forgetPassword(Req r) {
        if (r.isForm()) {   // forgetPasswordByEmail / forgetPasswordByPhone: form field email or phone
            User u = r.field("email") != null ? s.userByEmail(r.field("email")) : s.userByPhone(r.field("phone"));
            if (u == null) throw new Halt(404, obj("data", "No account found"));
            return obj("data", sendPin(u.phone));
        }
        s.apiKey(r);
        String id = r.str("Email");
        User u = id == null ? null : id.contains("@") ? s.userByEmail(id) : s.userByPhone(id);
        if (u == null) return done(false, "No account is registered with this email", "لا يوجد حساب مسجل بهذا البريد الإلكتروني");
        resetRequests.put(u.phone, System.currentTimeMillis());
        String jwt = sendPin(u.phone);
        Map<String, Object> m = done(true, u.phone, u.phone);
        m.put("Result", jwt);
        m.put("JWT", jwt);
        m.put("Timer", String.valueOf(PIN_SECONDS));
        return m;
    }

    /** Sets a new password; needs a PIN confirmed for the user's phone after a recent ForgetPassword. */
    private Object updatePassword(Req r) {
        s.apiKey(r);
        User u = s.userByEmail(r.str("Email"));
        if (u == null) return done(false, "No account is registered with this email", "لا يوجد حساب مسجل بهذا البريد الإلكتروني");
        Long requested = resetRequests.get(u.phone), confirmed = confirmedPhones.get(u.phone);
        if (requested == null || confirmed == null || confirmed < requested || System.currentTimeMillis() - confirmed > RESET_WINDOW_MS)
            return done(false, "Please confirm the code sent to your phone first", "من فضلك أكد الكود المرسل إلى هاتفك أولاً");
        Map<String, Object> bad = checkNewPassword(r.str("Password"), r.str("ConfirmPassword"));
        if (bad != null) return bad;
        s.setPassword(u, r.str("Password"));
        resetRequests.remove(u.phone);
        return done(true, "Your password has been changed", "تم تغيير كلمة المرور");
    }

    private Object changePassword(Req r) {
        User u = s.user(r);
        if (!s.checkPassword(u, r.str("OldPassword")))
            return done(false, "The current password is wrong", "كلمة المرور الحالية غير صحيحة");
        Map<String, Object> bad = checkNewPassword(r.str("Password"), r.str("ConfirmPassword"));
        if (bad != null) return bad;
        s.setPassword(u, r.str("Password"));
        return done(true, "Your password has been changed", "تم تغيير كلمة المرور");
    }

    static Map<String, Object> checkNewPassword(String pass, String confirm) {
        if (pass == null || pass.trim().length() < 6)
            return done(false, "Password must be at least 6 characters", "يجب ألا تقل كلمة المرور عن 6 أحرف");
        if (!pass.equals(confirm))
            return done(false, "Password and confirmation do not match", "كلمة المرور وتأكيدها غير متطابقين");
        return null;
    }

    // ---- profile ----

    private Object updateProfile(Req r) {
        User u = s.user(r);
        JsonObject b = r.json();
        Map<String, Object> check = validation(b, u);
        if (!(Boolean) check.get("IsDone")) return check;
        u.nick = str(b, "Name").trim();
        u.email = str(b, "Email").trim();
        u.phone = normalizePhone(str(b, "PhoneNo"));
        if (str(b, "BirthDate") != null) u.birth = str(b, "BirthDate").trim();
        if (str(b, "Gender") != null) u.gender = num(b, "Gender", u.gender);
        int language = num(b, "Language", -1);
        if (language == 0 || language == 1) u.language = language;
        return done(true, "Your profile has been updated", "تم تحديث بياناتك");
    }

    /** Stores the image; for ForProfile:true it becomes the user's ProfilePic. Result = its URL. */
    private Object uploadImg(Req r) {
        User u = s.user(r);
        String url = s.storeImage(r, r.str("base64Key"), r.str("contentType"));
        if (url == null) return done(false, "The image could not be read", "تعذر قراءة الصورة");
        if ("true".equals(r.str("ForProfile"))) u.pic = url;
        Map<String, Object> m = done(true, "Image uploaded", "تم رفع الصورة");
        m.put("Result", url);
        return m;
    }

    private Object setCheckoutTime(Req r) {
        User u = s.user(r);
        if (empty(r.query("From")) || empty(r.query("To"))) return obj("IsDone", false);
        u.checkoutFrom = r.query("From");
        u.checkoutTo = r.query("To");
        return obj("IsDone", true);
    }

    // ---- x-access-token endpoints ----

    /** Form token (+ registerID, refresh_token): ends that session and detaches the push token. */
    private Object logout(Req r) {
        User u = s.session(r.field("token"));
        s.sessions.remove(r.field("token"));
        u.pushToken = "";
        return obj("status", true, "data", "Logged out", "error", null);
    }

    private Object changeLanguage(Req r) {
        User u = s.accessUser(r);
        String lang = r.field("language");
        if (!"en".equals(lang) && !"ar".equals(lang)) return obj("status", 0, "message", "Unknown language", "data", "");
        u.language = "ar".equals(lang) ? 1 : 0;
        return obj("status", 1, "message", "Language changed", "data", lang);
    }

    /**
     * save-phone / verify-phone: save-phone answers 405 when another user has the phone; verify-phone (after the
     * SMS code) moves it from that user. Either way the phone becomes the user's.
     */
    private Object savePhone(Req r, boolean verify) {
        User u = s.accessUser(r);
        String phone = r.field("phone");
        if (!validPhone(phone)) return obj("status", false, "error", "Please enter a valid mobile number", "data", "");
        User other = s.userByPhone(phone);
        if (other != null && other != u) {
            if (!verify) throw new Halt(405, obj("status", false, "error", "This mobile number is already registered"));
            other.phone = "";
        }
        u.phone = normalizePhone(phone);
        return obj("status", true, "error", "", "data", verify ? "verified" : u.phone);
    }

    private Object registerMobileToken(Req r) {
        User u = s.accessUser(r);
        String token = r.field("mobile_registration_token");
        if (empty(token)) return obj("status", false, "error", "mobile_registration_token is required", "data", "");
        u.pushToken = token;
        return obj("status", true, "error", "", "data", "registered");
    }

    // ---- backup host (username/password headers) ----

    private Map<String, Object> backupRecord(String email) {
        synchronized (backup) {
            return backup.computeIfAbsent(email.trim().toLowerCase(Locale.ROOT), k -> {
                String t = now("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                return obj("id", String.valueOf(backup.size() + 1), "Email", email.trim(), "type", "android",
                        "status", "active", "createdAt", t, "updatedAt", t);
            });
        }
    }

    private Object registerBackup(Req r) {
        s.backupAuth(r);
        JsonObject b = r.json();
        if (empty(str(b, "Email"))) return obj("status", false, "message", "Email is required");
        Map<String, Object> rec = backupRecord(str(b, "Email"));
        for (String k : new String[]{"NickName", "BirthDate", "PhoneNo", "Gender", "type", "NotificationToken"})
            if (str(b, k) != null) rec.put(k, str(b, k));
        rec.put("updatedAt", now("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        return obj("status", true, "message", "User saved", "data", rec);
    }

    private Object loginBackup(Req r) {
        s.backupAuth(r);
        String id = r.str("Email");
        User u = id == null ? null : id.contains("@") ? s.userByEmail(id) : s.userByPhone(id);
        if (u == null || !s.checkPassword(u, r.str("Password")))
            return obj("status", false, "message", "Wrong email or password");
        Map<String, Object> rec = backupRecord(u.email);
        rec.put("LastLogin", now("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        if (r.str("NotificationToken") != null) rec.put("NotificationToken", r.str("NotificationToken"));
        return obj("status", true, "message", "Logged in", "data", rec);
    }

    private Object addressBackup(Req r) {
        s.backupAuth(r);
        JsonObject b = r.json();
        if (empty(str(b, "Email"))) return obj("status", false, "message", "Email is required");
        Map<String, Object> rec = backupRecord(str(b, "Email"));
        for (String k : new String[]{"NickName", "PhoneNo", "type", "NotificationToken"})
            if (str(b, k) != null) rec.put(k, str(b, k));
        rec.put("Address", arr(b, "Address"));
        rec.put("updatedAt", now("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        return obj("status", true, "message", "Addresses saved", "data", rec);
    }
}
