package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's state: the catalogue read from catalogue.json, and per-user data (sessions,
 * carts, wishlists, addresses, orders, referrals, loyalty, videos, story votes), all in memory.
 */
public final class Store {
    static final long TOKEN_TTL_MS = 60 * 60 * 1000L, OTP_TTL_MS = 5 * 60 * 1000L;

    final JsonObject data = BackendServer.readResource("catalogue.json");
    final Map<Long, JsonObject> products = new LinkedHashMap<>();
    final Map<Long, JsonObject> variants = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, Cart> carts = new HashMap<>();
    final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, List<Long>> recentlyViewed = new HashMap<>();
    final List<JsonObject> reviews = new ArrayList<>();
    final Map<String, int[]> votes = new HashMap<>();
    final Set<String> verifiedPhones = new LinkedHashSet<>();
    final Map<String, FwToken> fwTokens = new HashMap<>(), fwRefresh = new HashMap<>();
    final Map<String, List<JsonObject>> fwEvents = new HashMap<>();
    /** The video feeds made by the feeds' GraphQL: feed id -> its video ids in order. */
    final Map<String, List<String>> fwFeeds = new HashMap<>();
    final Map<String, Integer> fwAdsServed = new HashMap<>(), fwRewards = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final long startedAt = System.currentTimeMillis();
    private long clockOffset;
    private long nextId = 5000;

    static final class User {
        final long id;
        String phone, firstName = "", lastName = "", email = "", referralCode, referredBy, upi, restoreId;
        final JsonArray addresses = new JsonArray();
        final Set<Long> wishlist = new LinkedHashSet<>();
        final List<Long> orderIds = new ArrayList<>();
        final List<String> searches = new ArrayList<>();
        final Set<String> savedVideos = new LinkedHashSet<>();
        final List<Long> mediaCategories = new ArrayList<>();
        final JsonArray vpas = new JsonArray(), cards = new JsonArray();
        JsonObject lastPayment;
        int loyaltyPoints;
        boolean guest;

        User(long id) { this.id = id; }
    }

    static final class Session {
        final long userId, expiresAt;

        Session(long userId, long expiresAt) { this.userId = userId; this.expiresAt = expiresAt; }
    }

    static final class Otp {
        final String phone, code;
        final long expiresAt;

        Otp(String phone, String code, long expiresAt) { this.phone = phone; this.code = code; this.expiresAt = expiresAt; }
    }

    static final class Cart {
        final Map<Long, Integer> lines = new LinkedHashMap<>();
        /** A kit line's chosen products, as the add gave them. */
        final Map<Long, JsonElement> kits = new LinkedHashMap<>();
        final Set<Long> gifts = new LinkedHashSet<>();
        /** A gift card line's recipient (name, email). */
        final Map<Long, JsonObject> recipients = new HashMap<>();
        String coupon, removedCoupon;
    }

    static final class FwToken {
        final String client, user;
        final long expiresAt;

        FwToken(String client, String user, long expiresAt) { this.client = client; this.user = user; this.expiresAt = expiresAt; }
    }

    static final class Video {
        final JsonObject info;
        final Set<Long> likes = new LinkedHashSet<>();
        int views;
        final List<JsonObject> comments = new ArrayList<>();
        /** A live video (the catalogue's "live"): on air since the server started; its chat's viewers, lines and hearts. */
        final long liveSince;
        final List<ChatSocket.Viewer> viewers = new ArrayList<>();
        final List<JsonObject> liveChat = new ArrayList<>();
        int hearts, joins;

        Video(JsonObject info, long now) {
            this.info = info;
            liveSince = info.has("live") && info.get("live").getAsBoolean() ? now : 0;
        }
    }

