package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
        route(c -> ok("Bestsellers", homePage(c.store, false).get("sections")), "getBestsellersProducts");
        route(c -> ok("Customer care", c.store.data.get("customer_care")), "customercare");
        route(ShopApi::offers, "getoffers");
        route(ShopApi::offerPage, "promotionOfferPage");
        route(ShopApi::recentlyViewed, "getRecentlyViewedProducts");
        route(ShopApi::postRecentlyViewed, "postRecentlyViewedProduct");
        route(ShopApi::searchHome, "search");
        route(ShopApi::emptySearch, "getSectionBySectionName");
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
        JsonArray result = new JsonArray();
        Store.User u = c.user();
        for (int i = skip; i < Math.min(found.size(), skip + count); i++) {
            JsonObject p = found.get(i), r = new JsonObject(), pj = c.store.productJson(p, u, null);
            r.add("id", p.get("id"));
            r.add("product_json", pj);
            r.add("product_price", pj.get("price"));
            r.add("rating", pj.get("rating"));
            r.addProperty("isWishlisted", u != null && p.getAsJsonArray("variants").asList().stream().anyMatch(v -> u.wishlist.contains(v.getAsJsonObject().get("id").getAsLong())));
            result.add(r);
        }
        JsonObject body = new JsonObject(), title = new JsonObject();
        title.add("title", col.get("title"));
        title.add("body_html", col.get("body_html"));
        title.add("collection_id", col.get("id"));
        body.add("collection", title);
        if (col.has("bulk_buy")) body.add("bulk_buy", col.get("bulk_buy"));
        body.add("result", result);
        body.addProperty("total_count", found.size());
        JsonArray filters = new JsonArray(), sorting = new JsonArray();
        JsonObject typeFilter = new JsonObject();
        typeFilter.addProperty("filter_key", "product_type");
        typeFilter.addProperty("filter_label", "Product Type");
        JsonArray options = new JsonArray();
        for (JsonObject p : c.store.products.values()) if (inCollection(col).test(p) && !options.contains(p.get("product_type"))) options.add(p.get("product_type"));
        typeFilter.add("filter_options", options);
        filters.add(typeFilter);
        body.add("filter_list", filters);
        body.addProperty("is_filter_applied", filter.size() > 0);
        for (String[] k : new String[][]{{"relevance", "Relevance"}, {"price_asc", "Price: Low to High"}, {"price_desc", "Price: High to Low"}, {"rating", "Customer Rating"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("sorting_key", k[0]);
            o.addProperty("sorting_label", k[1]);
            o.addProperty("isSelected", sort.equals(k[0]));
            sorting.add(o);
        }
        body.add("sorting_list", sorting);
        return ok("Collection", body);
    }

    static double price(JsonObject p) {
        return Store.money(p.getAsJsonArray("variants").get(0).getAsJsonObject().get("price"));
    }

    /** Products of the same category as the given one, the given one and those without variants left out. */
    private static Object recommended(BackendServer.Call c) {
        String handle = c.str("handle");
        JsonObject p = handle != null ? c.store.productByHandle(handle) : c.store.product(c.num(0, "product_id"));
        if (p == null) return fail("Product not found");
        JsonArray a = new JsonArray();
        for (JsonObject q : c.store.products.values()) if (q != p && q.get("category").equals(p.get("category")) && !tag(q, "gwp") && !q.getAsJsonArray("variants").isEmpty()) a.add(c.store.flatProduct(q, true));
        return ok("Similar products", a);
    }

    private static Object subCategories(BackendServer.Call c) {
        JsonObject col = collectionByHandle(c.store, String.valueOf(c.str("handle")));
        if (col == null) return fail("Collection not found");
        JsonArray subs = new JsonArray();
        for (JsonObject p : c.store.products.values()) {
            if (!inCollection(col).test(p)) continue;
            JsonObject sub = new JsonObject();
            sub.addProperty("text", p.get("product_type").getAsString());
            sub.addProperty("url", "https://in.shop.example/collections/" + col.get("handle").getAsString() + "?product_type=" + p.get("product_type").getAsString());
            if (!subs.contains(sub)) subs.add(sub);
        }
        JsonObject body = new JsonObject();
        body.add("parentLvlHandle", col.get("handle"));
        body.add("previousLvlHandle", col.get("handle"));
        body.add("categoryData", subs);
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
            // level 2: the collection's product types (each opens the collection by that type), level 3: their products
            JsonArray l2 = new JsonArray();
            Map<String, JsonArray> byType = new LinkedHashMap<>();
            for (JsonObject p : s.products.values()) {
                if (!inCollection(col).test(p)) continue;
                String type = p.get("product_type").getAsString();
                if (!byType.containsKey(type)) {
                    JsonObject child = new JsonObject();
                    child.addProperty("text", type);
                    child.addProperty("url", "https://in.shop.example/collections/" + handle + "?product_type=" + type);
                    byType.put(type, new JsonArray());
                    child.add("level3Categories", byType.get(type));
                    l2.add(child);
                }
                JsonObject leaf = new JsonObject();
                leaf.addProperty("text", p.get("title").getAsString());
                leaf.addProperty("url", "https://in.shop.example/products/" + p.get("handle").getAsString());
                byType.get(type).add(leaf);
            }
            cat.add("level2Categories", l2);
            out.add(cat);
        }
        return out;
    }

    /** getcategories: [Category{text, url, image, sub_category[{text, url}]}]; V2 wraps it in {category, handle, type}. */
    private static Object categories(BackendServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : categoryTree(c.store)) {
            JsonObject l1 = e.getAsJsonObject(), cat = new JsonObject();
            cat.add("text", l1.get("text"));
            cat.add("url", l1.get("url"));
            cat.add("image", l1.get("new_image"));
            cat.add("sub_category", l1.get("level2Categories"));
            out.add(cat);
        }
        if (c.endpoint.equals("getcategories")) return ok("Categories", out);
        JsonObject body = new JsonObject();
        body.add("category", out);
        body.addProperty("handle", "all");
        body.addProperty("type", "collection");
        return ok("Categories", body);
    }

    /** getoffers: one offer per coupon, linking to the collection it applies to. */
    private static Object offers(BackendServer.Call c) {
        JsonArray a = new JsonArray();
        for (JsonElement e : c.store.data.getAsJsonArray("coupons")) {
            JsonObject cp = e.getAsJsonObject(), o = new JsonObject();
            o.add("title", cp.get("title"));
            o.addProperty("image", c.store.data.get("image_base").getAsString() + "banners/" + cp.get("code").getAsString() + ".png");
            o.addProperty("url", "https://in.shop.example/collections/" + (cp.has("category") ? cp.get("category").getAsString() : "bestsellers"));
            a.add(o);
        }
        return ok("Offers", a);
    }

    /** The offers page: coupons the bag qualifies for under "for_you", the others under "other_offers". */
    private static Object offerPage(BackendServer.Call c) {
        JsonArray forYou = new JsonArray(), other = new JsonArray();
        Store.Cart cart = c.store.cart(c.owner());
        for (JsonElement e : c.store.data.getAsJsonArray("coupons")) {
            JsonObject cp = e.getAsJsonObject(), o = new JsonObject();
            o.add("code", cp.get("code"));
            o.add("title", cp.get("title"));
            o.addProperty("offers_img_url", c.store.data.get("image_base").getAsString() + "banners/" + cp.get("code").getAsString() + ".png");
            o.addProperty("offers_alink_url", "https://in.shop.example/collections/" + (cp.has("category") ? cp.get("category").getAsString() : "bestsellers"));
            (CartApi.discount(c.store, cart, cp) > 0 ? forYou : other).add(o);
        }
        JsonObject body = new JsonObject();
        body.add("for_you", forYou);
        body.add("other_offers", other);
        if (lootLive(c.store)) body.add("banner_details", lootBannerDetails(c.store));
        body.addProperty("bag_quantity", CartApi.count(cart));
        return ok("Offers", body);
    }

    private static Object recentlyViewed(BackendServer.Call c) {
        List<Long> ids = c.store.recentlyViewed.getOrDefault(c.owner(), new ArrayList<>());
        JsonArray a = new JsonArray();
        for (Long id : ids) a.add(c.store.flatProduct(c.store.product(id), false));
        return ok("Recently viewed", a);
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

    static JsonObject searchText(String t) {
        JsonObject o = new JsonObject();
        o.addProperty("search_text", t);
        return o;
    }

    /** Search screen before typing: the user's history, trending words, hot picks, wishlist, banners. */
    private static Object searchHome(BackendServer.Call c) {
        Store.User u = c.user();
        JsonObject body = new JsonObject();
        JsonArray history = new JsonArray(), trending = new JsonArray(), hot = new JsonArray();
        if (u != null) for (String s : u.searches) history.add(searchText(s));
        for (JsonElement e : c.store.data.getAsJsonArray("collections")) {
            // a trending search is shown by its text and opens its link
            JsonObject t = searchText(e.getAsJsonObject().get("title").getAsString());
            t.add("product_text", e.getAsJsonObject().get("title"));
            t.addProperty("link", "https://in.shop.example/collections/" + e.getAsJsonObject().get("handle").getAsString());
            trending.add(t);
        }
        for (JsonObject p : c.store.products.values()) {
            if (!tag(p, "bestseller")) continue;
            JsonObject h = new JsonObject();
            h.addProperty("imageURL", c.store.image(p));
            h.add("product_text", p.get("title"));
            h.addProperty("link", "https://in.shop.example/products/" + p.get("handle").getAsString());
            hot.add(h);
        }
        body.add("history", history);
        if (u != null && !u.searches.isEmpty()) body.add("userSearch", searchText(u.searches.get(0)));
        body.add("trendingSearches", trending);
        body.add("hotPicks", hot);
        JsonObject wishlist = new JsonObject();
        wishlist.add("resbody", u == null ? new JsonArray() : AccountApi.wishlistProducts(c, u));
        body.add("wishlist", wishlist);
        body.add("banners", homePage(c.store, false).getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("contentData").size() > 0
                ? CartApi.single(homePage(c.store, false).getAsJsonArray("sections").get(0)) : new JsonArray());
        body.addProperty("bag_quantity", CartApi.count(c.store.cart(c.owner())));
        return ok("Search", body);
    }

    /** Sections for an empty search: the products of each category asked for. */
    private static Object emptySearch(BackendServer.Call c) {
        JsonArray out = new JsonArray();
        JsonElement cats = c.obj().get("categories");
        for (JsonElement name : cats != null && cats.isJsonArray() ? cats.getAsJsonArray() : new JsonArray()) {
            JsonObject col = null;
            for (JsonElement e : c.store.data.getAsJsonArray("collections"))
                if (e.getAsJsonObject().get("title").getAsString().equalsIgnoreCase(name.getAsString()) || e.getAsJsonObject().get("handle").getAsString().equalsIgnoreCase(name.getAsString())) col = e.getAsJsonObject();
            if (col == null) continue;
            JsonObject sec = new JsonObject();
            sec.add("title", col.get("title"));
            JsonArray results = new JsonArray();
            for (JsonObject p : c.store.products.values()) if (inCollection(col).test(p)) results.add(c.store.productJson(p, c.user(), null));
            sec.add("results", results);
            out.add(sec);
        }
        return out.size() == 0 ? fail("No sections") : ok("Sections", out);
    }

    private static Object postSearch(BackendServer.Call c) {
        Store.User u = c.requireUser();
        String q = c.str("search_text", "search", "query");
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
            JsonElement types = c.obj().has("textFacetFilters") && c.obj().get("textFacetFilters").isJsonObject() ? c.obj().getAsJsonObject("textFacetFilters").get("product_type") : null;
            if (types != null && types.isJsonArray() && types.getAsJsonArray().size() > 0 && !types.getAsJsonArray().contains(p.get("product_type"))) all = false;
            if (all && !tag(p, "gwp")) hits.add(p);
        }
        // sort: the first key, "discounted_price" low to high, "-discounted_price" high to low, "rating" best first
        JsonElement sort = c.obj().get("sort");
        String key = sort != null && sort.isJsonArray() && sort.getAsJsonArray().size() > 0 ? sort.getAsJsonArray().get(0).getAsString() : "";
        if (key.endsWith("discounted_price")) hits.sort((a, b) -> (key.startsWith("-") ? -1 : 1) * Double.compare(price(a), price(b)));
        else if (key.equals("rating")) hits.sort((a, b) -> Double.compare(b.get("rating").getAsDouble(), a.get("rating").getAsDouble()));
        JsonArray results = new JsonArray();
        for (int i = skip; i < Math.min(hits.size(), skip + count); i++) {
            JsonObject doc = c.store.productJson(hits.get(i), null, null);
            // the search index's documents carry the product's kind among their tags, as the result cards read it
            String[] kinds = {"single_product", "product_with_swatches", "product_with_selection", "gift_card"};
            int kind = hits.get(i).get("sugar_type").getAsInt();
            if (kind >= 0 && kind < kinds.length) doc.addProperty("tags", doc.get("tags").getAsString() + ", " + kinds[kind]);
            results.add(doc);
        }
        JsonObject facets = new JsonObject(), bag = new JsonObject();
        JsonArray typeFacet = new JsonArray();
        for (JsonObject p : hits) if (!typeFacet.contains(p.get("product_type"))) typeFacet.add(p.get("product_type"));
        facets.add("product_type", typeFacet);
        JsonObject out = new JsonObject(), query = new JsonObject();
        query.addProperty("query", q);
        query.addProperty("skip", skip);
        query.addProperty("count", count);
        out.add("results", results);
        out.addProperty("totalHits", hits.size());
        out.add("query", query);
        out.add("textFacets", facets);
        bag.addProperty("bag_quantity", CartApi.count(c.store.cart("d" + String.valueOf(c.str("device_id", "deviceId")))));
        out.add("resbody", bag);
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
        JsonObject r = ok(bought ? "Already purchased" : lootLive(c.store) ? "Eligible" : "Raid not live");
        r.addProperty("resbody", lootLive(c.store) && !bought);
        return r;
    }

    /** LootBanner: the flash sale's banner with its timer and the first raid product. */
    static JsonObject lootBannerDetails(Store s) {
        JsonObject b = new JsonObject(), cta = new JsonObject();
        long[] w = lootWindow(s);
        JsonObject p = s.product(s.data.getAsJsonObject("loot").getAsJsonArray("product_ids").get(0).getAsLong());
        b.addProperty("content_type", 1);
        b.addProperty("url", "https://in.shop.example/collections/bestsellers");
        b.addProperty("timerColor", "#FFFFFF");
        b.addProperty("current_time", s.now());
        b.addProperty("last_time", w[1]);
        b.addProperty("content_img", s.data.get("image_base").getAsString() + "loot-banner.png");
        b.addProperty("collection_banner_img", s.data.get("image_base").getAsString() + "loot-banner.png");
        b.addProperty("product_bg_color", "#FCE4EC");
        b.add("product_json", s.productJson(p, null, null));
        b.addProperty("message", lootLive(s) ? "1-Minute Raid is live" : "1-Minute Raid is over");
        b.addProperty("main_text", "Raid price " + s.data.getAsJsonObject("loot").get("ticket_price").getAsString());
        cta.addProperty("text", "Shop now");
        cta.addProperty("text_color", "#FFFFFF");
        b.add("cta", cta);
        return b;
    }

    private static Object lootBanner(BackendServer.Call c) {
        if (!lootLive(c.store)) return fail("No raid banner");
        JsonObject body = new JsonObject();
        body.addProperty("cartCount", CartApi.count(c.store.cart(c.owner())));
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
            cols.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("vtoCollections", cols);
        // One look per try-on product (one with shades): its title and its page's handle.
        JsonArray looks = new JsonArray();
        for (JsonObject p : c.store.products.values()) {
            if (p.get("sugar_type").getAsInt() != 1) continue;
            JsonObject look = new JsonObject();
            look.add("title", p.get("title"));
            look.add("handle", p.get("handle"));
            looks.add(look);
        }
        body.add("looks", looks);
        return ok("Virtual try-on", body);
    }

    /**
     * The home page built from the catalogue: a banner per coupon, bestsellers, a tile per collection and the play
     * tile, and the videos. Section layoutType as the app draws it: 1 banners, 3 product row, 4 video row, 11 video
     * banners (the home forwards the video library's events for it), 13 category tiles.
     */
    static JsonObject homePage(Store s, boolean play) {
        JsonArray sections = new JsonArray(), videos = new JsonArray();
        int seq = 1;
        for (Store.Video v : s.videos.values()) videos.add(item(v.info.get("thumbnail").getAsString(), "https://in.shop.example/reels/" + v.info.get("id").getAsString(), v.info.get("title").getAsString()));
        if (play) {
            sections.add(section("Watch and shop", 4, seq, videos));
        } else {
            JsonArray banners = new JsonArray(), best = new JsonArray(), cats = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("coupons"))
                banners.add(item(s.data.get("image_base").getAsString() + "banners/" + e.getAsJsonObject().get("code").getAsString() + ".png", "https://in.shop.example/collections/bestsellers", e.getAsJsonObject().get("title").getAsString()));
            for (JsonObject p : s.products.values()) {
                if (!tag(p, "bestseller")) continue;
                JsonObject i = item(s.data.get("image_base").getAsString() + p.get("handle").getAsString() + ".png", "https://in.shop.example/products/" + p.get("handle").getAsString(), p.get("title").getAsString());
                i.add("product_json", s.productJson(p, null, null));
                i.addProperty("tags", Store.tags(p));
                i.addProperty("contentType", 2);
                best.add(i);
            }
            for (JsonElement e : s.data.getAsJsonArray("collections")) {
                JsonObject col = e.getAsJsonObject();
                cats.add(item(s.data.get("image_base").getAsString() + "collections/" + col.get("handle").getAsString() + ".png", "https://in.shop.example/collections/" + col.get("handle").getAsString(), col.get("title").getAsString()));
            }
            cats.add(item(s.data.get("image_base").getAsString() + "collections/play.png", "https://in.shop.example/pages/play", "Sugar Play"));
            sections.add(section("Offers", 1, seq++, banners));
            sections.add(section("Bestsellers", 3, seq++, best));
            sections.add(section("Shop by category", 13, seq++, cats));
            sections.add(section("Watch and shop", 11, seq, videos));
        }
        JsonObject body = new JsonObject();
        body.addProperty("logo", s.data.get("image_base").getAsString() + "logo.png");
        body.add("sections", sections);
        return body;
    }

    static JsonObject item(String media, String redirect, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("contentType", 1);
        o.addProperty("mediaUrl", media);
        o.addProperty("redirectUrl", redirect);
        o.addProperty("mediaText", title);
        o.addProperty("webViewTitle", title);
        return o;
    }

    static JsonObject section(String title, int layout, int seq, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("id", seq);
        o.addProperty("title", title);
        o.addProperty("layoutType", layout);
        o.addProperty("sequence", seq);
        o.add("contentData", items);
        return o;
    }

    /** Static JSON fetched by URL, served by file name whatever host and folder the app used; null if not one. */
    static Object staticFile(Store s, String path, String root) {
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
                raidPages(s, loot, root);
                return loot;
            }
            case "raid_countdown.json": return lottie(3);
            case "raid_logo.json": return lottie(1);
            default: return null;
        }
    }

    /**
     * The raid screens' pages in Loot.json: the start page (its countdown animation ends in the raid
     * timer call), the raid order's thank-you page (_amt_ is the amount saved), the sold-out pass page;
     * the logo and countdown animations are served here, at the address the app called.
     */
    static void raidPages(Store s, JsonObject loot, String root) {
        String img = s.data.get("image_base").getAsString() + "raid/";
        loot.addProperty("logo", root + "raid/raid_logo.json");
        loot.addProperty("page_bg_img", img + "background.png");
        loot.addProperty("amount", "1000");
        JsonObject start = new JsonObject(), order = new JsonObject(), oos = new JsonObject();
        start.addProperty("content_img", img + "start.png");
        start.add("cta", raidButton("Start the raid"));
        start.addProperty("countDown", root + "raid/raid_countdown.json");
        order.add("cta", raidButton("Back to shopping"));
        order.addProperty("text_1", "Your raid order is placed");
        order.addProperty("text_or_1", "Your raid order is placed; add more next time to save more");
        order.addProperty("text_2", "You saved _amt_");
        order.addProperty("text_3", "It ships in a few days");
        oos.addProperty("content_img", img + "sold_out.png");
        oos.add("cta", raidButton("Go back"));
        loot.add("raid_start", start);
        loot.add("raid_order_ty", order);
        loot.add("pass_oos", oos);
    }

    /** The raid pass's thank-you page (LootThankyou): the countdown to the raid's start, its button and pictures. */
    static void raidPassPage(Store s, JsonObject page) {
        String img = s.data.get("image_base").getAsString() + "raid/";
        JsonObject timer = new JsonObject();
        timer.addProperty("currentTime", s.now());
        timer.addProperty("lastTime", lootWindow(s)[0]);
        timer.addProperty("title", "The raid starts in");
        timer.addProperty("title_color", "#FFFFFF");
        timer.addProperty("timer_color", "#FBD800");
        timer.addProperty("bg_color", "#000000");
        page.add("timer", timer);
        page.add("cta", raidButton("Shop now"));
        page.addProperty("bg_img", img + "background.png");
        page.addProperty("logo", img + "logo.json");
        page.addProperty("content_image", img + "pass.png");
    }

    static JsonObject raidButton(String text) {
        JsonObject cta = new JsonObject();
        JsonArray gradient = new JsonArray();
        gradient.add("#E53935");
        gradient.add("#B71C1C");
        cta.add("gradient", gradient);
        cta.addProperty("text", text);
        cta.addProperty("text_color", "#FFFFFF");
        return cta;
    }

    /** A plain animation of the given length (a red square, 30 frames a second) in the animation format the screens play. */
    static JsonObject lottie(int seconds) {
        return JsonParser.parseString("{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":" + (30 * seconds) + ",\"w\":100,\"h\":100,\"ddd\":0,\"assets\":[],"
                + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":1,\"sr\":1,\"ks\":{},\"ao\":0,\"sw\":100,\"sh\":100,\"sc\":\"#e53935\",\"ip\":0,\"op\":"
                + (30 * seconds) + ",\"st\":0,\"bm\":0}]}").getAsJsonObject();
    }

    static JsonObject paymentMethods() {
        JsonObject o = new JsonObject();
        o.add("netbanking", paymentMethods("NB", new String[][]{{"NB_HDFC", "HDFC Bank"}, {"NB_ICICI", "ICICI Bank"}, {"NB_SBI", "State Bank of India"}, {"NB_AXIS", "Axis Bank"}}));
        o.add("wallets", paymentMethods("WALLET", new String[][]{{"PAYTM", "Paytm"}, {"MOBIKWIK", "MobiKwik"}}));
        o.add("consumer_finance", paymentMethods("CONSUMER_FINANCE", new String[][]{{"LAZYPAY", "LazyPay"}, {"SIMPL", "Simpl"}}));
        return o;
    }

    /** The gateway's methods of one type, each {key, name}. */
    private static JsonArray paymentMethods(String type, String[][] methods) {
        JsonArray list = new JsonArray();
        for (String[] b : methods) {
            JsonObject x = new JsonObject();
            x.addProperty("payment_method", b[0]);
            x.addProperty("description", b[1]);
            x.addProperty("payment_method_type", type);
            list.add(x);
        }
        return list;
    }
}
