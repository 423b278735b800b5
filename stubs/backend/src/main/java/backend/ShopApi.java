package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.route;

/**
 * Backend stand-in, catalogue side: products, collections, categories, home and play pages, search,
 * offers, the flash sale (loot) and the static JSON files.
 */
final class ShopApi {
    private ShopApi() {}

    static void register() {
        route(ShopApi::product, "getProductsv2");
        route(ShopApi::collection, "getCollectionv2");
        route(ShopApi::recommended, "getRecommendedProducts");
        route(ShopApi::subCategories, "getSubCategories");
        route(ShopApi::categories, "getcategories", "getcategoriesV2");
        route(c -> ok("Bestsellers", list(c, p -> tag(p, "bestseller"))), "getBestsellersProducts");
        route(c -> ok("Customer care", c.store.data.get("customer_care")), "customercare");
        route(ShopApi::offers, "getoffers", "promotionOfferPage");
        route(ShopApi::recentlyViewed, "getRecentlyViewedProducts");
        route(ShopApi::postRecentlyViewed, "postRecentlyViewedProduct");
        route(ShopApi::searchHome, "getSectionBySectionName", "search");
        route(ShopApi::postSearch, "postSearch");
        route(ShopApi::deleteSearch, "deleteUserSearch");
        route(ShopApi::lootEligible, "isLootEligibleView");
        route(ShopApi::lootTimer, "dortarix/loot/getLootTimer");
        route(ShopApi::lootBanner, "customerSpecificBannerView");
        route(ShopApi::urlDetails, "getUrlDetails");
        route(ShopApi::virtualTryOn, "virtualTryOn");
    }

    static boolean tag(JsonObject p, String t) {
        for (JsonElement e : p.getAsJsonArray("tags")) if (e.getAsString().equalsIgnoreCase(t)) return true;
        return false;
    }

    static JsonArray list(BackendServer.Call c, Predicate<JsonObject> which) {
        JsonArray a = new JsonArray();
        Store.User u = c.user();
        for (JsonObject p : c.store.products.values()) if (which.test(p)) a.add(c.store.productJson(p, u, null));
        return a;
    }

    static JsonObject collectionByHandle(Store s, String handle) {
        for (JsonElement e : s.data.getAsJsonArray("collections")) if (e.getAsJsonObject().get("handle").getAsString().equals(handle)) return e.getAsJsonObject();
        return null;
    }

    static Predicate<JsonObject> inCollection(JsonObject col) {
        return p -> col.has("tag") ? tag(p, col.get("tag").getAsString()) : p.get("category").getAsString().equals(col.get("category").getAsString());
    }

    private static Object product(BackendServer.Call c) {
        String handle = c.str("handle");
        long id = c.num(0, "product_id", "id");
        JsonObject p = handle != null ? c.store.productByHandle(handle) : c.store.product(id);
        if (p == null) return fail("Product not found");
        return ok("Product", c.store.productJson(p, c.user(), null));
    }

    /** A page of a collection, sorted and filtered (filter keys: product_type, shade availability "availability"). */
    private static Object collection(BackendServer.Call c) {
        String handle = c.str("collection_handle", "handle");
        JsonObject col = handle == null ? null : collectionByHandle(c.store, handle);
        if (col == null) return fail("Collection not found");
        List<JsonObject> found = new ArrayList<>();
        JsonObject filter = c.obj().has("filter") && c.obj().get("filter").isJsonObject() ? c.obj().getAsJsonObject("filter") : new JsonObject();
        for (JsonObject p : c.store.products.values()) {
            if (!inCollection(col).test(p)) continue;
            JsonElement types = filter.get("product_type");
            if (types != null && types.isJsonArray() && types.getAsJsonArray().size() > 0 && !types.getAsJsonArray().contains(p.get("product_type"))) continue;
            found.add(p);
        }
        String sort = String.valueOf(c.str("sort"));
        if (sort.contains("price")) {
            found.sort((a, b) -> Double.compare(price(a), price(b)));
            if (sort.contains("desc") || sort.contains("high")) java.util.Collections.reverse(found);
        } else if (sort.contains("rating")) {
            found.sort((a, b) -> Double.compare(b.get("rating").getAsDouble(), a.get("rating").getAsDouble()));
        }
        int skip = (int) c.num(0, "skip"), count = (int) c.num(20, "count");
        JsonArray products = new JsonArray();
        Store.User u = c.user();
        for (int i = skip; i < Math.min(found.size(), skip + count); i++) products.add(c.store.productJson(found.get(i), u, null));
        JsonObject body = new JsonObject();
        body.add("products", products);
        body.addProperty("total_count", found.size());
        body.add("title", col.get("title"));
        body.add("body_html", col.get("body_html"));
        body.add("collection_id", col.get("id"));
        body.addProperty("handle", handle);
        JsonArray filters = new JsonArray();
        JsonObject typeFilter = new JsonObject();
        typeFilter.addProperty("filter_key", "product_type");
        typeFilter.addProperty("filter_label", "Product Type");
        JsonArray options = new JsonArray();
        for (JsonObject p : c.store.products.values()) if (inCollection(col).test(p) && !options.contains(p.get("product_type"))) options.add(p.get("product_type"));
        typeFilter.add("filter_options", options);
        filters.add(typeFilter);
        body.add("filters", filters);
        body.addProperty("is_filter_applied", filter.size() > 0);
        return ok("Collection", body);
    }

