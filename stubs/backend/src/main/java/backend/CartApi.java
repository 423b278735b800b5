package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.outOfRange;
import static backend.BackendServer.route;
import static backend.Store.fmt;
import static backend.Store.money;

/**
 * Backend stand-in, resources "cart", "gwp", "orders" and "payments": bags (the v3 calls are the
 * flash-sale bag), coupons, free gifts, draft orders, payment status and cancellation.
 */
final class CartApi {
    static final int MAX_QTY = 5;

    private CartApi() {}

    static void register() {
        route(c -> cartReply(c, "Cart"), "v2/getCart", "v3/getCart");
        route(CartApi::cartCount, "v2/cartCount", "v3/cartCount");
        route(CartApi::add, "v2/addItemToCart", "v3/addItemToCart");
        route(CartApi::addBulk, "addBulkItemTocart2");
        route(CartApi::remove, "v2/removeItemFromCart", "v3/removeItemFromCart");
        route(CartApi::update, "v2/updateItemInCart");
        route(CartApi::removeOutOfStock, "v2/removeMultipleProductsFromCart");
        route(CartApi::moveToWishlist, "addMultipleItemsToWishlist");
        route(CartApi::addGift, "applygwpoffer");
        route(CartApi::removeGift, "removeItemFromCartV2");
        route(CartApi::applyCoupon, "v2/applyPromotionCode");
        route(CartApi::removeCoupon, "v2/removedPromotionCode");
        route(CartApi::promotions, "v2/getPromotionOffers");
        route(c -> draftOrder(asGuest(c)), "v2/draftOrder", "draftOrderOneMinute", "dortarix/loot/createDortarixOrder", "draftGuestOrder");
        route(c -> verifyGuestOtp(asGuest(c)), "verifyGuestOrderOtp");
        route(CartApi::invoiceUrl, "getOrderInvoice");
        route(CartApi::orderStatus, "checkOrderStatus", "getDortarixOrderStatus", "dortarix/loot/getLootTicketPurchaseStatus",
                "dortarix/loot/oneMinuteOrderStatus", "dortarix/getOrderForThankYou", "raidPassThankyouView");
        route(CartApi::verifyPayment, "verifyDortarixOrder", "v2/verifyChecksumPaytm", "completeGuestOrder");
        route(CartApi::orders, "getOrders", "getCustomerOrders");
        route(CartApi::cancel, "cancelOrder");
        route(CartApi::cancelReasons, "getOrderCancelReasons");
        route(CartApi::delivery, "pincodeDateOfDelivery", "thankyouPagePincodeDateOfDelivery");
    }

    /** The flash-sale calls: the v3 bag and the loot, one-minute and raid-pass endpoints. */
    static boolean loot(BackendServer.Call c) { return c.endpoint.startsWith("v3/") || c.endpoint.matches("(?i).*(loot|oneminute|raid).*"); }

    static String owner(BackendServer.Call c) { return c.owner() + (loot(c) ? "#loot" : ""); }

    static int count(Store.Cart cart) { return cart.lines.values().stream().mapToInt(Integer::intValue).sum(); }

    static double subtotal(Store s, Store.Cart cart) {
        double t = 0;
        for (Map.Entry<Long, Integer> e : cart.lines.entrySet()) t += money(s.variants.get(e.getKey()).get("price")) * e.getValue();
        return t;
    }

    /** The coupon's discount on this bag, 0 when the bag does not qualify. */
    static double discount(Store s, Store.Cart cart, JsonObject coupon) {
        if (coupon == null || subtotal(s, cart) < coupon.get("min").getAsDouble()) return 0;
        double base = 0;
        for (Map.Entry<Long, Integer> e : cart.lines.entrySet()) {
            JsonObject p = s.product(s.variants.get(e.getKey()).get("product_id").getAsLong());
            if (!coupon.has("category") || coupon.get("category").equals(p.get("category"))) base += money(s.variants.get(e.getKey()).get("price")) * e.getValue();
        }
        double d = "percent".equals(coupon.get("type").getAsString()) ? Math.round(base * coupon.get("value").getAsDouble()) / 100.0 : Math.min(base, coupon.get("value").getAsDouble());
        return d;
    }

    static JsonObject coupon(Store s, String code) {
        if (code == null) return null;
        for (JsonElement e : s.data.getAsJsonArray("coupons")) if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        return null;
    }

    /** Drops gifts the bag no longer earns, and a coupon it no longer meets. */
    static void settle(Store s, Store.Cart cart) {
        double sub = subtotal(s, cart);
        for (JsonElement e : s.data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (sub < g.get("threshold").getAsDouble()) cart.gifts.remove(g.get("variant_id").getAsLong());
        }
        if (cart.coupon != null && discount(s, cart, coupon(s, cart.coupon)) == 0) {
            cart.removedCoupon = cart.coupon;
            cart.coupon = null;
        }
    }

    static JsonObject invoice(Store s, Store.Cart cart, Store.User u) {
        JsonObject ship = s.data.getAsJsonObject("shipping");
        double sub = subtotal(s, cart), disc = discount(s, cart, coupon(s, cart.coupon));
        double loyalty = u == null ? 0 : Math.round((sub - disc) * AccountApi.tier(s, u).get("discount").getAsDouble()) / 100.0;
        double after = sub - disc - loyalty, freeAbove = ship.get("free_above").getAsDouble();
        boolean free = after >= freeAbove || cart.lines.isEmpty();
        double shipping = free ? 0 : ship.get("fee").getAsDouble();
        JsonObject inv = new JsonObject();
        inv.addProperty("subtotal", fmt(sub));
        inv.addProperty("discount_code", cart.coupon == null ? "" : cart.coupon);
        inv.addProperty("discount_price", fmt(disc));
        inv.addProperty("loyalty_discount", fmt(loyalty));
        inv.addProperty("shipping", fmt(shipping));
        inv.addProperty("taxes", fmt(Math.round(after * 18 / 118.0 * 100) / 100.0));
        inv.addProperty("total", fmt(after + shipping));
        inv.addProperty("codTotal", fmt(after + shipping + ship.get("cod_fee").getAsDouble()));
        inv.addProperty("free_shipping_limit", fmt(freeAbove));
        inv.addProperty("amountForFreeShipping", fmt(Math.max(0, freeAbove - after)));
        inv.addProperty("isFreeShipping", free);
        // Cash on delivery costs the fee on top (codTotal): the payment page's convenience fee.
        inv.addProperty("isConvenienceFee", ship.get("cod_fee").getAsDouble() > 0);
        inv.addProperty("convenienceFee", fmt(ship.get("cod_fee").getAsDouble()));
        return inv;
    }