    Store() {
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("id").getAsLong(), p);
            for (JsonElement v : p.getAsJsonArray("variants")) {
                v.getAsJsonObject().addProperty("product_id", p.get("id").getAsLong());
                variants.put(v.getAsJsonObject().get("id").getAsLong(), v.getAsJsonObject());
            }
        }
        for (JsonElement e : data.getAsJsonArray("videos")) videos.put(e.getAsJsonObject().get("id").getAsString(), new Video(e.getAsJsonObject(), startedAt));
    }

    /** Current time of the server's clock; a test may move it forward (token and OTP expiry, flash sale). */
    public long now() { return System.currentTimeMillis() + clockOffset; }

    public void advanceClock(long millis) { clockOffset += millis; }

    /** The OTP last sent to this phone: what the SMS would show the person (also printed on the console). */
    public String otpSentTo(String phone) {
        String code = null;
        for (Otp o : otps.values()) if (o.phone.equals(phone) && o.expiresAt > now()) code = o.code;
        return code;
    }

    /**
     * The payment gateway's signature of a payment of an order (its receipt): what a gateway that
     * took the money would hand the app. The gateway stand-ins answer unpaid and never give it.
     */
    public static String paymentSignature(String receipt, String paymentId) {
        return Integer.toHexString((receipt + "|" + paymentId).hashCode());
    }

    /** The gateway keeps a card this customer paid with and asked to save: a token {id, token, card{last4, network}} among their saved cards. */
    public void saveCard(String phone, String last4, String network) {
        JsonObject card = new JsonObject(), token = new JsonObject();
        card.addProperty("last4", last4);
        card.addProperty("network", network);
        token.addProperty("id", "token_" + newId());
        token.addProperty("token", randomToken());
        token.add("card", card);
        userByPhone(phone).cards.add(token);
    }

    /** The calls the video library made for this client id (tracking, events, ads), oldest first: {path, method, query, body}. */
    public List<JsonObject> videoEvents(String clientId) { return fwEvents.getOrDefault(clientId, new ArrayList<>()); }

    /** The lines of a live stream's chat that reached the server, oldest first: {id, elapsed_time, username, user_type, text}. */
    public List<JsonObject> liveChat(String streamId) { return videos.containsKey(streamId) ? videos.get(streamId).liveChat : new ArrayList<>(); }

    /** The rewards credited to a video library user (partner user id) so far. */
    public int videoRewards(String user) { return fwRewards.getOrDefault(user, 0); }

    long newId() { return ++nextId; }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** The customer signed up with this phone; a guest buyer's record only when there is none. */
    User userByPhone(String phone) {
        User guest = null;
        for (User u : users.values()) {
            if (!phone.equals(u.phone)) continue;
            if (!u.guest) return u;
            if (guest == null) guest = u;
        }
        return guest;
    }

    /** The guest buyers' records (each with its email) kept under this phone, oldest first. */
    List<User> guestRecords(String phone) {
        List<User> found = new ArrayList<>();
        for (User u : users.values()) if (u.guest && phone.equals(u.phone) && !u.email.isEmpty()) found.add(u);
        return found;
    }

    User newUser(String phone) {
        User u = new User(newId());
        u.phone = phone;
        u.referralCode = "SUGAR" + u.id;
        users.put(u.id, u);
        return u;
    }

    User userForToken(String token) {
        Session s = sessions.get(token);
        return s == null || s.expiresAt <= now() ? null : users.get(s.userId);
    }

    /** Issues a fresh access token and refresh token: {token, refresh_token}. */
    JsonObject issueTokens(User u) {
        String token = randomToken(), refresh = randomToken();
        sessions.put(token, new Session(u.id, now() + TOKEN_TTL_MS));
        refreshTokens.put(refresh, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    Cart cart(String owner) { return carts.computeIfAbsent(owner, k -> new Cart()); }

    JsonObject product(long id) { return products.get(id); }

    JsonObject productByHandle(String handle) {
        for (JsonObject p : products.values()) if (p.get("handle").getAsString().equals(handle)) return p;
        return null;
    }

    static double money(JsonElement e) { return e == null || e.isJsonNull() ? 0 : Double.parseDouble(e.getAsString()); }

    static String fmt(double d) { return String.format(java.util.Locale.ROOT, "%.2f", d); }

    int stock(long variantId) { return variants.get(variantId).get("inventory_quantity").getAsInt(); }

    static String tags(JsonObject p) {
        StringBuilder b = new StringBuilder();
        for (JsonElement t : p.getAsJsonArray("tags")) b.append(b.length() == 0 ? "" : ", ").append(t.getAsString());
        return b.toString();
    }

    String image(JsonObject p) { return data.get("image_base").getAsString() + p.get("handle").getAsString() + ".png"; }

    /** Rating {average, count}: the approved reviews, or the catalogue's figure while there are none. */
    JsonObject rating(JsonObject p) {
        int n = 0;
        double sum = 0;
        for (JsonObject r : reviews) if (r.get("product_id").getAsLong() == p.get("id").getAsLong()) { n++; sum += r.get("rating").getAsInt(); }
        JsonObject o = new JsonObject();
        o.addProperty("average", n == 0 ? p.get("rating").getAsDouble() : Math.round(sum / n * 10) / 10.0);
        o.addProperty("count", n);
        return o;
    }

    /** A product as the entity classes read it (Shopify-like), its variants limited to `only` (with quantities) when given. */
    JsonObject productJson(JsonObject p, User viewer, Map<Long, Integer> only) {
        JsonObject o = new JsonObject();
        long id = p.get("id").getAsLong();
        String img = image(p);
        for (String k : new String[]{"id", "handle", "title", "product_type", "sugar_type"}) o.add(k, p.get(k));
        o.addProperty("tags", tags(p));
        // The page's sections: the description, and the terms of the offers that the product earns.
        JsonArray sections = new JsonArray();
        sections.add(section("Description", p.get("body_html").getAsString()));
        sections.add(section("Terms & Conditions", terms(p)));
        o.add("html_body", sections);
        JsonArray offers = offers(p);
        o.add("rating", rating(p));
        o.addProperty("product_id", id);
        JsonObject image = new JsonObject();
        image.addProperty("src", img);
        o.add("image", image);
        JsonArray images = new JsonArray(), srcs = new JsonArray();
        // The page's pictures: the catalogue's own list when it gives one (empty: none), else the one of its handle.
        if (p.has("images")) {
            for (JsonElement e : p.getAsJsonArray("images")) {
                JsonObject i = new JsonObject();
                i.add("src", e);
                images.add(i);
                srcs.add(e);
            }
        } else {
            images.add(image);
            srcs.add(img);
        }
        o.add("images", images);
        JsonArray vs = new JsonArray();
        int total = 0;
        for (JsonElement e : p.getAsJsonArray("variants")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            long vid = v.get("id").getAsLong();
            if (only != null && !only.containsKey(vid)) continue;
            v.addProperty("parent_title", p.get("title").getAsString());
            v.add("handle", p.get("handle"));
            v.add("images", srcs);
            v.add("offers", offers);
            if (v.has("hex")) {
                v.add("hexCode", v.remove("hex"));
                v.addProperty("swatch_type", "1");
            }
            v.addProperty("isWishlisted", viewer != null && viewer.wishlist.contains(vid));
            v.addProperty("wishlisted", viewer != null && viewer.wishlist.contains(vid));
            v.addProperty("dispatch_label", v.get("inventory_quantity").getAsInt() > 0 ? "Ships in 24 hours" : "Out of stock");
            if (only != null) {
                v.addProperty("quantity", only.get(vid));
                total += only.get(vid);
            }
            vs.add(v);
        }
        o.add("variants", vs);
        // A kit's options: each picks one shade of the products the catalogue names for it.
        if (p.has("options")) {
            JsonArray options = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("options")) {
                JsonObject option = new JsonObject(), spec = e.getAsJsonObject();
                option.add("title", spec.get("title"));
                option.add("swatch", spec.get("swatch"));
                JsonArray shades = new JsonArray();
                for (JsonElement pid : spec.getAsJsonArray("product_ids")) shades.addAll(productJson(product(pid.getAsLong()), viewer, null).getAsJsonArray("variants"));
                option.add("products", shades);
                options.add(option);
            }
            o.add("sugar_options", options);
        }
        // A product without variants (the gift box) has no price.
        JsonObject first = vs.size() > 0 ? vs.get(0).getAsJsonObject() : p.getAsJsonArray("variants").isEmpty() ? new JsonObject() : p.getAsJsonArray("variants").get(0).getAsJsonObject();
        o.add("price", first.get("price"));
        o.add("compare_at_price", first.get("compare_at_price"));
        if (only != null) o.addProperty("quantity", total);
        return o;
    }

    static JsonObject section(String title, String body) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("body", body);
        return o;
    }

    /** The coupons that a product earns: those of every product and those of its category. */
    List<JsonObject> coupons(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject cp = e.getAsJsonObject();
            if (!cp.has("category") || cp.get("category").equals(p.get("category"))) list.add(cp);
        }
        return list;
    }

    /** The product's offers: its coupons (a category's one links to that collection) and the free gifts of the bag. */
    JsonArray offers(JsonObject p) {
        JsonArray a = new JsonArray();
        for (JsonObject cp : coupons(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("productOfferText", cp.get("title").getAsString() + " with code " + cp.get("code").getAsString());
            for (JsonElement c : data.getAsJsonArray("collections")) {
                if (cp.has("category") && cp.get("category").equals(c.getAsJsonObject().get("category"))) {
                    o.addProperty("collection_url", "https://in.shop.example/collections/" + c.getAsJsonObject().get("handle").getAsString());
                }
            }
            a.add(o);
        }
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            JsonObject o = new JsonObject();
            o.add("productOfferText", e.getAsJsonObject().get("title"));
            a.add(o);
        }
        return a;
    }

    /** The terms of the product's offers, one line each. */
    String terms(JsonObject p) {
        StringBuilder b = new StringBuilder();
        for (JsonObject cp : coupons(p)) {
            double min = cp.get("min").getAsDouble();
            b.append(cp.get("code").getAsString()).append(": ").append(cp.get("title").getAsString())
                    .append(min > 0 ? ", on a bag of ₹" + (int) min + " or more" : ", on any bag").append(".\n");
        }
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            b.append(g.get("title").getAsString()).append(", while stocks last.\n");
        }
        return b.append("One coupon per order; offers apply at checkout.").toString();
    }

    /** The flat product rows (similar, recently viewed, a video's products): the first shade in stock. */
    JsonObject flatProduct(JsonObject p, boolean imageObject) {
        JsonObject v = p.getAsJsonArray("variants").get(0).getAsJsonObject();
        for (JsonElement e : p.getAsJsonArray("variants")) if (e.getAsJsonObject().get("inventory_quantity").getAsInt() > 0) { v = e.getAsJsonObject(); break; }
        JsonObject o = new JsonObject(), image = new JsonObject();
        JsonArray srcs = new JsonArray();
        srcs.add(image(p));
        image.addProperty("src", image(p));
        o.add("product_id", p.get("id"));
        o.add("id", p.get("id"));
        o.add("variant_id", v.get("id"));
        o.add("title", p.get("title"));
        o.add("variant_title", v.get("title"));
        o.add("handle", p.get("handle"));
        o.addProperty("tags", tags(p));
        if (imageObject) o.add("image", image);
        else o.addProperty("image", image(p));
        o.add("images", srcs);
        o.add("product_price", v.get("price"));
        o.add("price", v.get("price"));
        o.add("compare_at_price", v.get("compare_at_price"));
        o.add("inventory_quantity", v.get("inventory_quantity"));
        o.addProperty("no_of_variants", p.getAsJsonArray("variants").size());
        o.add("productCategory", p.get("category"));
        o.add("product_type", p.get("product_type"));
        o.add("sugar_type", p.get("sugar_type"));
        o.add("rating", rating(p));
        return o;
    }

    JsonObject pincode(String pin) {
        for (JsonElement e : data.getAsJsonArray("pincodes")) if (e.getAsJsonObject().get("pincode").getAsString().equals(pin)) return e.getAsJsonObject();
        return null;
    }
}
