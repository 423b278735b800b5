package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.outOfRange;
import static backend.BackendServer.route;

/**
 * Backend stand-in, customer side: addresses and pincodes, wishlist and back-in-stock notices,
 * referrals and UPI IDs, loyalty points, reviews, saved payment data, chat restore ids.
 */
final class AccountApi {
    private AccountApi() {}

    static void register() {
        route(AccountApi::addresses, "getcustomersaddress");
        route(AccountApi::saveAddress, "createaddress", "updateaddress");
        route(AccountApi::deleteAddress, "deleteaddress");
        route(AccountApi::pincodeCheck, "pincode_check");
        route(AccountApi::pincodeDetails, "getPincodeDetails");
        route(AccountApi::addWishlist, "addWishlist");
        route(AccountApi::removeWishlist, "removeWishlist");
        route(c -> ok("Wishlist", wishlistProducts(c, c.requireUser())), "getWishlist");
        route(AccountApi::notifyProduct, "notifyProduct");
        route(AccountApi::referralCode, "getReferralCode");
        route(AccountApi::referralMapping, "referralMapping");
        route(AccountApi::fetchReferrals, "fetchReferrals");
        route(AccountApi::updateUpi, "updateUPI");
        route(AccountApi::loyalty, "getLoyaltyDetails", "getLoyaltyDetailsForBanner", "getLoyaltyDetailsForNonCustomer.json");
        route(AccountApi::postRating, "v1/postRating", "v1/updateCustomerRating");
        route(AccountApi::ratings, "v1/getApprovedRating");
        route(AccountApi::custRating, "getCustRating");
        route(AccountApi::deleteRating, "v1/deleteCustomerRating");
        route(AccountApi::deliveredCheck, "v1/getSKUDeliveredCheck");
        route(AccountApi::verifyVpa, "verifyDortarixVpa");
        route(AccountApi::vpas, "getDortarixVpa", "addDortarixVpa", "deleteDortarixVpa");
        route(AccountApi::lastPayment, "addLastDortarixPGData", "getLastDortarixPGData");
        route(AccountApi::cards, "fetchCustomerPaymentTokens", "deleteCustomerPaymentTokens");
        route(AccountApi::restoreId, "getRestoreId", "registerRestoreId");
    }

    // ---- addresses and pincodes

    private static Object addresses(BackendServer.Call c) {
        JsonObject body = new JsonObject();
        body.add("addresses", c.requireUser().addresses);
        return ok("Addresses", body);
    }

    /** Creates or (with an id) updates an address; the pincode must be one the shop knows. */
    private static Object saveAddress(BackendServer.Call c) {
        Store.User u = c.requireUser();
        JsonObject a = c.obj().has("address") && c.obj().get("address").isJsonObject() ? c.obj().getAsJsonObject("address").deepCopy() : c.obj().deepCopy();
        String zip = a.has("zip") ? a.get("zip").getAsString() : a.has("pincode") ? a.get("pincode").getAsString() : null;
        if (zip == null || !zip.matches("\\d{6}")) return fail("Please enter a valid 6-digit pincode");
        if (!a.has("address1") || a.get("address1").getAsString().isBlank()) return fail("Please enter the address");
        String phone = a.has("phone") ? a.get("phone").getAsString().replaceAll("\\D", "") : "";
        if (!phone.matches("(91)?[6-9]\\d{9}")) return fail("Please enter a valid phone number");
        JsonObject pin = c.store.pincode(zip);
        a.addProperty("zip", zip);
        if (pin != null) {
            a.addProperty("city", a.has("city") ? a.get("city").getAsString() : pin.get("city").getAsString());
            a.addProperty("province", a.has("province") ? a.get("province").getAsString() : pin.get("state").getAsString());
        }
        a.addProperty("country", "India");
        a.addProperty("country_name", "India");
        a.remove("customer_id");
        a.remove("device_id");
        long id = a.has("id") && !a.get("id").isJsonNull() ? a.get("id").getAsLong() : 0;
        boolean makeDefault = a.has("default") && a.get("default").getAsBoolean() || u.addresses.size() == 0;
        if (id != 0) {
            int i = indexOf(u, id);
            if (i < 0) return fail("Address not found");
            if (!a.has("default")) a.add("default", u.addresses.get(i).getAsJsonObject().get("default"));
            u.addresses.set(i, a);
        } else {
            a.addProperty("id", c.store.newId());
            u.addresses.add(a);
        }
        if (makeDefault) for (JsonElement e : u.addresses) e.getAsJsonObject().addProperty("default", e == a);
        else a.addProperty("default", a.has("default") && a.get("default").getAsBoolean());
        return ok(id != 0 ? "Address updated" : "Address added", a);
    }