    static double price(JsonObject p) {
        return Store.money(p.getAsJsonArray("variants").get(0).getAsJsonObject().get("price"));
    }

    /** Products of the same category as the given one, the given one left out. */
    private static Object recommended(BackendServer.Call c) {
        String handle = c.str("handle");
        JsonObject p = handle != null ? c.store.productByHandle(handle) : c.store.product(c.num(0, "product_id"));
        if (p == null) return fail("Product not found");
        JsonArray a = list(c, q -> q != p && q.get("category").equals(p.get("category")) && !tag(q, "gwp"));
        JsonObject body = new JsonObject();
        body.add("products", a);
        return ok("Similar products", body);
    }

    private static Object subCategories(BackendServer.Call c) {
        JsonObject col = collectionByHandle(c.store, String.valueOf(c.str("handle")));
        if (col == null) return fail("Collection not found");
        JsonArray subs = new JsonArray();
        for (JsonObject p : c.store.products.values()) {
            if (!inCollection(col).test(p)) continue;
            String type = p.get("product_type").getAsString();
            boolean seen = false;
            for (JsonElement e : subs) seen |= e.getAsJsonObject().get("title").getAsString().equals(type);
            if (seen) continue;
            JsonObject s = new JsonObject();
            s.addProperty("title", type);
            s.addProperty("handle", col.get("handle").getAsString());
            s.addProperty("product_type", type);
            subs.add(s);
        }
        JsonObject body = new JsonObject();
        body.add("subcategories", subs);
        body.add("title", col.get("title"));
        return ok("Sub categories", body);
    }