    /**
     * The Cart entity: one product per bag line (its variant and quantity) and per chosen free gift
     * (is_gwp 1), invoice, offers; gwp_products are the gifts that the bag may pick, none once one is chosen.
     */
    static JsonObject cartJson(BackendServer.Call c, Store.Cart cart) {
        Store s = c.store;
        Store.User u = c.user();
        settle(s, cart);
        JsonArray products = new JsonArray(), gifts = new JsonArray();
        for (Map.Entry<Long, Integer> e : cart.lines.entrySet()) {
            JsonObject p = s.product(s.variants.get(e.getKey()).get("product_id").getAsLong());
            JsonObject line = s.productJson(p, u, Map.of(e.getKey(), e.getValue()));
            line.addProperty("is_gwp", 0); // a bag line, not a gift: the bag tab lists is_gwp 0
            if (cart.recipients.containsKey(e.getKey())) line.add("product_options_giftcard", cart.recipients.get(e.getKey()));
            if (cart.kits.containsKey(e.getKey())) line.add("product_options_kit", cart.kits.get(e.getKey()));
            products.add(line);
        }
        for (Long g : cart.gifts) {
            JsonObject gp = s.productJson(s.product(s.variants.get(g).get("product_id").getAsLong()), u, Map.of(g, 1));
            gp.addProperty("is_gwp", 1);
            products.add(gp);
        }
        for (JsonElement e : s.data.getAsJsonArray("gifts")) {
            long g = e.getAsJsonObject().get("variant_id").getAsLong();
            if (cart.gifts.isEmpty() && subtotal(s, cart) >= e.getAsJsonObject().get("threshold").getAsDouble() && s.stock(g) > 0)
                gifts.add(s.productJson(s.product(s.variants.get(g).get("product_id").getAsLong()), u, null));
        }
        JsonObject o = new JsonObject(), ship = s.data.getAsJsonObject("shipping");
        o.add("products", products);
        if (gifts.size() > 0) o.add("gwp_products", gifts);
        o.add("invoice", invoice(s, cart, u));
        o.addProperty("bag_quantity", count(cart));
        JsonObject max = new JsonObject(), threshold = new JsonObject(), pay = new JsonObject(), payData = new JsonObject(), option = new JsonObject();
        max.addProperty("overall", MAX_QTY * 4);
        max.addProperty("per_item", MAX_QTY);
        o.add("cartMaxQty", max);
        threshold.add("cod", ship.get("cod_limit"));
        o.add("cartAmountThreshold", threshold);
        // Whether the chosen address's pincode takes cash on delivery is its pincode_check's answer.
        option.addProperty("cod", subtotal(s, cart) <= ship.get("cod_limit").getAsDouble());
        o.add("paymentOption", option);
        pay.addProperty("razorpay_offers", false);
        double removed = cart.removedCoupon == null ? 0 : discountIfApplied(s, cart, cart.removedCoupon);
        pay.addProperty("removed_coupon_amt", fmt(removed));
        payData.addProperty("offerId", cart.coupon);
        pay.add("data", payData);
        o.add("payment_mode", pay);
        JsonObject loyaltyDetails = new JsonObject();
        loyaltyDetails.addProperty("discount", u == null ? "0" : AccountApi.tier(s, u).get("discount").getAsString());
        o.add("loyalty_details", loyaltyDetails);
        JsonObject shipping = new JsonObject();
        JsonObject address = null;
        if (u != null) for (JsonElement e : u.addresses) if (address == null || e.getAsJsonObject().get("default").getAsBoolean()) address = e.getAsJsonObject();
        JsonObject pin = address == null || !address.has("zip") ? null : s.pincode(address.get("zip").getAsString());
        shipping.addProperty("DEFAULT_ESTIMATION_MESSAGE", pin == null ? "Add an address to see the delivery date"
                : pin.has("days") ? "Delivery in " + pin.get("days").getAsInt() + " days" : "We do not deliver to " + address.get("zip").getAsString() + " yet");
        o.add("shipping", shipping);
        JsonObject offers = new JsonObject();
        JsonArray upsell = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            double gap = g.get("threshold").getAsDouble() - subtotal(s, cart);
            JsonObject up = new JsonObject();
            up.add("product_json", s.productJson(s.product(s.variants.get(g.get("variant_id").getAsLong()).get("product_id").getAsLong()), u, null));
            up.addProperty("offer_text", gap > 0 ? "Add items worth " + fmt(gap) + " more to get " + g.get("title").getAsString() : g.get("title").getAsString() + " unlocked");
            upsell.add(up);
        }
        offers.add("upsell", upsell);
        offers.addProperty("text", cart.coupon == null ? null : "Coupon " + cart.coupon + " applied");
        o.add("offers", offers);
        return o;
    }

    private static double discountIfApplied(Store s, Store.Cart cart, String code) {
        JsonObject cp = coupon(s, code);
        return cp == null ? 0 : "percent".equals(cp.get("type").getAsString()) ? Math.round(subtotal(s, cart) * cp.get("value").getAsDouble()) / 100.0 : cp.get("value").getAsDouble();
    }

    static JsonObject cartReply(BackendServer.Call c, String message) {
        return ok(message, cartJson(c, c.store.cart(owner(c))));
    }

    private static Object cartCount(BackendServer.Call c) {
        JsonObject body = new JsonObject();
        body.addProperty("cart_count", count(c.store.cart(owner(c))));
        JsonObject reply = ok("Cart count", body);
        reply.addProperty("cart_count", count(c.store.cart(owner(c))));
        return reply;
    }

    static long variantOf(BackendServer.Call c) {
        long v = c.num(0, "variant_id", "variantId", "variant", "gwp_variant_id");
        if (v == 0) {
            JsonObject p = c.store.product(c.num(0, "product_id", "productId", "product"));
            if (p != null) v = p.getAsJsonArray("variants").get(0).getAsJsonObject().get("id").getAsLong();
        }
        return v;
    }

    /** Adds to the bag within stock and the per-item limit; answers ProductAddToCartResponse. */
    private static Object add(BackendServer.Call c) {
        Store s = c.store;
        long v = variantOf(c);
        if (!s.variants.containsKey(v)) return fail("Product not found");
        if (loot(c) && !ShopApi.lootLive(s)) return fail("The raid is not live");
        if (loot(c) && !s.data.getAsJsonObject("loot").getAsJsonArray("product_ids").contains(s.variants.get(v).get("product_id"))) return fail("This product is not in the raid");
        int qty = (int) Math.max(1, c.num(1, "quantity", "qty"));
        Store.Cart cart = s.cart(owner(c));
        int have = cart.lines.getOrDefault(v, 0), stock = s.stock(v);
        if (stock <= 0) return fail("This shade is out of stock");
        // A gift card goes to the recipient that its line names.
        JsonElement recipient = c.obj().get("product_options_giftcard");
        boolean giftCard = s.product(s.variants.get(v).get("product_id").getAsLong()).get("sugar_type").getAsInt() == 3;
        if (giftCard && (recipient == null || !recipient.isJsonObject() || blank(recipient.getAsJsonObject(), "name") || blank(recipient.getAsJsonObject(), "email"))) {
            return fail("Enter the recipient's name and email");
        }
        if (have + qty > Math.min(stock, MAX_QTY)) {
            JsonObject r = fail(have + qty > stock ? "Only " + stock + " left in stock" : "You can add at most " + MAX_QTY + " of an item");
            r.addProperty("itemsLeft", Math.max(0, Math.min(stock, MAX_QTY) - have));
            return r;
        }
        cart.lines.merge(v, qty, Integer::sum);
        if (giftCard) cart.recipients.put(v, recipient.getAsJsonObject());
        if (c.obj().has("product_options_kit")) cart.kits.put(v, c.obj().get("product_options_kit"));
        settle(s, cart);
        JsonObject r = ok("Added to bag");
        r.addProperty("bag_quantity", count(cart));
        r.add("invoice", invoice(s, cart, c.user()));
        r.addProperty("isOfferApplied", cart.coupon != null);
        r.addProperty("offerText", cart.coupon == null ? null : "Coupon " + cart.coupon + " applied");
        r.addProperty("itemsLeft", stock - cart.lines.get(v));
        return r;
    }

    private static boolean blank(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsString().trim().isEmpty();
    }

    private static Object addBulk(BackendServer.Call c) {
        Store.Cart cart = c.store.cart(owner(c));
        for (JsonElement e : c.arr()) {
            JsonObject item = e.getAsJsonObject();
            long v = item.has("variant_id") ? item.get("variant_id").getAsLong() : 0;
            int q = item.has("quantity") ? item.get("quantity").getAsInt() : 1;
            if (!c.store.variants.containsKey(v) || cart.lines.getOrDefault(v, 0) + q > Math.min(c.store.stock(v), MAX_QTY)) return fail("Some items are not available");
        }
        for (JsonElement e : c.arr()) {
            JsonObject item = e.getAsJsonObject();
            cart.lines.merge(item.get("variant_id").getAsLong(), item.has("quantity") ? item.get("quantity").getAsInt() : 1, Integer::sum);
        }
        return cartReply(c, "Added to bag");
    }

    private static Object remove(BackendServer.Call c) {
        Store.Cart cart = c.store.cart(owner(c));
        if (cart.lines.remove(variantOf(c)) == null) return fail("Item is not in the bag");
        return cartReply(c, "Removed from bag");
    }

    private static Object update(BackendServer.Call c) {
        Store.Cart cart = c.store.cart(owner(c));
        long v = variantOf(c);
        int qty = (int) c.num(1, "quantity", "qty");
        if (!cart.lines.containsKey(v)) return fail("Item is not in the bag");
        if (qty <= 0) cart.lines.remove(v);
        else if (qty > Math.min(c.store.stock(v), MAX_QTY)) return fail("Only " + Math.min(c.store.stock(v), MAX_QTY) + " can be ordered");
        else cart.lines.put(v, qty);
        return cartReply(c, "Bag updated");
    }

    /** The variants a RemoveOOS body lists; without a list, the bag's lines that stock no longer covers. */
    static java.util.Set<Long> listed(BackendServer.Call c, Store.Cart cart) {
        java.util.Set<Long> out = new java.util.LinkedHashSet<>();
        JsonElement list = c.obj().get("products");
        if (list != null && list.isJsonArray())
            for (JsonElement e : list.getAsJsonArray()) if (e.getAsJsonObject().has("variant_id")) out.add(e.getAsJsonObject().get("variant_id").getAsLong());
        if (out.isEmpty()) for (Long v : cart.lines.keySet()) if (c.store.stock(v) < cart.lines.get(v)) out.add(v);
        return out;
    }

    private static Object removeOutOfStock(BackendServer.Call c) {
        Store.Cart cart = c.store.cart(owner(c));
        cart.lines.keySet().removeAll(listed(c, cart));
        return cartReply(c, "Out of stock items removed");
    }

    /** Moves the listed bag lines (or those out of stock) to the wishlist. */
    private static Object moveToWishlist(BackendServer.Call c) {
        Store.User u = c.requireUser();
        Store.Cart cart = c.store.cart(owner(c));
        for (Long v : listed(c, cart)) {
            u.wishlist.add(v);
            cart.lines.remove(v);
        }
        return cartReply(c, "Moved to wishlist");
    }

    private static Object addGift(BackendServer.Call c) {
        Store s = c.store;
        Store.Cart cart = s.cart(owner(c));
        long v = variantOf(c);
        for (JsonElement e : s.data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("variant_id").getAsLong() != v && g.get("id").getAsLong() != c.num(0, "gift_id", "offer_id")) continue;
            double gap = g.get("threshold").getAsDouble() - subtotal(s, cart);
            if (gap > 0) return fail("Add items worth " + fmt(gap) + " more to get this gift");
            if (s.stock(g.get("variant_id").getAsLong()) <= 0) return fail("This gift is out of stock");
            cart.gifts.add(g.get("variant_id").getAsLong());
            return cartReply(c, "Free gift added");
        }
        return fail("No such gift offer");
    }

    private static Object removeGift(BackendServer.Call c) {
        Store.Cart cart = c.store.cart(owner(c));
        if (!cart.gifts.remove(variantOf(c))) return fail("Gift is not in the bag");
        return cartReply(c, "Gift removed");
    }

    static String code(BackendServer.Call c) {
        return c.str("discount_code", "code", "coupon_code", "couponCode", "promotion_code", "promo_code", "discountCode");
    }

    private static Object applyCoupon(BackendServer.Call c) {
        Store s = c.store;
        Store.Cart cart = s.cart(owner(c));
        JsonObject cp = coupon(s, code(c));
        if (cp == null) return fail("Invalid coupon code");
        if (cart.lines.isEmpty()) return fail("Your bag is empty");
        double sub = subtotal(s, cart), min = cp.get("min").getAsDouble();
        if (sub < min) return outOfRange("Add items worth " + fmt(min - sub) + " more to use " + cp.get("code").getAsString());
        cart.coupon = cp.get("code").getAsString();
        if (discount(s, cart, cp) == 0) {
            cart.coupon = null;
            return fail("This coupon does not apply to the items in your bag");
        }
        cart.removedCoupon = null;
        return cartReply(c, "Coupon " + cart.coupon + " applied");
    }

    private static Object removeCoupon(BackendServer.Call c) {
        Store.Cart cart = c.store.cart(owner(c));
        if (cart.coupon == null) return fail("No coupon applied");
        cart.removedCoupon = cart.coupon;
        cart.coupon = null;
        return cartReply(c, "Coupon removed");
    }

    /** What a code would do to this bag, without applying it: its type, the invoice and the free gifts. */
    private static Object promotions(BackendServer.Call c) {
        Store s = c.store;
        Store.Cart cart = s.cart(owner(c)), trial = new Store.Cart();
        JsonObject cp = coupon(s, code(c));
        if (cp == null) return fail("Invalid coupon code");
        trial.lines.putAll(cart.lines);
        trial.coupon = cp.get("code").getAsString();
        if (discount(s, trial, cp) == 0) return fail("This coupon does not apply to your bag");
        JsonObject body = new JsonObject();
        body.add("code", cp.get("code"));
        body.add("discountType", cp.get("type"));
        body.add("invoice", invoice(s, trial, c.user()));
        JsonArray gifts = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (subtotal(s, trial) >= g.get("threshold").getAsDouble())
                gifts.add(s.productJson(s.product(s.variants.get(g.get("variant_id").getAsLong()).get("product_id").getAsLong()), null, null));
        }
        body.add("gwpProducts", gifts);
        return ok("Promotion", body);
    }

    /**
     * Turns the bag into an order. Cash on delivery is placed at once (stock taken, bag emptied,
     * loyalty points earned), a guest's after the OTP sent to their phone; other payments stay
     * pending until a verified payment.
     */
    private static Object draftOrder(BackendServer.Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        if (loot(c) && !ShopApi.lootLive(s)) return fail("The raid is over");
        Store.Cart cart = s.cart(owner(c));
        // Starting the raid drafts the raid's free order: the loot bag joins it when the raid ends.
        boolean raid = c.endpoint.equals("draftOrderOneMinute");
        if (raid) for (JsonObject x : s.orders.values())
            if (x.get("customer_id").getAsLong() == u.id && "Raid Pending".equals(x.get("order_status").getAsString())) return ok("Raid order created", placedView(s, x));
        if (cart.lines.isEmpty() && !raid) return fail("Your bag is empty");
        for (Map.Entry<Long, Integer> e : cart.lines.entrySet())
            if (s.stock(e.getKey()) < e.getValue()) return fail(s.variants.get(e.getKey()).get("title").getAsString() + " is out of stock");
        JsonObject address = c.obj().has("shipping_address") && c.obj().get("shipping_address").isJsonObject() ? c.obj().getAsJsonObject("shipping_address")
                : u.addresses.size() > 0 ? u.addresses.get(u.addresses.size() - 1).getAsJsonObject() : null;
        if (address == null) return fail("Please add a delivery address");
        String zip = address.has("zip") ? address.get("zip").getAsString() : "";
        JsonObject pin = s.pincode(zip);
        if (pin == null || (pin.has("serviceable") && !pin.get("serviceable").getAsBoolean())) return outOfRange("We do not deliver to " + zip + " yet");
        String type = String.valueOf(c.str("payment_type", "payment_gateway")).toUpperCase();
        boolean cod = type.contains("COD");
        if (cod && !pin.get("cod").getAsBoolean()) return fail("Cash on delivery is not available for " + zip);
        JsonObject o = new JsonObject(), inv = invoice(s, cart, u);
        long id = s.newId();
        int number = 1000 + s.orders.size() + 1;
        o.addProperty("id", id);
        o.addProperty("order_number", String.valueOf(number));
        o.addProperty("name", "#SUG" + number);
        o.addProperty("receipt", "rcpt_" + id);
        o.addProperty("dortarix_order_id", "ord_" + id);
        o.addProperty("customer_id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("created_at", java.time.Instant.ofEpochMilli(s.now()).toString());
        o.add("cart_json", cartJson(c, cart));
        if (!cod) for (JsonObject i : new JsonObject[]{inv, o.getAsJsonObject("cart_json").getAsJsonObject("invoice")}) i.addProperty("isConvenienceFee", false);
        JsonArray lines = new JsonArray();
        if (!raid) cart.lines.forEach((v, q) -> {
            JsonObject l = new JsonObject();
            l.addProperty("variant_id", v);
            l.addProperty("quantity", q);
            lines.add(l);
        });
        o.add("lines", lines);
        o.add("invoice", inv);
        o.addProperty("total_price", cod ? inv.get("codTotal").getAsString() : inv.get("total").getAsString());
        o.add("total_discounts", inv.get("discount_price"));
        o.add("shipping_address", address);
        o.addProperty("cod", cod);
        o.addProperty("gateway", cod ? "Cash on Delivery" : type);
        o.addProperty("financial_status", "pending");
        o.addProperty("order_status", raid ? "Raid Pending" : cod ? (u.guest ? "OTP Pending" : "Placed") : "Payment Pending");
        if (raid) o.addProperty("total_price", fmt(0));
        o.addProperty("delivery_days", pin.get("days").getAsInt());
        if (loot(c)) o.addProperty("loot", true);
        s.orders.put(id, o);
        if (cod && !u.guest) place(c, u, o);
        JsonObject body = placedView(s, o), dortarix = new JsonObject();
        body.addProperty("payment_gateway", cod ? 0 : 1);
        body.addProperty("dortarix_customer_id", "cust_" + u.id);
        dortarix.addProperty("client_auth_token", s.randomToken());
        dortarix.addProperty("client_auth_token_expiry", java.time.Instant.ofEpochMilli(s.now() + 15 * 60_000L).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        body.add("dortarix", dortarix);
        body.addProperty("transaction_id", "txn_" + id);
        body.addProperty("checksum", Store.paymentSignature(o.get("receipt").getAsString(), "checksum"));
        body.add("invoice", inv);
        body.addProperty("bag_quantity", count(cart));
        return ok(cod && !u.guest ? "Order placed" : "Order created", body);
    }

    /** A guest sends no Authorization header: its token comes in the order it sends (GuestDraftOrder.token). */
    static BackendServer.Call asGuest(BackendServer.Call c) {
        JsonObject order = c.obj().has("draft_order") && c.obj().get("draft_order").isJsonObject() ? c.obj().getAsJsonObject("draft_order") : c.obj();
        if (c.token() != null || !order.has("token") || order.get("token").isJsonNull()) return c;
        return new BackendServer.Call(c.method, c.endpoint, c.query, c.body, "Bearer " + order.get("token").getAsString(), c.store);
    }

    /**
     * A guest's cash-on-delivery order (drafted before, or the draft_order sent here) is placed once
     * the guest's phone is verified by OTP.
     */
    private static Object verifyGuestOtp(BackendServer.Call c) {
        Store.User u = c.requireUser();
        Store.Otp otp = AuthApi.checkOtp(c, true);
        if ((otp == null || !otp.phone.equals(u.phone)) && !c.store.verifiedPhones.contains(u.phone)) return fail("Please verify your phone number");
        JsonElement draft = c.obj().get("draft_order");
        if (draft != null && draft.isJsonObject()) {
            JsonObject d = draft.getAsJsonObject().deepCopy();
            d.addProperty("payment_type", "COD");
            JsonObject r = (JsonObject) draftOrder(new BackendServer.Call(c.method, c.endpoint, c.query, d, c.authorization, c.store));
            if (r.get("statusId").getAsInt() != BackendServer.SUCCESS) return r;
        }
        JsonObject o = null;
        for (JsonObject x : c.store.orders.values()) if (x.get("customer_id").getAsLong() == u.id && "OTP Pending".equals(x.get("order_status").getAsString())) o = x;
        if (o == null) return fail("Order not found");
        place(c, u, o);
        return ok("Order placed", placedView(c.store, o));
    }

    private static Object invoiceUrl(BackendServer.Call c) {
        Store.User u = c.requireUser();
        JsonObject o = order(c);
        if (o == null || o.get("customer_id").getAsLong() != u.id) return fail("Order not found");
        if (!"Placed".equals(o.get("order_status").getAsString())) return fail("No invoice for this order");
        // The invoice PDF itself, Base64-encoded: the order screen decodes it into a file.
        JsonObject r = ok("Invoice");
        r.addProperty("data", java.util.Base64.getEncoder().encodeToString(InvoicePdf.of(c.store, o)));
        return r;
    }

    /** A confirmed order: takes stock, empties the bag, earns loyalty points, pays the referrer once. */
    static void place(BackendServer.Call c, Store.User u, JsonObject order) {
        Store s = c.store;
        Store.Cart cart = s.cart(c.owner() + (order.has("loot") ? "#loot" : ""));
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject v = s.variants.get(e.getAsJsonObject().get("variant_id").getAsLong());
            v.addProperty("inventory_quantity", v.get("inventory_quantity").getAsInt() - e.getAsJsonObject().get("quantity").getAsInt());
        }
        cart.lines.clear();
        cart.gifts.clear();
        cart.coupon = null;
        order.addProperty("fulfillment_status", "unfulfilled");
        order.addProperty("order_status", "Placed");
        u.orderIds.add(0, order.get("id").getAsLong());
        int points = (int) (Double.parseDouble(order.get("total_price").getAsString()) / 100 * s.data.getAsJsonObject("loyalty").get("points_per_100").getAsInt());
        u.loyaltyPoints += points;
        order.addProperty("loyalty_points", points);
    }

    /** The order a call names (receipt, order id or gateway order id; also inside a "resbody" it sends). */
    static JsonObject order(BackendServer.Call c) {
        String key = c.str("receipt", "order_id", "orderId", "id", "dortarix_order_id");
        JsonElement inner = c.obj().get("resbody");
        if (key == null && inner != null && inner.isJsonObject())
            for (String k : new String[]{"receipt", "dortarix_order_id"}) if (inner.getAsJsonObject().has(k) && key == null) key = inner.getAsJsonObject().get(k).getAsString();
        if (key == null) return null;
        for (JsonObject o : c.store.orders.values())
            for (String k : new String[]{"receipt", "id", "dortarix_order_id", "order_number"}) if (key.equals(o.get(k).getAsString())) return o;
        return null;
    }

    static final long DAY_MS = 24 * 60 * 60 * 1000L;

    /**
     * Where a placed order stands by the server's clock: it ships a day after it was placed and is
     * delivered after its pincode's delivery days. CONFIRMED, SHIPPED, DELIVERED, CANCELLED or PENDING
     * (payment or OTP still open).
     */
    static String stage(Store s, JsonObject o) {
        String status = o.get("order_status").getAsString();
        if ("Cancelled".equals(status)) return "CANCELLED";
        if (!"Placed".equals(status)) return "PENDING";
        long age = s.now() - java.time.Instant.parse(o.get("created_at").getAsString()).toEpochMilli();
        return age >= o.get("delivery_days").getAsInt() * DAY_MS ? "DELIVERED" : age >= DAY_MS ? "SHIPPED" : "CONFIRMED";
    }

    /** The carrier's waybill number of an order's shipment. */
    static String awb(JsonObject o) { return "AWB" + o.get("id").getAsString(); }

    /**
     * One view of an order that every order entity reads its fields from: the order list's and the
     * status screen's (orders.Resbody), the thank-you page's, the placed order's cartData, the payment
     * status (status, status_id, txn_detail) and the raid pass thank-you.
     */
    static JsonObject orderView(Store s, JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "email", "order_number", "order_status", "created_at", "financial_status", "fulfillment_status",
                "gateway", "cod", "total_price", "total_discounts", "receipt", "dortarix_order_id", "customer_id", "cancel_reason", "cancelled_at"})
            if (o.has(k)) v.add(k, o.get(k));
        // The order screens' statuses: order_status as shown (CONFIRMED, SHIPPED, DELIVERED, CANCELLED,
        // PENDING), orderStatus as the cancel flow reads it (PROCESSING until it ships, then COMPLETED).
        String stage = stage(s, o);
        boolean shipped = stage.equals("SHIPPED") || stage.equals("DELIVERED");
        v.addProperty("order_status", stage);
        v.add("orderId", o.get("id"));
        v.addProperty("orderStatus", stage.equals("CONFIRMED") ? "PROCESSING" : shipped ? "COMPLETED" : stage);
        v.addProperty("shippingPackagesStatus", shipped ? stage : "NOT_SHIPPED");
        v.addProperty("giftCard", false);
        v.add("orderTotalPrice", o.get("total_price"));
        boolean cancellable = stage.equals("CONFIRMED");
        v.addProperty("isOrderCancellable", cancellable);
        v.addProperty("orderCancelMessage", cancellable ? "You can cancel this order until it ships" : "This order can no longer be cancelled");
        if (shipped) v.addProperty("fulfillment_status", "fulfilled");
        // The amounts as the order screen reads them (Shopify's names).
        JsonObject inv = o.getAsJsonObject("invoice"), shipping = new JsonObject(), money = new JsonObject();
        if (o.get("cod").getAsBoolean()) v.addProperty("gateway", "cash_on_delivery");
        v.add("total_line_items_price", inv.get("subtotal"));
        v.add("total_tax", inv.get("taxes"));
        money.add("amount", inv.get("shipping"));
        shipping.add("shop_money", money);
        v.add("total_shipping_price_set", shipping);
        JsonArray notes = new JsonArray();
        if (money(inv.get("loyalty_discount")) > 0) {
            JsonObject note = new JsonObject();
            note.addProperty("name", "Loyalty Discount");
            note.add("value", inv.get("loyalty_discount"));
            notes.add(note);
        }
        v.add("note_attributes", notes);
        JsonArray items = new JsonArray(), products = new JsonArray(), orderItems = new JsonArray();
        double sub = 0;
        for (JsonElement e : o.getAsJsonArray("lines")) {
            long vid = e.getAsJsonObject().get("variant_id").getAsLong();
            int q = e.getAsJsonObject().get("quantity").getAsInt();
            JsonObject var = s.variants.get(vid), p = s.product(var.get("product_id").getAsLong()), li = new JsonObject();
            li.addProperty("id", vid);
            li.add("product_id", p.get("id"));
            li.addProperty("variant_id", vid);
            li.add("title", p.get("title"));
            li.add("variant_title", var.get("title"));
            li.addProperty("name", p.get("title").getAsString() + " - " + var.get("title").getAsString());
            li.add("sku", var.get("sku"));
            li.add("price", var.get("price"));
            li.addProperty("quantity", q);
            li.addProperty("image_url", s.image(p));
            li.addProperty("shipment_status", stage);
            li.addProperty("fulfillment_status", shipped ? "fulfilled" : "CONFIRMED");
            items.add(li);
            products.add(s.productJson(p, null, Map.of(vid, q)));
            JsonObject oi = new JsonObject();
            oi.add("handle", p.get("handle"));
            oi.addProperty("image", s.image(p));
            oi.addProperty("quantity", String.valueOf(q));
            orderItems.add(oi);
            sub += money(var.get("price")) * q;
        }
        v.add("line_items", items);
        v.add("products", products);
        if (shipped) {
            // One shipment of every item, handed to the carrier a day after the order was placed.
            JsonObject f = new JsonObject();
            f.addProperty("status", "success");
            f.addProperty("shipment_status", stage.equals("DELIVERED") ? "delivered" : "in_transit");
            f.addProperty("tracking_number", awb(o));
            f.addProperty("tracking_url", "https://track.shop.example/" + awb(o));
            f.addProperty("updated_at", java.time.Instant.parse(o.get("created_at").getAsString()).plusMillis(DAY_MS).toString());
            f.add("line_items", items);
            v.add("fulfillments", single(f));
        }
        JsonObject x = new JsonObject();
        // A shipment's status as the order's status list shows it: Confirmed, Shipped, Delivered, Cancelled.
        x.addProperty("order_status", stage.charAt(0) + stage.substring(1).toLowerCase(java.util.Locale.ROOT));
        x.addProperty("order_message", stage.equals("CONFIRMED") ? "Arriving in " + o.get("delivery_days").getAsInt() + " days"
                : stage.equals("SHIPPED") ? "Shipped, waybill " + awb(o) : x.get("order_status").getAsString());
        x.add("order_items", orderItems);
        v.add("orders", single(x));
        JsonObject a = o.getAsJsonObject("shipping_address"), addr = new JsonObject();
        addr.addProperty("name", ((a.has("first_name") ? a.get("first_name").getAsString() : "") + " " + (a.has("last_name") ? a.get("last_name").getAsString() : "")).trim());
        for (String k : new String[]{"address1", "address2", "city", "province", "zip", "phone"}) if (a.has(k)) addr.add(k, a.get(k));
        v.add("shipping_address", addr);
        v.add("billing_address", addr);
        JsonObject cartData = new JsonObject();
        cartData.addProperty("subtotal_price", fmt(sub));
        cartData.add("line_items", products);
        cartData.add("shipping_address", addr);
        // The order's payment: cash on delivery, or the gateway once paid; none while a payment is pending.
        JsonArray txns = new JsonArray();
        if (o.get("cod").getAsBoolean() || "paid".equals(o.get("financial_status").getAsString())) {
            JsonObject t = new JsonObject();
            t.addProperty("gateway", o.get("cod").getAsBoolean() ? "cash_on_delivery" : o.get("gateway").getAsString().toLowerCase());
            txns.add(t);
        }
        cartData.add("transactions", txns);
        // The invoice as the order keeps it: shipping, then a cash-on-delivery fee as a second line.
        JsonObject ship = new JsonObject(), loyalty = new JsonObject();
        cartData.add("total_tax", inv.get("taxes"));
        cartData.add("total_price", o.get("total_price"));
        cartData.add("total_discounts", o.get("total_discounts"));
        ship.add("price", inv.get("shipping"));
        JsonArray shippingLines = single(ship);
        double codFee = money(inv.get("codTotal")) - money(inv.get("total"));
        if (o.get("cod").getAsBoolean() && codFee > 0) {
            JsonObject fee = new JsonObject();
            fee.addProperty("price", fmt(codFee));
            shippingLines.add(fee);
        }
        cartData.add("shipping_lines", shippingLines);
        loyalty.add("value", inv.get("loyalty_discount"));
        cartData.add("divided_discount", single(loyalty));
        v.add("cartData", cartData);
        v.add("cart_json", o.get("cart_json"));
        String fin = o.get("financial_status").getAsString();
        boolean placed = "Placed".equals(o.get("order_status").getAsString());
        v.addProperty("status", "paid".equals(fin) ? "CHARGED" : "Cancelled".equals(o.get("order_status").getAsString()) ? "CANCELLED" : placed ? "COD_INITIATED" : "PENDING_VBV");
        v.addProperty("status_id", "paid".equals(fin) ? "21" : placed ? "29" : "23");
        JsonObject txn = new JsonObject();
        txn.add("status", v.get("status"));
        v.add("txn_detail", txn);
        v.addProperty("content_type", o.has("loot") ? 1 : 0);
        v.addProperty("message", placed ? "Your order " + o.get("name").getAsString() + " is placed" : "Payment pending");
        v.addProperty("main_text", o.has("loot") ? "Raid pass " + (placed ? "confirmed" : "pending") : "Thank you for shopping");
        v.addProperty("bag_amount", o.get("total_price").getAsString());
        return v;
    }

    /** The placed-order answers (placedorder.Resbody and the draft bodies): order_status is an object there. */
    static JsonObject placedView(Store s, JsonObject o) {
        JsonObject v = orderView(s, o), status = new JsonObject();
        status.add("status", o.get("order_status"));
        status.addProperty("customer_id", o.get("customer_id").getAsString());
        status.add("payment_method", o.get("gateway"));
        v.add("order_status", status);
        return v;
    }

    static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** The status of an order of this customer (the latest raid order for the raid calls that name none). */
    private static Object orderStatus(BackendServer.Call c) {
        Store.User u = c.user();
        JsonObject o = order(c);
        if (o == null && u != null && loot(c))
            for (Long id : c.store.orders.keySet()) if (c.store.orders.get(id).has("loot") && c.store.orders.get(id).get("customer_id").getAsLong() == u.id) o = c.store.orders.get(id);
        if (o == null || (u != null && o.get("customer_id").getAsLong() != u.id)) return fail("Order not found");
        if ("Raid Pending".equals(o.get("order_status").getAsString())) {
            if (ShopApi.lootLive(c.store)) return fail("The raid is still on");
            Store.Cart loot = c.store.cart(c.owner() + "#loot");
            if (loot.lines.isEmpty()) return fail("Nothing was added to the loot bag");
            JsonArray lines = o.getAsJsonArray("lines");
            loot.lines.forEach((v, q) -> {
                JsonObject l = new JsonObject();
                l.addProperty("variant_id", v);
                l.addProperty("quantity", q);
                lines.add(l);
            });
            o.add("cart_json", cartJson(c, loot));
            place(c, u, o);
        }
        JsonObject view = orderView(c.store, o), r = "Placed".equals(o.get("order_status").getAsString()) ? ok("Order " + o.get("order_status").getAsString()) : fail("Payment not completed");
        for (String k : new String[]{"id", "gateway", "isOrderCancellable", "orderCancelMessage", "order_number", "order_status"}) r.add(k, view.get(k));
        if (c.endpoint.equals("checkOrderStatus")) {
            // The order screen asks before it cancels: the message is what its cancel dialog says.
            String stage = stage(c.store, o), name = o.get("name").getAsString();
            view.addProperty("message", stage.equals("CONFIRMED") ? "Do you want to cancel order " + name + "?"
                    : stage.equals("CANCELLED") ? "Order " + name + " is already cancelled"
                    : stage.equals("PENDING") ? "The payment of order " + name + " is not complete yet"
                    : "Order " + name + " has shipped and can no longer be cancelled");
        }
        r.add("resbody", c.endpoint.contains("oneMinuteOrderStatus") ? placedView(c.store, o) : view);
        if (c.endpoint.equals("raidPassThankyouView")) ShopApi.raidPassPage(c.store, view);
        return r;
    }

    /**
     * Confirms a payment of the order named (else the customer's order awaiting payment): the gateway's
     * status CHARGED, or the gateway's signature (Store.paymentSignature); else the order stays pending.
     */
    private static Object verifyPayment(BackendServer.Call c) {
        JsonObject o = order(c);
        Store.User u = c.requireUser();
        if (o == null) for (JsonObject x : c.store.orders.values()) if (x.get("customer_id").getAsLong() == u.id && "Payment Pending".equals(x.get("order_status").getAsString())) o = x;
        if (o == null || o.get("customer_id").getAsLong() != u.id) return fail("Order not found");
        JsonObject body = c.obj();
        JsonObject status = body.has("order_status") && body.get("order_status").isJsonObject() ? body.getAsJsonObject("order_status")
                : body.has("resbody") && body.get("resbody").isJsonObject() ? body.getAsJsonObject("resbody") : body;
        String gatewayOrder = c.str("dortarix_order_id");
        boolean charged = status.has("status") && "CHARGED".equals(status.get("status").getAsString()) && (gatewayOrder == null || o.get("dortarix_order_id").getAsString().equals(gatewayOrder));
        String paymentId = c.str("razorpay_payment_id", "payment_id", "TXNID", "txn_id");
        boolean signed = paymentId != null && Store.paymentSignature(o.get("receipt").getAsString(), paymentId).equals(c.str("razorpay_signature", "signature", "CHECKSUMHASH"));
        if (!charged && !signed) return fail("Payment not completed");
        if (!"paid".equals(o.get("financial_status").getAsString())) {
            o.addProperty("financial_status", "paid");
            place(c, u, o);
        }
        return ok("Payment successful", placedView(c.store, o));
    }

    private static Object orders(BackendServer.Call c) {
        Store.User u = c.requireUser();
        JsonArray list = new JsonArray();
        int skip = (int) c.num(0, "skip"), count = (int) c.num(50, "count", "limit");
        for (int i = skip; i < Math.min(u.orderIds.size(), skip + count); i++) list.add(orderView(c.store, c.store.orders.get(u.orderIds.get(i))));
        return ok("Orders", list);
    }

    /** Cancels a placed order of this customer that has not shipped: stock goes back, points are taken back. */
    private static Object cancel(BackendServer.Call c) {
        Store.User u = c.requireUser();
        JsonObject o = order(c);
        if (o == null || o.get("customer_id").getAsLong() != u.id) return fail("Order not found");
        if (!"CONFIRMED".equals(stage(c.store, o))) return fail("This order can no longer be cancelled");
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject stock = c.store.variants.get(e.getAsJsonObject().get("variant_id").getAsLong());
            stock.addProperty("inventory_quantity", stock.get("inventory_quantity").getAsInt() + e.getAsJsonObject().get("quantity").getAsInt());
        }
        u.loyaltyPoints -= o.has("loyalty_points") ? o.get("loyalty_points").getAsInt() : 0;
        o.addProperty("order_status", "Cancelled");
        o.addProperty("cancel_reason", c.str("reason", "cancel_reason", "cancellationReason"));
        o.addProperty("cancelled_at", java.time.Instant.ofEpochMilli(c.store.now()).toString());
        if ("paid".equals(o.get("financial_status").getAsString())) o.addProperty("financial_status", "refunded");
        return ok("Order cancelled");
    }

    private static Object cancelReasons(BackendServer.Call c) {
        JsonArray a = new JsonArray();
        int i = 1;
        for (JsonElement e : c.store.data.getAsJsonArray("cancel_reasons")) {
            JsonObject r = new JsonObject();
            r.addProperty("reason_id", String.valueOf(i++));
            r.addProperty("cancellationReason", e.getAsString());
            a.add(r);
        }
        return ok("Cancel reasons", a);
    }

    /** Delivery date for a pincode: today plus the pincode's days (the day after on the thank-you page). */
    static Object delivery(BackendServer.Call c) {
        String pin = c.str("pincode", "zip", "pin_code");
        JsonObject p = pin == null ? null : c.store.pincode(pin);
        if (p == null || (p.has("serviceable") && !p.get("serviceable").getAsBoolean())) return outOfRange("Delivery not available to " + pin);
        java.time.LocalDate date = java.time.Instant.ofEpochMilli(c.store.now()).atZone(java.time.ZoneOffset.UTC).toLocalDate().plusDays(p.get("days").getAsInt());
        String text = "Delivery by " + date.format(java.time.format.DateTimeFormatter.ofPattern("EEE, d MMM", java.util.Locale.ENGLISH));
        JsonObject r = ok(text);
        r.addProperty("pdp_deliveryDate_messageV2", text);
        JsonObject body = new JsonObject();
        body.addProperty("delivery_date", date.toString());
        body.addProperty("message", text);
        body.addProperty("cod", p.get("cod").getAsBoolean());
        r.add("resbody", body);
        return r;
    }
}