    static int indexOf(Store.User u, long id) {
        for (int i = 0; i < u.addresses.size(); i++) if (u.addresses.get(i).getAsJsonObject().get("id").getAsLong() == id) return i;
        return -1;
    }

    private static Object deleteAddress(BackendServer.Call c) {
        Store.User u = c.requireUser();
        int i = indexOf(u, c.num(0, "address_id", "id", "addressId"));
        if (i < 0) return fail("Address not found");
        boolean wasDefault = u.addresses.remove(i).getAsJsonObject().get("default").getAsBoolean();
        if (wasDefault && u.addresses.size() > 0) u.addresses.get(0).getAsJsonObject().addProperty("default", true);
        return ok("Address deleted", u.addresses);
    }

    private static Object pincodeCheck(BackendServer.Call c) {
        String zip = c.str("pincode");
        JsonObject p = zip == null ? null : c.store.pincode(zip);
        JsonObject body = new JsonObject();
        boolean ok = p != null && (!p.has("serviceable") || p.get("serviceable").getAsBoolean());
        body.addProperty("pincode_cod", ok && p.get("cod").getAsBoolean());
        body.addProperty("pincode_prepaid", ok);
        body.addProperty("pincode", zip);
        JsonObject r = ok ? ok("Delivery available", body) : outOfRange("We do not deliver to " + zip + " yet");
        r.add("resbody", body);
        return r;
    }

    private static Object pincodeDetails(BackendServer.Call c) {
        String zip = c.str("pincode");
        JsonObject p = zip == null ? null : c.store.pincode(zip);
        if (p == null) return fail("Invalid pincode");
        JsonObject body = new JsonObject();
        body.addProperty("pincode", zip);
        body.add("city", p.get("city"));
        body.add("state", p.get("state"));
        body.add("province", p.get("state"));
        body.addProperty("country", "India");
        return ok("Pincode details", body);
    }

    // ---- wishlist

    static JsonArray wishlistProducts(BackendServer.Call c, Store.User u) {
        JsonArray a = new JsonArray();
        for (Long v : u.wishlist) {
            JsonObject p = c.store.product(c.store.variants.get(v).get("product_id").getAsLong());
            a.add(c.store.productJson(p, u, java.util.Map.of(v, 1)));
        }
        return a;
    }

    private static Object addWishlist(BackendServer.Call c) {
        Store.User u = c.requireUser();
        long v = CartApi.variantOf(c);
        if (!c.store.variants.containsKey(v)) return fail("Product not found");
        if (!u.wishlist.add(v)) return fail("Already in your wishlist");
        if (c.num(0, "remove_from_cart", "isFromCart", "from_cart") == 1) c.store.cart(c.owner()).lines.remove(v);
        JsonObject r = ok("Added to wishlist", wishlistProducts(c, u));
        r.addProperty("count", u.wishlist.size());
        return r;
    }

    private static Object removeWishlist(BackendServer.Call c) {
        Store.User u = c.requireUser();
        long v = CartApi.variantOf(c);
        if (!u.wishlist.remove(v)) {
            Long any = u.wishlist.stream().filter(x -> c.store.variants.get(x).get("product_id").getAsLong() == c.num(0, "product_id")).findFirst().orElse(null);
            if (any == null) return fail("Not in your wishlist");
            u.wishlist.remove(any);
        }
        return ok("Removed from wishlist", wishlistProducts(c, u));
    }

    /** "Notify me" for an out-of-stock shade: refused when the shade is in stock. */
    private static Object notifyProduct(BackendServer.Call c) {
        long v = CartApi.variantOf(c);
        if (!c.store.variants.containsKey(v)) return fail("Product not found");
        if (c.store.stock(v) > 0) return fail("This shade is in stock");
        String who = c.str("email", "phone", "phone_no");
        Store.User u = c.user();
        if (who == null && u == null) return fail("Please login or give an email");
        c.store.variants.get(v).addProperty("notify_count", c.store.variants.get(v).has("notify_count") ? c.store.variants.get(v).get("notify_count").getAsInt() + 1 : 1);
        return ok("We will notify you when it is back in stock");
    }