    /** Categories: one per collection, with its product types as children. */
    static JsonArray categoryTree(Store s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("collections")) {
            JsonObject col = e.getAsJsonObject(), cat = new JsonObject();
            String handle = col.get("handle").getAsString();
            cat.addProperty("text", col.get("title").getAsString());
            cat.addProperty("title", col.get("title").getAsString());
            cat.addProperty("handle", handle);
            cat.addProperty("url", "https://in.shop.example/collections/" + handle);
            cat.addProperty("new_image", s.data.get("image_base").getAsString() + "collections/" + handle + ".png");
            JsonArray l2 = new JsonArray();
            for (JsonObject p : s.products.values()) {
                if (!inCollection(col).test(p)) continue;
                JsonObject child = new JsonObject();
                child.addProperty("text", p.get("title").getAsString());
                child.addProperty("url", "https://in.shop.example/products/" + p.get("handle").getAsString());
                child.add("level3Categories", new JsonArray());
                l2.add(child);
            }
            cat.add("level2Categories", l2);
            out.add(cat);
        }
        return out;
    }

    private static Object categories(BackendServer.Call c) {
        JsonObject body = new JsonObject();
        body.add("category", categoryTree(c.store));
        return ok("Categories", body);
    }

    /** Coupons as offers: those the cart qualifies for under "for_you", the others under "general_offers". */
    private static Object offers(BackendServer.Call c) {
        JsonArray forYou = new JsonArray(), general = new JsonArray();
        double subtotal = CartApi.subtotal(c.store, c.store.cart(c.owner()));
        for (JsonElement e : c.store.data.getAsJsonArray("coupons")) {
            JsonObject cp = e.getAsJsonObject(), o = new JsonObject();
            o.add("code", cp.get("code"));
            o.add("title", cp.get("title"));
            o.addProperty("description", cp.get("title").getAsString());
            (subtotal > 0 && subtotal >= cp.get("min").getAsDouble() ? forYou : general).add(o);
        }
        JsonObject body = new JsonObject();
        body.add("for_you", forYou);
        body.add("general_offers", general);
        body.add("other_offers", new JsonArray());
        body.add("banner_details", lootBannerDetails(c.store));
        body.addProperty("bag_quantity", CartApi.count(c.store.cart(c.owner())));
        return ok("Offers", body);
    }

    private static Object recentlyViewed(BackendServer.Call c) {
        List<Long> ids = c.store.recentlyViewed.getOrDefault(c.owner(), new ArrayList<>());
        JsonArray a = new JsonArray();
        Store.User u = c.user();
        for (Long id : ids) a.add(c.store.productJson(c.store.product(id), u, null));
        JsonObject body = new JsonObject();
        body.add("products", a);
        return ok("Recently viewed", body);
    }

    private static Object postRecentlyViewed(BackendServer.Call c) {
        long id = c.num(0, "product_id", "productId", "id");
        if (c.store.product(id) == null) return fail("Product not found");
        List<Long> ids = c.store.recentlyViewed.computeIfAbsent(c.owner(), k -> new ArrayList<>());
        ids.remove(id);
        ids.add(0, id);
        while (ids.size() > 10) ids.remove(ids.size() - 1);
        return ok("Saved");
    }

    /** Search screen before typing: the user's history, trending words, hot picks, wishlist. */
    private static Object searchHome(BackendServer.Call c) {
        Store.User u = c.user();
        JsonObject body = new JsonObject();
        JsonArray history = new JsonArray(), trending = new JsonArray();
        if (u != null) for (String s : u.searches) history.add(s);
        for (JsonElement e : c.store.data.getAsJsonArray("collections")) trending.add(e.getAsJsonObject().get("title").getAsString());
        body.add("history", history);
        body.add("userSearch", history);
        body.add("trendingSearches", trending);
        body.add("hotPicks", list(c, p -> tag(p, "bestseller")));
        body.add("wishlist", u == null ? new JsonArray() : AccountApi.wishlistProducts(c, u));
        JsonArray banners = new JsonArray();
        for (JsonElement e : c.store.data.getAsJsonArray("coupons")) banners.add(e.getAsJsonObject().get("title"));
        body.add("banners", banners);
        body.addProperty("bag_quantity", CartApi.count(c.store.cart(c.owner())));
        return ok("Search", body);
    }

    private static Object postSearch(BackendServer.Call c) {
        Store.User u = c.requireUser();
        String q = c.str("search", "query", "searchTerm", "keyword", "text");
        if (q == null || q.isBlank()) return fail("Nothing to save");
        u.searches.remove(q);
        u.searches.add(0, q);
        return ok("Saved");
    }

    private static Object deleteSearch(BackendServer.Call c) {
        c.requireUser().searches.clear();
        return ok("Search history deleted");
    }

    /** SearchTap-like: every typed word must match a product's title, type, tags or a shade name. */
    static Object search(BackendServer.Call c) {
        if (c.token() == null) throw new BackendServer.Unauthorized();
        String q = String.valueOf(c.str("query", "q")).toLowerCase(Locale.ROOT).trim();
        int skip = (int) c.num(0, "skip"), count = (int) c.num(20, "count");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : c.store.products.values()) {
            StringBuilder text = new StringBuilder(p.get("title").getAsString() + " " + p.get("product_type").getAsString());
            for (JsonElement t : p.getAsJsonArray("tags")) text.append(' ').append(t.getAsString());
            for (JsonElement v : p.getAsJsonArray("variants")) text.append(' ').append(v.getAsJsonObject().get("title").getAsString());
            String hay = text.toString().toLowerCase(Locale.ROOT);
            boolean all = !q.isEmpty() && !q.equals("null");
            for (String w : q.split("\\s+")) all &= hay.contains(w);
            if (all && !tag(p, "gwp")) hits.add(p);
        }
        JsonArray results = new JsonArray();
        for (int i = skip; i < Math.min(hits.size(), skip + count); i++) {
            JsonObject r = c.store.productJson(hits.get(i), null, null);
            r.addProperty("tags", String.join(", ", hits.get(i).getAsJsonArray("tags").asList().stream().map(JsonElement::getAsString).collect(java.util.stream.Collectors.toList())));
            results.add(r);
        }
        JsonObject out = new JsonObject(), query = new JsonObject();
        query.addProperty("query", q);
        query.addProperty("skip", skip);
        query.addProperty("count", count);
        out.add("results", results);
        out.addProperty("totalHits", hits.size());
        out.add("query", query);
        return out;
    }

    /** The flash sale runs in a window that starts when the server starts (catalogue "loot"). */
    static long[] lootWindow(Store s) {
        JsonObject loot = s.data.getAsJsonObject("loot");
        long start = s.startedAt + loot.get("start_offset_minutes").getAsLong() * 60_000L;
        return new long[]{start, start + loot.get("duration_minutes").getAsLong() * 60_000L};
    }

    static boolean lootLive(Store s) {
        long[] w = lootWindow(s);
        return s.now() >= w[0] && s.now() < w[1];
    }

    private static Object lootTimer(BackendServer.Call c) {
        long[] w = lootWindow(c.store);
        if (c.store.now() >= w[1]) return fail("The raid is over");
        JsonObject body = new JsonObject();
        body.addProperty("start_time", w[0]);
        body.addProperty("end_time", w[1]);
        body.addProperty("current_time", c.store.now());
        return ok("Raid timer", body);
    }

    /** Eligible while the raid is live and this customer has not bought a raid pass yet. */
    private static Object lootEligible(BackendServer.Call c) {
        Store.User u = c.user();
        boolean bought = u != null && u.orderIds.stream().anyMatch(id -> c.store.orders.get(id).has("loot") && "paid".equals(c.store.orders.get(id).get("financial_status").getAsString()));
        JsonObject body = new JsonObject();
        body.addProperty("isEligible", lootLive(c.store) && !bought);
        body.addProperty("eligible", lootLive(c.store) && !bought);
        return lootLive(c.store) && !bought ? ok("Eligible", body) : fail(bought ? "Already purchased" : "Raid not live");
    }

    static JsonObject lootBannerDetails(Store s) {
        JsonObject b = new JsonObject();
        long[] w = lootWindow(s);
        b.addProperty("title", lootLive(s) ? "1-Minute Raid is live" : "1-Minute Raid");
        b.addProperty("image", s.data.get("image_base").getAsString() + "loot-banner.png");
        b.addProperty("handle", "bestsellers");
        b.addProperty("timerColor", "#FFFFFF");
        b.addProperty("start_time", w[0]);
        b.addProperty("end_time", w[1]);
        b.addProperty("current_time", s.now());
        return b;
    }

    private static Object lootBanner(BackendServer.Call c) {
        if (!lootLive(c.store)) return fail("No raid banner");
        JsonObject body = new JsonObject();
        body.add("banner_details", lootBannerDetails(c.store));
        return ok("Raid banner", body);
    }

    /** Resolves a shop URL to what the app opens: a product, a collection or a search. */
    private static Object urlDetails(BackendServer.Call c) {
        String url = String.valueOf(c.str("url", "redirectUrl", "redirect_url"));
        String[] parts = url.replaceAll("[?#].*$", "").split("/");
        String last = parts[parts.length - 1];
        JsonObject body = new JsonObject();
        if (url.contains("/products/") && c.store.productByHandle(last) != null) body.addProperty("type", "product");
        else if (url.contains("/collections/") && collectionByHandle(c.store, last) != null) body.addProperty("type", "collection");
        else return fail("Unknown link");
        body.addProperty("handle", last);
        return ok("Url details", body);
    }

    private static Object virtualTryOn(BackendServer.Call c) {
        JsonArray cols = new JsonArray();
        for (JsonElement e : c.store.data.getAsJsonArray("collections")) {
            JsonObject col = e.getAsJsonObject();
            if (!col.has("category") || list(c, p -> inCollection(col).test(p) && p.get("sugar_type").getAsInt() == 1).isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.add("title", col.get("title"));
            o.add("handle", col.get("handle"));
            o.add("products", list(c, p -> inCollection(col).test(p) && p.get("sugar_type").getAsInt() == 1));
            cols.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("vtoCollections", cols);
        body.add("looks", new JsonArray());
        return ok("Virtual try-on", body);
    }

    /** The home page built from the catalogue: a banner per coupon, bestsellers, a tile per collection. */
    static JsonObject homePage(Store s, boolean play) {
        JsonArray sections = new JsonArray();
        int seq = 1;
        if (play) {
            JsonArray items = new JsonArray();
            for (Store.Video v : s.videos.values()) items.add(item(v.info.get("thumbnail").getAsString(), "https://in.shop.example/reels/" + v.info.get("id").getAsString(), v.info.get("title").getAsString()));
            sections.add(section("Watch and shop", "video", seq, items));
        } else {
            JsonArray banners = new JsonArray(), best = new JsonArray(), cats = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("coupons"))
                banners.add(item(s.data.get("image_base").getAsString() + "banners/" + e.getAsJsonObject().get("code").getAsString() + ".png", "https://in.shop.example/collections/bestsellers", e.getAsJsonObject().get("title").getAsString()));
            for (JsonObject p : s.products.values()) {
                if (!tag(p, "bestseller")) continue;
                JsonObject i = item(s.data.get("image_base").getAsString() + p.get("handle").getAsString() + ".png", "https://in.shop.example/products/" + p.get("handle").getAsString(), p.get("title").getAsString());
                i.add("product", s.productJson(p, null, null));
                best.add(i);
            }
            for (JsonElement e : s.data.getAsJsonArray("collections")) {
                JsonObject col = e.getAsJsonObject();
                cats.add(item(s.data.get("image_base").getAsString() + "collections/" + col.get("handle").getAsString() + ".png", "https://in.shop.example/collections/" + col.get("handle").getAsString(), col.get("title").getAsString()));
            }
            sections.add(section("Offers", "banner", seq++, banners));
            sections.add(section("Bestsellers", "product", seq++, best));
            sections.add(section("Shop by category", "category", seq, cats));
        }
        JsonObject body = new JsonObject();
        body.addProperty("logo", s.data.get("image_base").getAsString() + "logo.png");
        body.add("sections", sections);
        return body;
    }

    static JsonObject item(String media, String redirect, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("mediaUrl", media);
        o.addProperty("redirectUrl", redirect);
        o.addProperty("title", title);
        return o;
    }

    static JsonObject section(String title, String layout, int seq, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("layoutType", layout);
        o.addProperty("sequence", seq);
        o.add("contentData", items);
        return o;
    }

    /** Static JSON fetched by URL, served by file name whatever host and folder the app used; null if not one. */
    static Object staticFile(Store s, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "home_page_android_V3.json": return ok("Home", homePage(s, false));
            case "sugarplay_android.json": return ok("Play", homePage(s, true));
            case "category.json": {
                JsonObject body = new JsonObject();
                body.add("category", categoryTree(s));
                return ok("Categories", body);
            }
            case "payment_methods.json": return paymentMethods();
            case "reviewsPolicy.json": {
                JsonObject o = new JsonObject();
                o.addProperty("title", "Review guidelines");
                o.addProperty("policy", "Reviews must be about the product, in your own words, with at most 5 photos.");
                o.addProperty("maxImages", 5);
                return o;
            }
            case "Loot.json": {
                JsonObject loot = s.data.getAsJsonObject("loot").deepCopy();
                long[] w = lootWindow(s);
                loot.addProperty("start_time", w[0]);
                loot.addProperty("end_time", w[1]);
                loot.addProperty("live", lootLive(s));
                return loot;
            }
            default: return null;
        }
    }

    static JsonObject paymentMethods() {
        JsonObject o = new JsonObject();
        JsonArray banks = new JsonArray(), wallets = new JsonArray();
        for (String[] b : new String[][]{{"NB_HDFC", "HDFC Bank"}, {"NB_ICICI", "ICICI Bank"}, {"NB_SBI", "State Bank of India"}, {"NB_AXIS", "Axis Bank"}}) {
            JsonObject x = new JsonObject();
            x.addProperty("payment_method", b[0]);
            x.addProperty("description", b[1]);
            x.addProperty("payment_method_type", "NB");
            banks.add(x);
        }
        for (String[] b : new String[][]{{"PAYTM", "Paytm"}, {"MOBIKWIK", "MobiKwik"}}) {
            JsonObject x = new JsonObject();
            x.addProperty("payment_method", b[0]);
            x.addProperty("description", b[1]);
            x.addProperty("payment_method_type", "WALLET");
            wallets.add(x);
        }
        o.add("netbanking", banks);
        o.add("wallets", wallets);
        return o;
    }
}
