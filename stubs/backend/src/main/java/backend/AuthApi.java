package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.route;

/** Backend stand-in, resource "users"/"token": OTP login, sign-up, token refresh, logout. */
final class AuthApi {
    /** VerifyOTPResponse.type: an existing customer, several accounts, a number not known yet. */
    static final int PREVERIFIED = 1, NEW_USER = 2, MULTIPLE_USER = 3;

    private AuthApi() {}

    static void register() {
        route(AuthApi::sendOtp, "sendOtp", "resendOtp");
        route(AuthApi::verifyOtp, "verifyOtp");
        route(AuthApi::register, "otpUserRegister", "otpUserRegisterV2", "mapUserWithPhoneNo", "mapUserWithPhoneNoV2");
        route(AuthApi::truecaller, "verifyTruecaller");
        route(AuthApi::refresh, "generateRefreshToken");
        route(AuthApi::logout, "logout");
        route(AuthApi::forgotPassword, "forgotpassword");
        route(AuthApi::createGuest, "createGuestUser");
        route(c -> ok("Guest", guestBody(c.store, c.requireUser(), false)), "getGuestUserDetails");
    }

    static String phone(BackendServer.Call c) {
        String p = c.str("phone_no", "phone", "phoneNumber", "phone_number", "mobile");
        return p == null ? null : p.replaceAll("[^0-9]", "").replaceAll("^(91)(\\d{10})$", "$2");
    }

    /** Issues a 6-digit OTP (what the app's OTP field takes) for a 10-digit phone number; the SMS is the console line. */
    private static Object sendOtp(BackendServer.Call c) {
        String phone = phone(c);
        if (phone == null || !phone.matches("[6-9]\\d{9}")) return fail("Please enter a valid mobile number");
        Store s = c.store;
        String tx = s.randomToken(), code = s.randomDigits(6);
        s.otps.put(tx, new Store.Otp(phone, code, s.now() + Store.OTP_TTL_MS));
        System.out.println("[backend] OTP for " + phone + ": " + code);
        JsonObject body = new JsonObject();
        body.addProperty("transactionId", tx);
        body.addProperty("phone", phone);
        body.addProperty("user_status", s.userByPhone(phone) == null || s.userByPhone(phone).guest ? 0 : 1);
        return ok("OTP sent", body);
    }

    /** The OTP session of a transaction, if the code matches and has not expired; the session is used up. */
    static Store.Otp checkOtp(BackendServer.Call c, boolean consume) {
        String tx = c.str("transactionId", "transaction_id"), code = c.str("otp");
        Store.Otp otp = tx == null ? null : c.store.otps.get(tx);
        if (otp == null || otp.expiresAt <= c.store.now() || code == null || !code.equals(otp.code)) return null;
        if (consume) c.store.otps.remove(tx);
        return otp;
    }