    // ---- referrals, UPI, loyalty

    static JsonObject referralConfig(Store s) {
        JsonObject cfg = new JsonObject();
        int reward = s.data.getAsJsonObject("loyalty").get("referral_reward").getAsInt();
        cfg.addProperty("banner_Referral_Status", "Earn " + reward + " for every friend who orders");
        cfg.addProperty("banner_Referral_Instruction", "Share your code; your friend gets it at sign-up");
        cfg.addProperty("banner_Referral_GetStarted", "Get started");
        cfg.addProperty("termsAndConditions", "The reward is paid after your friend's first order.");
        return cfg;
    }

    private static Object referralCode(BackendServer.Call c) {
        Store.User u = c.user();
        JsonObject body = new JsonObject();
        body.add("config", referralConfig(c.store));
        if (u != null) {
            body.addProperty("referralCode", u.referralCode);
            body.addProperty("referralUrl", "https://in.shop.example/referral?code=" + u.referralCode);
            body.addProperty("upi", u.upi);
            body.addProperty("status", u.orderIds.isEmpty() ? 0 : 1);
        }
        return ok("Referral", body);
    }

    /** Links a customer (or a device, until sign-up) to the referrer's code; one's own code is refused. */
    private static Object referralMapping(BackendServer.Call c) {
        String code = c.str("referralCode", "referral_code", "code");
        Store.User referrer = null;
        for (Store.User r : c.store.users.values()) if (r.referralCode.equalsIgnoreCase(String.valueOf(code))) referrer = r;
        if (referrer == null) return fail("Invalid referral code");
        Store.User u = c.user();
        if (u != null && u.id == referrer.id) return fail("You cannot use your own code");
        if (u != null && u.referredBy != null) return fail("A referral code is already applied");
        if (u != null) u.referredBy = referrer.referralCode;
        JsonObject body = new JsonObject();
        body.addProperty("GUID", c.store.randomToken());
        body.addProperty("cartCount", CartApi.count(c.store.cart(c.owner())));
        return ok("Referral applied", body);
    }

