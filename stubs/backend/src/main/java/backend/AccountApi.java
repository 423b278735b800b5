/*
 * register binds every handler to one or more endpoint names through BackendServer.route, and each
 * handler reads its Call's fields by str, num or obj, reads or changes the shared Store and its
 * Users, and answers with ok or fail. Handlers that serve several endpoints branch on c.endpoint,
 * by its prefix (add, delete, get, register) or its contents. Helpers such as shopped, tier,
 * bought, productOf and ownReview are shared between handlers. The loyalty level is the last tier
 * in the list whose min the total of the user's Placed orders reaches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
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
        route(AccountApi::loyalty, "getLoyaltyDetails", "getLoyaltyDetailsForNonCustomer.json");
        route(AccountApi::loyaltyBanner, "getLoyaltyDetailsForBanner");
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
        return ok("Addresses", c.requireUser().addresses);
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
        JsonObject deleted = u.addresses.remove(i).getAsJsonObject();
        if (deleted.get("default").getAsBoolean() && u.addresses.size() > 0) u.addresses.get(0).getAsJsonObject().addProperty("default", true);
        // The reply carries the deleted address (the app reads the answer's resbody as one address).
        return ok("Address deleted", deleted);
    }

    private static Object pincodeCheck(BackendServer.Call c) {
        String zip = c.str("pincode");
        JsonObject p = zip == null ? null : c.store.pincode(zip);
        JsonObject body = new JsonObject();
        boolean ok = p != null && (!p.has("serviceable") || p.get("serviceable").getAsBoolean());
        body.addProperty("pincode_cod", ok && p.get("cod").getAsBoolean() ? 1 : 0);
        body.addProperty("pincode_prepaid", ok ? 1 : 0);
        body.addProperty("pincode", zip);
        JsonObject r = ok ? ok("Delivery available", body) : fail("We do not deliver to " + zip + " yet");
        r.add("resbody", body);
        return r;
    }

    private static Object pincodeDetails(BackendServer.Call c) {
        String zip = c.str("pincode");
        JsonObject p = zip == null ? null : c.store.pincode(zip);
        if (p == null) return fail("Invalid pincode");
        JsonObject body = new JsonObject();
        body.add("city", p.get("city"));
        body.add("province", p.get("state"));
        body.addProperty("country", "India");
        return ok("Pincode details", body);
    }

    // ---- wishlist

    static JsonArray wishlistProducts(BackendServer.Call c, Store.User u) {
        JsonArray a = new JsonArray();
        for (Long v : u.wishlist) {
            JsonObject p = c.store.product(c.store.variants.get(v).get("product_id").getAsLong());
            JsonObject w = c.store.productJson(p, u, java.util.Map.of(v, 1));
            w.addProperty("notifyMe", c.store.stock(v) <= 0);
            a.add(w);
        }
        return a;
    }

    private static Object addWishlist(BackendServer.Call c) {
        Store.User u = c.requireUser();
        long v = CartApi.variantOf(c);
        if (!c.store.variants.containsKey(v)) return fail("Product not found");
        if (!u.wishlist.add(v)) return fail("Already in your wishlist");
        // The bag's move to the wishlist sends the bag line's params (its quantity): the line leaves the bag.
        if (c.num(0, "remove_from_cart", "isFromCart", "from_cart") == 1 || c.obj().has("params")) c.store.cart(c.owner()).lines.remove(v);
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

    /** "Notify me" for an out-of-stock shade (named by product and shade title): refused while it is in stock. */
    private static Object notifyProduct(BackendServer.Call c) {
        JsonObject p = c.store.product(c.num(0, "product_id"));
        if (p == null && c.str("handle") != null) p = c.store.productByHandle(c.str("handle"));
        if (p == null) return fail("Product not found");
        String shade = c.str("variant_title");
        JsonObject v = null;
        for (JsonElement e : p.getAsJsonArray("variants"))
            if (shade == null ? v == null && e.getAsJsonObject().get("inventory_quantity").getAsInt() <= 0 : shade.equals(e.getAsJsonObject().get("title").getAsString())) v = e.getAsJsonObject();
        if (v == null) return fail("Shade not found");
        if (v.get("inventory_quantity").getAsInt() > 0) return fail("This shade is in stock");
        if (c.str("email") == null && c.user() == null) return fail("Please login or give an email");
        v.addProperty("notify_count", v.has("notify_count") ? v.get("notify_count").getAsInt() + 1 : 1);
        JsonObject n = new JsonObject();
        n.add("product_id", p.get("id"));
        n.addProperty("notify", true);
        JsonArray a = new JsonArray();
        a.add(n);
        return ok("We will notify you when it is back in stock", a);
    }

    // ---- referrals, UPI, loyalty

    static JsonObject referralConfig(Store s) {
        JsonObject cfg = new JsonObject();
        int reward = s.data.getAsJsonObject("loyalty").get("referral_reward").getAsInt();
        cfg.addProperty("message", "Invite friends and earn " + reward + " each");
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
            body.addProperty("totalBenefits", Store.fmt(referralEarnings(c.store, u)));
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

    /** A referrer earns the reward for each referred customer who has placed an order. */
    static double referralEarnings(Store s, Store.User u) {
        double total = 0;
        for (Store.User r : s.users.values()) if (u.referralCode.equals(r.referredBy) && !r.orderIds.isEmpty()) total += s.data.getAsJsonObject("loyalty").get("referral_reward").getAsInt();
        return total;
    }

    private static Object fetchReferrals(BackendServer.Call c) {
        Store.User u = c.requireUser();
        int reward = c.store.data.getAsJsonObject("loyalty").get("referral_reward").getAsInt();
        JsonArray list = new JsonArray();
        for (Store.User r : c.store.users.values()) {
            if (!u.referralCode.equals(r.referredBy)) continue;
            JsonObject o = new JsonObject();
            boolean ordered = !r.orderIds.isEmpty();
            o.addProperty("referredToName", (r.firstName + " " + r.lastName).trim());
            o.addProperty("amount", Store.fmt(ordered ? reward : 0));
            // The reward is credited with the friend's first order.
            if (ordered) o.add("cashback_date", c.store.orders.get(r.orderIds.get(0)).get("created_at"));
            o.addProperty("statusImageURL", c.store.data.get("image_base").getAsString() + (ordered ? "referral/earned.png" : "referral/pending.png"));
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("referredTo", list);
        body.addProperty("totalAmount", Store.fmt(referralEarnings(c.store, u)));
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

    /** Amount shopped in placed orders; the loyalty level is the highest tier it reaches. */
    static double shopped(Store s, Store.User u) {
        double t = 0;
        for (Long id : u.orderIds) if ("Placed".equals(s.orders.get(id).get("order_status").getAsString())) t += Double.parseDouble(s.orders.get(id).get("total_price").getAsString());
        return t;
    }

    static JsonObject tier(Store s, Store.User u) {
        JsonObject level = null;
        for (JsonElement t : s.data.getAsJsonObject("loyalty").getAsJsonArray("tiers"))
            if (shopped(s, u) >= t.getAsJsonObject().get("min").getAsDouble()) level = t.getAsJsonObject();
        return level;
    }

    static JsonObject reward(Store s, JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("level", t.get("level"));
        o.add("title", t.get("title"));
        o.addProperty("offerText", t.get("discount").getAsInt() + "% off on every order");
        o.addProperty("images", s.data.get("image_base").getAsString() + "loyalty/" + t.get("level").getAsString() + ".png");
        o.add("triggerVal", t.get("min"));
        return o;
    }

    /** Loyalty: the level reached by the amount shopped, the levels above it, the points and the order history. */
    private static Object loyalty(BackendServer.Call c) {
        Store s = c.store;
        Store.User u = c.endpoint.endsWith(".json") ? null : c.user();
        JsonObject care = s.data.getAsJsonObject("customer_care"), body = new JsonObject(), status = new JsonObject();
        body.add("call", care.get("call"));
        body.add("mail", care.get("mail"));
        double shopped = u == null ? 0 : shopped(s, u);
        JsonObject level = u == null ? null : tier(s, u);
        JsonArray upcoming = new JsonArray(), history = new JsonArray(), dates = new JsonArray();
        JsonObject next = null;
        for (JsonElement t : s.data.getAsJsonObject("loyalty").getAsJsonArray("tiers")) {
            if (level != null && t.getAsJsonObject().get("level").getAsInt() <= level.get("level").getAsInt()) continue;
            upcoming.add(reward(s, t.getAsJsonObject()));
            if (next == null) next = t.getAsJsonObject();
        }
        if (level != null) body.add("current_rewards", reward(s, level));
        body.addProperty("level", level == null ? 0 : level.get("level").getAsInt());
        body.addProperty("total_amt", shopped);
        body.addProperty("terms", "<p>Levels follow the amount shopped in placed orders; each level's discount applies to every order.</p>");
        body.add("upcoming_rewards", upcoming);
        if (u != null) for (Long id : u.orderIds) {
            JsonObject o = s.orders.get(id), h = new JsonObject();
            if (!"Placed".equals(o.get("order_status").getAsString())) continue;
            h.addProperty("amount_shopped", Double.parseDouble(o.get("total_price").getAsString()));
            h.addProperty("total_discount_earned", Double.parseDouble(o.getAsJsonObject("invoice").get("loyalty_discount").getAsString()));
            // How long ago the order was placed, as the history row shows it.
            long days = (s.now() - java.time.Instant.parse(o.get("created_at").getAsString()).toEpochMilli()) / 86_400_000L;
            h.addProperty("days", days == 0 ? "Today" : days == 1 ? "1 day ago" : days + " days ago");
            history.add(h);
        }
        body.add("order_history", history);
        status.addProperty("message", u == null ? "Join the Fam: shop to unlock rewards"
                : next == null ? "You are at the top level. You have " + u.loyaltyPoints + " points"
                : "Shop for " + Store.fmt(next.get("min").getAsDouble() - shopped) + " more to reach " + next.get("title").getAsString() + ". You have " + u.loyaltyPoints + " points");
        status.addProperty("target_amt", next == null ? shopped : next.get("min").getAsDouble());
        status.addProperty("total_shopping", shopped);
        if (level != null) {
            JsonObject d = new JsonObject();
            d.add("level", level.get("title"));
            d.addProperty("level_date", u.orderIds.isEmpty() ? null : s.orders.get(u.orderIds.get(u.orderIds.size() - 1)).get("created_at").getAsString());
            dates.add(d);
        }
        status.add("level_dates", dates);
        body.add("status", status);
        return ok("Loyalty", body);
    }

    /** The account page's loyalty banner. */
    private static Object loyaltyBanner(BackendServer.Call c) {
        Store.User u = c.user();
        JsonObject b = new JsonObject(), level = u == null ? null : tier(c.store, u);
        b.addProperty("message", level == null ? "Join the Fam and save on every order" : "You are " + level.get("title").getAsString());
        b.addProperty("main_text", level == null ? "Sign in to see your rewards" : level.get("discount").getAsInt() + "% off on every order");
        b.addProperty("banner_img", c.store.data.get("image_base").getAsString() + "loyalty/banner.png");
        b.addProperty("url", "https://in.shop.example/pages/rewards");
        return ok("Loyalty banner", b);
    }

    // ---- reviews

    /** Whether the customer may review: only a product of one of their placed orders. */
    static boolean bought(Store s, Store.User u, long productId) {
        for (Long id : u.orderIds)
            for (JsonElement e : s.orders.get(id).getAsJsonArray("lines"))
                if (s.variants.get(e.getAsJsonObject().get("variant_id").getAsLong()).get("product_id").getAsLong() == productId
                        && "Placed".equals(s.orders.get(id).get("order_status").getAsString())) return true;
        return false;
    }

    /** The product a review call names: product_id, else the shade's sku. */
    static long productOf(BackendServer.Call c) {
        long pid = c.num(0, "product_id", "productId");
        String sku = c.str("sku");
        if (pid == 0 && sku != null) for (JsonObject v : c.store.variants.values()) if (sku.equals(v.get("sku").getAsString())) pid = v.get("product_id").getAsLong();
        return pid;
    }

    static JsonObject ownReview(BackendServer.Call c, Store.User u) {
        String id = c.str("review_id");
        long pid = productOf(c);
        for (JsonObject r : c.store.reviews)
            if (r.get("customer_id").getAsLong() == u.id && (id != null ? id.equals(r.get("review_id").getAsString()) : r.get("product_id").getAsLong() == pid)) return r;
        return null;
    }

    /** Posts (or, with v1/updateCustomerRating, edits) the customer's review of a product they bought. */
    private static Object postRating(BackendServer.Call c) {
        Store.User u = c.requireUser();
        boolean update = c.endpoint.contains("update");
        JsonObject r = ownReview(c, u);
        long pid = r != null ? r.get("product_id").getAsLong() : productOf(c);
        int rating = (int) c.num(0, "rating");
        if (c.store.product(pid) == null) return fail("Product not found");
        if (rating < 1 || rating > 5) return fail("Please give 1 to 5 stars");
        if (!bought(c.store, u, pid)) return fail("You can review products you have ordered");
        if (update && r == null) return fail("Review not found");
        if (!update && r != null) return fail("You have already reviewed this product");
        JsonArray images = r != null ? r.getAsJsonArray("imageURL") : new JsonArray();
        for (String key : new String[]{"images", "imageURL", "image_urls"})
            if (c.obj().has(key) && c.obj().get(key).isJsonArray()) images.addAll(c.obj().getAsJsonArray(key));
        // Photos come as base64 (the review forms' upload): each is kept on the image host and its address stored.
        if (c.obj().has("base64") && c.obj().get("base64").isJsonArray())
            for (JsonElement b : c.obj().getAsJsonArray("base64"))
                if (!b.getAsString().isEmpty()) images.add(c.store.data.get("image_base").getAsString() + "reviews/" + c.store.newId() + ".jpg");
        JsonElement deleted = c.obj().get("deletedImages");
        if (deleted != null && deleted.isJsonArray()) for (JsonElement d : deleted.getAsJsonArray()) images.remove(d);
        if (images.size() > 5) return fail("At most 5 photos");
        if (r == null) {
            r = new JsonObject();
            r.addProperty("review_id", String.valueOf(c.store.newId()));
            r.addProperty("product_id", String.valueOf(pid));
            r.addProperty("customer_id", u.id);
            c.store.reviews.add(r);
        }
        r.addProperty("rating", rating);
        r.addProperty("title", c.str("title"));
        r.addProperty("description", c.str("description"));
        r.addProperty("first_name", u.firstName);
        r.addProperty("last_name", u.lastName);
        r.add("imageURL", images);
        r.addProperty("createdAt", java.time.Instant.ofEpochMilli(c.store.now()).toString());
        if (!update) return ok("Thanks for your review", r);
        JsonObject body = new JsonObject();
        body.add("customerReview", r);
        return ok("Review updated", body);
    }

    /** A product's reviews a page at a time (page, limit), with the rating breakdown and the photo reviews. */
    private static Object ratings(BackendServer.Call c) {
        long pid = productOf(c);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : c.store.reviews) if (r.get("product_id").getAsLong() == pid) all.add(r);
        // The review list pages by "offset", a page number from 0.
        int page = (int) Math.max(1, c.query.containsKey("offset") ? c.num(0, "offset") + 1 : c.num(1, "page", "pageNo")), size = (int) c.num(20, "limit", "size", "count");
        JsonArray rows = new JsonArray(), pageRows = new JsonArray(), withImages = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) pageRows.add(all.get(i));
        int[] counts = new int[6];
        for (JsonObject r : all) {
            counts[r.get("rating").getAsInt()]++;
            for (JsonElement img : r.getAsJsonArray("imageURL")) {
                JsonObject w = r.deepCopy();
                w.add("imageURL", img);
                withImages.add(w);
            }
        }
        for (int i = 5; i >= 1; i--) {
            JsonObject row = new JsonObject();
            row.addProperty("rating", i);
            row.addProperty("count", counts[i]);
            rows.add(row);
        }
        JsonObject body = new JsonObject(), rating = c.store.rating(c.store.product(pid) == null ? c.store.products.values().iterator().next() : c.store.product(pid));
        body.add("reviews", pageRows);
        body.add("topReviews", pageRows);
        body.add("rows", rows);
        body.add("reviewStats", rows);
        body.addProperty("count", all.size());
        body.addProperty("reviewCount", all.size());
        body.add("avgRating", all.isEmpty() ? new com.google.gson.JsonPrimitive(0) : rating.get("average"));
        body.add("averageRating", body.get("avgRating"));
        body.add("imageReviewsData", withImages);
        Store.User viewer = c.user();
        for (JsonObject r : all) if (viewer != null && r.get("customer_id").getAsLong() == viewer.id) body.add("customerReview", r);
        return c.store.product(pid) == null ? fail("Product not found") : ok("Reviews", body);
    }

    private static Object custRating(BackendServer.Call c) {
        JsonObject r = ownReview(c, c.requireUser());
        return r == null ? fail("No review yet") : ok("Your review", r);
    }

    private static Object deleteRating(BackendServer.Call c) {
        JsonObject r = ownReview(c, c.requireUser());
        if (r == null) return fail("No review to delete");
        c.store.reviews.remove(r);
        // The product's new summary: its average and the number of reviews left.
        JsonObject body = new JsonObject();
        long pid = r.get("product_id").getAsLong();
        int n = 0;
        for (JsonObject o : c.store.reviews) if (o.get("product_id").getAsLong() == pid) n++;
        body.add("avgRating", n == 0 ? new com.google.gson.JsonPrimitive(0) : c.store.rating(c.store.product(pid)).get("average"));
        body.addProperty("count", n);
        return ok("Review deleted", body);
    }

    private static Object deliveredCheck(BackendServer.Call c) {
        Store.User u = c.user();
        long pid = productOf(c);
        JsonObject body = new JsonObject();
        boolean enabled = u != null && bought(c.store, u, pid) && ownReview(c, u) == null;
        body.addProperty("isReviewEnabled", enabled);
        if (c.store.product(pid) != null) body.add("variants", c.store.productJson(c.store.product(pid), u, null).get("variants"));
        // Why a review can't be written, which the app shows.
        return ok(enabled ? "Delivered check" : u == null ? "Please login to review"
                : ownReview(c, u) != null ? "You have already reviewed this product" : "You can review products you have ordered", body);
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
        // A guest (the bag asks with an empty customer id) has no last payment, as for a customer who has paid none.
        if (c.endpoint.startsWith("get") && c.user() == null) return fail("No previous payment");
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
            String token = c.str("token", "card_token");
            // The saved-cards screen names a card by its token entity's id, the payment screen by its token.
            boolean removed = u.cards.asList().removeIf(e -> e.getAsJsonObject().get("token").getAsString().equals(token)
                    || e.getAsJsonObject().get("id").getAsString().equals(token));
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