    private static Object verifyOtp(BackendServer.Call c) {
        String tx = c.str("transactionId", "transaction_id");
        Store.Otp otp = tx == null ? null : c.store.otps.get(tx);
        if (otp != null && otp.expiresAt <= c.store.now()) return fail("OTP expired, please resend");
        if (checkOtp(c, false) == null) return fail("Incorrect OTP");
        c.store.verifiedPhones.add(otp.phone);
        Store.User u = c.store.userByPhone(otp.phone);
        JsonObject res;
        if (u == null || u.guest) {
            // The number is verified; the sign-up screen registers it with this transaction, or,
            // when guest orders left several records under it, the sign-in screen maps one of them.
            res = userBody(c.store, null, otp.phone);
            res.addProperty("transactionId", tx);
            java.util.List<Store.User> records = c.store.guestRecords(otp.phone);
            if (records.size() > 1) {
                JsonArray customers = new JsonArray();
                for (Store.User r : records) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(r.id));
                    o.addProperty("email", r.email);
                    o.addProperty("first_name", r.firstName);
                    o.addProperty("last_name", r.lastName);
                    o.addProperty("phone", r.phone);
                    customers.add(o);
                }
                res.add("customerData", customers);
            }
            JsonObject reply = ok(records.size() > 1 ? "Several accounts" : "New user", res);
            reply.addProperty("type", records.size() > 1 ? MULTIPLE_USER : NEW_USER);
            return reply;
        }
        c.store.otps.remove(tx);
        JsonObject reply = ok("Login successful", userBody(c.store, u, u.phone));
        reply.addProperty("type", PREVERIFIED);
        return reply;
    }

    /** Creates the customer for a number that a still-open OTP transaction verified; answers with tokens. */
    private static Object register(BackendServer.Call c) {
        Store s = c.store;
        String tx = c.str("transactionId", "transaction_id");
        Store.Otp otp = tx == null ? null : s.otps.get(tx);
        if (otp == null || otp.expiresAt <= s.now()) return fail("Verification expired, please login again");
        if (c.str("otp") != null && checkOtp(c, false) == null) return fail("Incorrect OTP");
        // mapUserWithPhoneNo: the record picked on the sign-in screen (one kept under this number) becomes the customer;
        // a request that names none is answered as for a customer the server does not know (the OTP stays open).
        Store.User picked = s.users.get(c.num(0, "userId", "customer_id", "customerId"));
        if (c.endpoint.startsWith("map") && picked == null) return fail("No such customer, please pick your account");
        s.otps.remove(tx);
        Store.User u = s.userByPhone(otp.phone);
        if (c.endpoint.startsWith("map") && picked != null && otp.phone.equals(picked.phone) && (u == null || u.guest || u == picked)) u = picked;
        if (u == null) u = s.newUser(otp.phone);
        u.phone = otp.phone;
        u.guest = false;
        String first = c.str("first_name", "firstName"), last = c.str("last_name", "lastName"), email = c.str("email");
        if (first != null) u.firstName = first;
        if (last != null) u.lastName = last;
        if (email != null) u.email = email;
        mergeGuestCart(c, u);
        return ok("Registered", userBody(s, u, u.phone));
    }

    /** A guest's bag (kept under the device id) joins the customer's bag on login. */
    static void mergeGuestCart(BackendServer.Call c, Store.User u) {
        String device = c.str("guestId", "device_id", "deviceId", "userId");
        Store.Cart guest = device == null ? null : c.store.carts.remove("d" + device);
        if (guest != null) guest.lines.forEach((v, q) -> c.store.cart("u" + u.id).lines.merge(v, q, Integer::sum));
    }

    private static Object truecaller(BackendServer.Call c) {
        String phone = phone(c);
        if (phone == null || c.str("payload") == null || c.str("signature") == null) return fail("Truecaller verification failed");
        Store.User u = c.store.userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = c.store.newUser(phone);
            u.firstName = String.valueOf(c.str("firstName", "first_name"));
            u.lastName = String.valueOf(c.str("lastName", "last_name"));
            u.email = String.valueOf(c.str("email"));
        }
        JsonObject reply = ok("Login successful", userBody(c.store, u, phone));
        reply.addProperty("type", PREVERIFIED);
        return reply;
    }

    /** New tokens for a refresh token (used up) of the customer named. */
    private static Object refresh(BackendServer.Call c) {
        String refresh = c.str("refresh_token", "refreshToken", "token");
        Long id = refresh == null ? null : c.store.refreshTokens.remove(refresh);
        // One caller (SugarRefreshTokenHandler) sends the last access token instead: it renews once too.
        Store.Session old = id != null || refresh == null ? null : c.store.sessions.remove(refresh);
        if (old != null) id = old.userId;
        long asked = c.num(0, "userId", "customer_id", "customerId");
        if (id == null || (asked != 0 && asked != id)) return fail("Session expired, please login again");
        return ok("Token refreshed", c.store.issueTokens(c.store.users.get(id)));
    }

    /** Ends the session: the access token (header or body) and the refresh token stop working. */
    private static Object logout(BackendServer.Call c) {
        String t = c.token() != null ? c.token() : c.str("token");
        if (t != null) c.store.sessions.remove(t);
        String r = c.str("refresh_token");
        if (r != null) c.store.refreshTokens.remove(r);
        return ok("Logged out");
    }

    /** The reset link goes to the account's email; the app's form sends the email typed as phone_no. */
    private static Object forgotPassword(BackendServer.Call c) {
        String given = c.str("email", "phone_no", "phone");
        boolean byEmail = given != null && given.contains("@");
        String phone = byEmail ? null : phone(c), email = byEmail ? given.trim() : null;
        for (Store.User u : c.store.users.values())
            if (!u.guest && (phone != null && phone.equals(u.phone) || email != null && email.equalsIgnoreCase(u.email))) return ok("A reset link has been sent to " + u.email);
        return fail(byEmail ? "No account with this email" : "No account with this number");
    }

    /** A guest buyer: a customer record with the address, phone and email given, and a token for the order. */
    private static Object createGuest(BackendServer.Call c) {
        String phone = c.str("phone", "mobile_no", "mobile", "phone_no");
        String email = c.str("email", "customer_email", "emailId");
        String zip = c.str("pincode", "zip");
        if (phone == null || !phone.replaceAll("\\D", "").matches("(91)?[6-9]\\d{9}")) return fail("Please enter a valid mobile number");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email");
        if (zip == null || c.store.pincode(zip) == null) return fail("Please enter a valid pincode");
        Store.User u = c.store.newUser(phone.replaceAll("\\D", "").replaceAll("^91(\\d{10})$", "$1"));
        u.guest = true;
        u.email = email;
        String name = String.valueOf(c.str("name", "fullName", "first_name"));
        u.firstName = name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name;
        u.lastName = name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "";
        JsonObject a = new JsonObject();
        a.addProperty("id", c.store.newId());
        a.addProperty("first_name", u.firstName);
        a.addProperty("last_name", u.lastName);
        a.addProperty("address1", c.str("address1", "addressLine1", "address", "locality"));
        a.addProperty("address2", c.str("locality", "address2"));
        a.addProperty("city", c.str("city", "district"));
        a.addProperty("province", c.str("state", "province"));
        a.addProperty("zip", zip);
        a.addProperty("phone", u.phone);
        a.addProperty("country", "India");
        a.addProperty("default", true);
        u.addresses.add(a);
        mergeGuestCart(c, u);
        return ok("Guest created", guestBody(c.store, u, true));
    }

    static JsonObject guestBody(Store s, Store.User u, boolean withToken) {
        JsonObject o = withToken ? s.issueTokens(u) : new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("customer_id", u.id);
        o.addProperty("emailId", u.email);
        o.addProperty("fullName", (u.firstName + " " + u.lastName).trim());
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.add("addresses", u.addresses);
        return o;
    }

    /** VerifyOTPResponsebody: the customer's profile, addresses and (for a known customer) tokens. */
    static JsonObject userBody(Store s, Store.User u, String phone) {
        JsonObject o = u == null ? new JsonObject() : s.issueTokens(u);
        o.addProperty("phone", phone);
        o.add("addresses", u == null ? new JsonArray() : u.addresses);
        o.add("customerData", new JsonArray());
        if (u != null) {
            o.addProperty("id", u.id);
            o.addProperty("first_name", u.firstName);
            o.addProperty("last_name", u.lastName);
            o.addProperty("email", u.email);
        }
        o.addProperty("user_status", u == null ? 0 : 1);
        return o;
    }
}