    private static Object fetchReferrals(BackendServer.Call c) {
        Store.User u = c.requireUser();
        int reward = c.store.data.getAsJsonObject("loyalty").get("referral_reward").getAsInt();
        JsonArray list = new JsonArray();
        int total = 0;
        for (Store.User r : c.store.users.values()) {
            if (!u.referralCode.equals(r.referredBy)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", (r.firstName + " " + r.lastName).trim());
            boolean ordered = !r.orderIds.isEmpty();
            o.addProperty("status", ordered ? "Ordered" : "Signed up");
            o.addProperty("amount", ordered ? reward : 0);
            total += ordered ? reward : 0;
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("referredCustomers", list);
        body.addProperty("totalAmount", total);
        body.addProperty("upi", u.upi);
        return ok("Referrals", body);
    }

    static boolean validUpi(String upi) {
        return upi != null && upi.matches("[A-Za-z0-9.\\-_]{2,256}@[A-Za-z]{2,64}");
    }

    private static Object updateUpi(BackendServer.Call c) {
        Store.User u = c.requireUser();
        String upi = c.str("upi", "upi_id", "upiId", "vpa");
        if (!validUpi(upi)) return fail("Please enter a valid UPI ID");
        u.upi = upi.trim();
        JsonObject body = new JsonObject();
        body.addProperty("upi", u.upi);
        return ok("UPI ID saved", body);
    }

    /** Loyalty points, tier and next tier; a guest (or the .json call) gets the programme's tiers only. */
    private static Object loyalty(BackendServer.Call c) {
        Store.User u = c.endpoint.endsWith(".json") ? null : c.user();
        JsonObject cfg = c.store.data.getAsJsonObject("loyalty");
        JsonArray tiers = cfg.getAsJsonArray("tiers");
        int points = u == null ? 0 : u.loyaltyPoints;
        JsonObject level = tiers.get(0).getAsJsonObject(), next = null;
        for (JsonElement t : tiers) {
            if (points >= t.getAsJsonObject().get("min").getAsInt()) level = t.getAsJsonObject();
            else if (next == null) next = t.getAsJsonObject();
        }
        JsonObject current = new JsonObject(), upcoming = new JsonObject();
        current.addProperty("points", points);
        current.add("level", level.get("name"));
        if (next != null) {
            upcoming.add("level", next.get("name"));
            upcoming.addProperty("points_needed", next.get("min").getAsInt() - points);
        }
        JsonObject body = new JsonObject();
        body.add("current_rewards", current);
        body.add("upcoming_rewards", upcoming);
        body.addProperty("total_amt", points);
        body.add("level", level.get("name"));
        body.addProperty("status", u == null ? "guest" : "member");
        body.addProperty("terms", "Earn " + cfg.get("points_per_100").getAsInt() + " points for every 100 spent.");
        body.add("tiers", tiers);
        JsonArray history = new JsonArray();
        if (u != null) for (Long id : u.orderIds) {
            JsonObject o = c.store.orders.get(id), h = new JsonObject();
            h.add("order_number", o.get("order_number"));
            h.add("points", o.get("loyalty_points"));
            history.add(h);
        }
        body.add("order_history", history);
        body.addProperty("cartCount", CartApi.count(c.store.cart(c.owner())));
        JsonObject banner = new JsonObject();
        banner.addProperty("text", u == null ? "Join the Fam and earn points" : "You have " + points + " points");
        body.add("banner_details", banner);
        return ok("Loyalty", body);
    }

    // ---- reviews

    static List<JsonObject> reviews(Store s, long productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.reviews) if (r.get("product_id").getAsLong() == productId) out.add(r);
        return out;
    }

    /** Whether the customer may review: only a product from one of their orders. */
    static boolean bought(Store s, Store.User u, long productId) {
        for (Long id : u.orderIds)
            for (JsonElement e : s.orders.get(id).getAsJsonArray("line_items"))
                if (e.getAsJsonObject().get("id").getAsLong() == productId && !"Cancelled".equals(s.orders.get(id).get("order_status").getAsString())) return true;
        return false;
    }

    private static Object postRating(BackendServer.Call c) {
        Store.User u = c.requireUser();
        long pid = c.num(0, "product_id", "productId");
        int rating = (int) c.num(0, "rating", "star");
        if (c.store.product(pid) == null) return fail("Product not found");
        if (rating < 1 || rating > 5) return fail("Please give 1 to 5 stars");
        if (!bought(c.store, u, pid)) return fail("You can review products you have ordered");
        JsonArray images = c.obj().has("images") && c.obj().get("images").isJsonArray() ? c.obj().getAsJsonArray("images") : new JsonArray();
        if (images.size() > 5) return fail("At most 5 photos");
        JsonObject r = null;
        for (JsonObject x : reviews(c.store, pid)) if (x.get("customer_id").getAsLong() == u.id) r = x;
        if (r == null) {
            if (c.endpoint.contains("update")) return fail("Review not found");
            r = new JsonObject();
            r.addProperty("id", c.store.newId());
            r.addProperty("product_id", pid);
            r.addProperty("customer_id", u.id);
            c.store.reviews.add(r);
        }
        r.addProperty("rating", rating);
        r.addProperty("title", c.str("title"));
        r.addProperty("description", c.str("description", "review", "body"));
        r.addProperty("customer_name", (u.firstName + " " + u.lastName).trim());
        r.add("images", images);
        r.addProperty("status", "approved");
        r.addProperty("created_at", java.time.Instant.ofEpochMilli(c.store.now()).toString());
        return ok("Thanks for your review", r);
    }

    /** Approved reviews of a product, a page at a time, with the rating breakdown. */
    private static Object ratings(BackendServer.Call c) {
        long pid = c.num(0, "product_id", "productId", "id");
        List<JsonObject> all = reviews(c.store, pid);
        int page = (int) Math.max(1, c.num(1, "page", "pageNo", "offset")), size = (int) c.num(20, "limit", "size", "count");
        JsonArray rows = new JsonArray(), withImages = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i));
        int[] counts = new int[6];
        double sum = 0;
        for (JsonObject r : all) {
            counts[r.get("rating").getAsInt()]++;
            sum += r.get("rating").getAsInt();
            if (r.getAsJsonArray("images").size() > 0) withImages.add(r);
        }
        JsonObject stats = new JsonObject();
        for (int i = 1; i <= 5; i++) stats.addProperty(String.valueOf(i), counts[i]);
        JsonObject body = new JsonObject();
        body.add("rows", rows);
        body.add("reviews", rows);
        body.add("topReviews", rows);
        body.addProperty("count", all.size());
        body.addProperty("reviewCount", all.size());
        body.addProperty("averageRating", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0);
        body.add("reviewStats", stats);
        body.add("imageReviewsData", withImages);
        Store.User u = c.token() == null ? null : c.user();
        if (u != null) for (JsonObject r : all) if (r.get("customer_id").getAsLong() == u.id) body.add("customerReview", r);
        return ok("Reviews", body);
    }

    private static Object custRating(BackendServer.Call c) {
        Store.User u = c.requireUser();
        long pid = c.num(0, "product_id", "productId");
        for (JsonObject r : reviews(c.store, pid)) if (r.get("customer_id").getAsLong() == u.id) return ok("Your review", r);
        return fail("No review yet");
    }

    private static Object deleteRating(BackendServer.Call c) {
        Store.User u = c.requireUser();
        long pid = c.num(0, "product_id", "productId");
        boolean removed = c.store.reviews.removeIf(r -> r.get("product_id").getAsLong() == pid && r.get("customer_id").getAsLong() == u.id);
        return removed ? ok("Review deleted") : fail("No review to delete");
    }

    private static Object deliveredCheck(BackendServer.Call c) {
        Store.User u = c.user();
        long pid = c.num(0, "product_id", "productId");
        JsonObject body = new JsonObject();
        body.addProperty("isReviewEnabled", u != null && bought(c.store, u, pid));
        return ok("Delivered check", body);
    }

    // ---- payments data and chat

    private static Object verifyVpa(BackendServer.Call c) {
        String vpa = c.str("vpa_id", "vpa");
        return validUpi(vpa) ? ok("Valid UPI ID") : fail("Invalid UPI ID");
    }

    /** Saved UPI IDs: list, add (a malformed or repeated one refused), delete. */
    private static Object vpas(BackendServer.Call c) {
        Store.User u = c.requireUser();
        String vpa = c.str("vpa", "vpa_id", "vpaId");
        if (c.endpoint.startsWith("add")) {
            if (!validUpi(vpa)) return fail("Invalid UPI ID");
            for (JsonElement e : u.vpas) if (e.getAsJsonObject().get("vpa").getAsString().equalsIgnoreCase(vpa)) return fail("UPI ID already saved");
            JsonObject o = new JsonObject();
            o.addProperty("id", c.store.newId());
            o.addProperty("vpa", vpa);
            o.addProperty("vpa_id", vpa);
            o.addProperty("paymentMethod", c.str("paymentMethod", "payment_method"));
            u.vpas.add(o);
            return ok("UPI ID saved");
        }
        if (c.endpoint.startsWith("delete")) {
            long id = c.num(0, "id", "vpa_id_id");
            boolean removed = u.vpas.asList().removeIf(e -> e.getAsJsonObject().get("id").getAsLong() == id || e.getAsJsonObject().get("vpa").getAsString().equalsIgnoreCase(String.valueOf(vpa)));
            if (!removed) return fail("UPI ID not found");
        }
        return ok("Saved UPI IDs", u.vpas);
    }

    private static Object lastPayment(BackendServer.Call c) {
        Store.User u = c.requireUser();
        if (c.endpoint.startsWith("add")) {
            u.lastPayment = c.obj().deepCopy();
            u.lastPayment.remove("customer_id");
            u.lastPayment.remove("device_id");
            return ok("Saved", u.lastPayment);
        }
        return u.lastPayment == null ? fail("No previous payment") : ok("Last payment", u.lastPayment);
    }

    private static Object cards(BackendServer.Call c) {
        Store.User u = c.requireUser();
        if (c.endpoint.startsWith("delete")) {
            String token = c.str("card_token", "token", "cardToken");
            boolean removed = u.cards.asList().removeIf(e -> e.getAsJsonObject().get("card_token").getAsString().equals(token));
            if (!removed) return fail("Card not found");
        }
        JsonObject body = new JsonObject();
        body.add("items", u.cards);
        return ok("Saved cards", body);
    }

    private static Object restoreId(BackendServer.Call c) {
        Store.User u = c.requireUser();
        if (c.endpoint.startsWith("register")) {
            String id = c.str("restore_id", "restoreId");
            if (id == null) return fail("No restore id");
            u.restoreId = id;
        }
        JsonObject body = new JsonObject();
        body.addProperty("restore_id", u.restoreId);
        return u.restoreId == null ? fail("No chat yet") : ok("Restore id", body);
    }
}
