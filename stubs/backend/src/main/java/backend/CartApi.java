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
        route(CartApi::draftOrder, "v2/draftOrder", "draftOrderOneMinute", "dortarix/loot/createDortarixOrder", "draftGuestOrder");
        route(CartApi::verifyGuestOtp, "verifyGuestOrderOtp");
        route(CartApi::invoiceUrl, "getOrderInvoice");
        route(CartApi::orderStatus, "checkOrderStatus", "getDortarixOrderStatus", "dortarix/loot/getLootTicketPurchaseStatus",
                "dortarix/loot/oneMinuteOrderStatus", "dortarix/getOrderForThankYou", "raidPassThankyouView");
        route(CartApi::verifyPayment, "verifyDortarixOrder", "v2/verifyChecksumPaytm", "completeGuestOrder");
        route(CartApi::orders, "getOrders", "getCustomerOrders");
        route(CartApi::cancel, "cancelOrder");
        route(CartApi::cancelReasons, "getOrderCancelReasons");
        route(CartApi::delivery, "pincodeDateOfDelivery", "thankyouPagePincodeDateOfDelivery");
    }

    static boolean loot(BackendServer.Call c) { return c.endpoint.startsWith("v3/") || c.endpoint.contains("loot") || c.endpoint.contains("OneMinute"); }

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
        double after = sub - disc, freeAbove = ship.get("free_above").getAsDouble();
        boolean free = after >= freeAbove || cart.lines.isEmpty();
        double shipping = free ? 0 : ship.get("fee").getAsDouble();
        JsonObject inv = new JsonObject();
        inv.addProperty("subtotal", fmt(sub));
        inv.addProperty("discount_code", cart.coupon == null ? "" : cart.coupon);
        inv.addProperty("discount_price", fmt(disc));
        inv.addProperty("loyalty_discount", fmt(0));
        inv.addProperty("shipping", fmt(shipping));
        inv.addProperty("taxes", fmt(Math.round(after * 18 / 118.0 * 100) / 100.0));
        inv.addProperty("total", fmt(after + shipping));
        inv.addProperty("codTotal", fmt(after + shipping + ship.get("cod_fee").getAsDouble()));
        inv.addProperty("free_shipping_limit", fmt(freeAbove));
        inv.addProperty("amountForFreeShipping", fmt(Math.max(0, freeAbove - after)));
        inv.addProperty("isFreeShipping", free);
        inv.addProperty("isConvenienceFee", false);
        inv.addProperty("convenienceFee", fmt(0));
        return inv;
    }

    /** The Cart entity: one product per bag line (its variant and quantity), gifts, invoice, offers. */
    static JsonObject cartJson(BackendServer.Call c, Store.Cart cart) {
        Store s = c.store;
        Store.User u = c.user();
        settle(s, cart);
        JsonArray products = new JsonArray(), gifts = new JsonArray();
        for (Map.Entry<Long, Integer> e : cart.lines.entrySet()) {
            JsonObject p = s.product(s.variants.get(e.getKey()).get("product_id").getAsLong());
            products.add(s.productJson(p, u, Map.of(e.getKey(), e.getValue())));
        }
        for (Long g : cart.gifts) {
            JsonObject gp = s.productJson(s.product(s.variants.get(g).get("product_id").getAsLong()), u, Map.of(g, 1));
            gp.addProperty("is_gwp", 1);
            gifts.add(gp);
        }
        JsonObject o = new JsonObject();
        o.add("products", products);
        o.add("line_items", products);
        o.add("gwpProducts", gifts);
        o.add("gwp_products", gifts);
        o.add("invoice", invoice(s, cart, u));
        o.addProperty("bag_quantity", count(cart));
        o.addProperty("cartMaxQty", MAX_QTY);
        o.addProperty("subtotal_price", fmt(subtotal(s, cart)));
        JsonObject ship = s.data.getAsJsonObject("shipping");
        o.addProperty("cartAmountThreshold", ship.get("free_above").getAsDouble());
        JsonObject pay = new JsonObject();
        pay.add("razorpay_offers", new JsonArray());
        pay.add("data", new JsonArray());
        double removed = cart.removedCoupon == null ? 0 : discountIfApplied(s, cart, cart.removedCoupon);
        pay.addProperty("removed_coupon_amt", fmt(removed));
        o.add("payment_mode", pay);
        JsonObject offers = new JsonObject();
        JsonArray upsell = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            double gap = g.get("threshold").getAsDouble() - subtotal(s, cart);
            JsonObject up = new JsonObject();
            up.add("product_json", s.productJson(s.product(s.variants.get(g.get("variant_id").getAsLong()).get("product_id").getAsLong()), u, null));
            up.addProperty("offer_text", gap > 0 ? "Add items worth " + fmt(gap) + " more to get " + g.get("title").getAsString() : g.get("title").getAsString() + " unlocked");
            up.addProperty("eligible", gap <= 0);
            up.add("gift_id", g.get("id"));
            upsell.add(up);
        }
        offers.add("upsell", upsell);
        o.add("offers", offers);
        if (u != null && u.addresses.size() > 0) o.add("shipping_address", u.addresses.get(u.addresses.size() - 1));
        JsonObject loyalty = new JsonObject();
        loyalty.addProperty("points", u == null ? 0 : u.loyaltyPoints);
        o.add("loyalty_details", loyalty);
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
        long v = c.num(0, "variant_id", "variantId");
        if (v == 0) {
            JsonObject p = c.store.product(c.num(0, "product_id", "productId"));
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
        int qty = (int) Math.max(1, c.num(1, "quantity", "qty"));
        Store.Cart cart = s.cart(owner(c));
        int have = cart.lines.getOrDefault(v, 0), stock = s.stock(v);
        if (stock <= 0) return fail("This shade is out of stock");
        if (have + qty > Math.min(stock, MAX_QTY)) {
            JsonObject r = fail(have + qty > stock ? "Only " + stock + " left in stock" : "You can add at most " + MAX_QTY + " of an item");
            r.addProperty("itemsLeft", Math.max(0, Math.min(stock, MAX_QTY) - have));
            return r;
        }
        cart.lines.merge(v, qty, Integer::sum);
        settle(s, cart);
        JsonObject r = ok("Added to bag");
        r.addProperty("bag_quantity", count(cart));
        r.add("invoice", invoice(s, cart, c.user()));
        r.addProperty("isOfferApplied", cart.coupon != null);
        r.addProperty("offerText", cart.coupon == null ? null : "Coupon " + cart.coupon + " applied");
        r.addProperty("itemsLeft", stock - cart.lines.get(v));
        return r;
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

    private static Object removeOutOfStock(BackendServer.Call c) {
        Store.Cart cart = c.store.cart(owner(c));
        cart.lines.keySet().removeIf(v -> c.store.stock(v) < cart.lines.get(v));
        return cartReply(c, "Out of stock items removed");
    }

    /** Moves the bag's out-of-stock lines (or all, if none is out of stock) to the wishlist. */
    private static Object moveToWishlist(BackendServer.Call c) {
        Store.User u = c.requireUser();
        Store.Cart cart = c.store.cart(owner(c));
        boolean anyOos = cart.lines.keySet().stream().anyMatch(v -> c.store.stock(v) < cart.lines.get(v));
        for (Long v : cart.lines.keySet().toArray(new Long[0])) {
            if (anyOos && c.store.stock(v) >= cart.lines.get(v)) continue;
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

    /** Coupons with what each would save on this bag now. */
    private static Object promotions(BackendServer.Call c) {
        Store s = c.store;
        Store.Cart cart = s.cart(owner(c));
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("coupons")) {
            JsonObject cp = e.getAsJsonObject(), o = new JsonObject();
            double save = discount(s, cart, cp);
            o.add("code", cp.get("code"));
            o.add("title", cp.get("title"));
            o.addProperty("description", cp.get("title").getAsString());
            o.addProperty("applicable", save > 0);
            o.addProperty("discount", fmt(save));
            o.addProperty("applied", cp.get("code").getAsString().equals(cart.coupon));
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("offers", list);
        body.add("promotions", list);
        return ok("Promotions", body);
    }

    /**
     * Turns the bag into an order. Cash on delivery is placed at once (stock taken, bag emptied,
     * loyalty points earned), a guest's after the OTP sent to their phone; other payments stay
     * "pending" until a verified payment.
     */
    private static Object draftOrder(BackendServer.Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        if (loot(c) && !ShopApi.lootLive(s)) return fail("The raid is over");
        Store.Cart cart = s.cart(owner(c));
        if (cart.lines.isEmpty()) return fail("Your bag is empty");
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
        JsonObject order = new JsonObject();
        long id = s.newId();
        order.addProperty("id", id);
        order.addProperty("order_id", id);
        order.addProperty("order_number", 1000 + s.orders.size() + 1);
        order.addProperty("name", "#SUG" + (1000 + s.orders.size() + 1));
        order.addProperty("receipt", "rcpt_" + id);
        order.addProperty("customer_id", u.id);
        order.addProperty("email", u.email);
        order.addProperty("created_at", java.time.Instant.ofEpochMilli(s.now()).toString());
        order.add("cart_json", cartJson(c, cart));
        order.add("line_items", cartJson(c, cart).get("products"));
        order.add("products", order.get("line_items"));
        JsonObject inv = invoice(s, cart, u);
        order.add("invoice", inv);
        order.addProperty("total_price", cod ? inv.get("codTotal").getAsString() : inv.get("total").getAsString());
        order.add("total_discounts", inv.get("discount_price"));
        order.add("shipping_address", address);
        order.add("billing_address", address);
        order.addProperty("payment_type", cod ? "COD" : type);
        order.addProperty("gateway", cod ? "Cash on Delivery" : type);
        order.addProperty("financial_status", cod ? "pending" : "pending");
        order.addProperty("order_status", cod ? (u.guest ? "OTP Pending" : "Placed") : "Payment Pending");
        order.addProperty("fulfillment_status", cod ? "unfulfilled" : null);
        order.addProperty("delivery_days", pin.get("days").getAsInt());
        order.add("fulfillments", new JsonArray());
        if (loot(c)) order.addProperty("loot", true);
        order.addProperty("dortarix_order_id", "ord_" + id);
        s.orders.put(id, order);
        if (cod && !u.guest) place(c, u, order);
        JsonObject body = order.deepCopy();
        body.addProperty("payment_gateway", cod ? 0 : 1);
        body.addProperty("dortarix_customer_id", "cust_" + u.id);
        JsonObject dortarix = new JsonObject();
        dortarix.addProperty("client_auth_token", s.randomToken());
        dortarix.addProperty("client_auth_token_expiry", java.time.Instant.ofEpochMilli(s.now() + 15 * 60_000L).toString());
        body.add("dortarix", dortarix);
        body.addProperty("txn_amount", order.get("total_price").getAsString());
        return ok(cod && !u.guest ? "Order placed" : "Order created", body);
    }

    /** A guest's cash-on-delivery order is placed once the OTP sent to the guest's phone is given. */
    private static Object verifyGuestOtp(BackendServer.Call c) {
        Store.User u = c.requireUser();
        JsonObject o = order(c);
        if (o == null) for (Long id : c.store.orders.keySet()) if (c.store.orders.get(id).get("customer_id").getAsLong() == u.id && "OTP Pending".equals(c.store.orders.get(id).get("order_status").getAsString())) o = c.store.orders.get(id);
        if (o == null || o.get("customer_id").getAsLong() != u.id || !"OTP Pending".equals(o.get("order_status").getAsString())) return fail("Order not found");
        Store.Otp otp = AuthApi.checkOtp(c, true);
        if (otp == null || !otp.phone.equals(u.phone)) return fail("Incorrect OTP");
        place(c, u, o);
        return ok("Order placed", o);
    }

    private static Object invoiceUrl(BackendServer.Call c) {
        Store.User u = c.requireUser();
        JsonObject o = order(c);
        if (o == null || o.get("customer_id").getAsLong() != u.id) return fail("Order not found");
        if (!"Placed".equals(o.get("order_status").getAsString()) && !"Delivered".equals(o.get("order_status").getAsString())) return fail("No invoice for this order");
        JsonObject body = new JsonObject();
        body.addProperty("data", "https://in.shop.example/invoices/" + o.get("name").getAsString().replace("#", "") + ".pdf");
        body.addProperty("url", body.get("data").getAsString());
        return ok("Invoice", body);
    }

    /** A confirmed order: takes stock, empties the bag, earns loyalty points, pays the referrer once. */
    static void place(BackendServer.Call c, Store.User u, JsonObject order) {
        Store s = c.store;
        Store.Cart cart = s.cart(owner(c));
        for (Map.Entry<Long, Integer> e : cart.lines.entrySet()) {
            JsonObject v = s.variants.get(e.getKey());
            v.addProperty("inventory_quantity", v.get("inventory_quantity").getAsInt() - e.getValue());
        }
        cart.lines.clear();
        cart.gifts.clear();
        cart.coupon = null;
        order.addProperty("fulfillment_status", "unfulfilled");
        order.addProperty("order_status", "Placed");
        u.orderIds.add(0, order.get("id").getAsLong());
        JsonObject loyalty = s.data.getAsJsonObject("loyalty");
        int points = (int) (Double.parseDouble(order.get("total_price").getAsString()) / 100 * loyalty.get("points_per_100").getAsInt());
        u.loyaltyPoints += points;
        order.addProperty("loyalty_points", points);
        if (u.referredBy != null && u.orderIds.size() == 1) {
            for (Store.User r : s.users.values()) if (u.referredBy.equals(r.referralCode)) r.loyaltyPoints += loyalty.get("referral_reward").getAsInt();
        }
    }

    static JsonObject order(BackendServer.Call c) {
        String receipt = c.str("receipt", "order_id", "orderId", "id", "dortarix_order_id");
        if (receipt == null) return null;
        for (JsonObject o : c.store.orders.values())
            if (receipt.equals(o.get("receipt").getAsString()) || receipt.equals(o.get("id").getAsString()) || receipt.equals(o.get("dortarix_order_id").getAsString())) return o;
        return null;
    }

    private static Object orderStatus(BackendServer.Call c) {
        Store.User u = c.user();
        JsonObject o = order(c);
        if (o == null && u != null && !u.orderIds.isEmpty() && loot(c)) o = c.store.orders.get(u.orderIds.get(0));
        if (o == null || (u != null && o.get("customer_id").getAsLong() != u.id)) return fail("Order not found");
        JsonObject body = o.deepCopy();
        String fin = o.get("financial_status").getAsString();
        boolean placed = "Placed".equals(o.get("order_status").getAsString()) || "paid".equals(fin);
        body.addProperty("status", "paid".equals(fin) ? "CHARGED" : "cancelled".equals(o.get("order_status").getAsString().toLowerCase()) ? "CANCELLED" : placed ? "COD_INITIATED" : "PENDING_VBV");
        body.addProperty("status_id", "paid".equals(fin) ? "21" : "23");
        body.add("cartData", o.get("cart_json"));
        body.addProperty("content_type", o.has("loot") ? "loot" : "order");
        return placed ? ok("Order " + o.get("order_status").getAsString(), body) : fail("Payment not completed");
    }

    /**
     * Verifies a payment by the gateway's signature (Store.paymentSignature); without it the order
     * stays pending.
     */
    private static Object verifyPayment(BackendServer.Call c) {
        JsonObject o = order(c);
        Store.User u = c.requireUser();
        if (o == null || o.get("customer_id").getAsLong() != u.id) return fail("Order not found");
        String paymentId = c.str("razorpay_payment_id", "payment_id", "TXNID", "txn_id");
        String signature = c.str("razorpay_signature", "signature", "CHECKSUMHASH");
        String expected = paymentId == null ? null : Store.paymentSignature(o.get("receipt").getAsString(), paymentId);
        if (expected == null || !expected.equals(signature)) return fail("Payment could not be verified");
        o.addProperty("financial_status", "paid");
        place(c, u, o);
        return ok("Payment successful", o);
    }

    private static Object orders(BackendServer.Call c) {
        Store.User u = c.requireUser();
        JsonArray list = new JsonArray();
        int skip = (int) c.num(0, "skip"), count = (int) c.num(50, "count", "limit");
        for (int i = skip; i < Math.min(u.orderIds.size(), skip + count); i++) list.add(c.store.orders.get(u.orderIds.get(i)));
        JsonObject body = new JsonObject();
        body.add("orders", list);
        body.addProperty("total_count", u.orderIds.size());
        return ok("Orders", body);
    }

    /** Cancels a placed order of this customer that has not shipped: stock goes back, points are taken back. */
    private static Object cancel(BackendServer.Call c) {
        Store.User u = c.requireUser();
        JsonObject o = order(c);
        if (o == null || o.get("customer_id").getAsLong() != u.id) return fail("Order not found");
        if (!"Placed".equals(o.get("order_status").getAsString())) return fail("This order can no longer be cancelled");
        for (JsonElement e : o.getAsJsonArray("line_items")) {
            JsonObject v = e.getAsJsonObject().getAsJsonArray("variants").get(0).getAsJsonObject();
            JsonObject stock = c.store.variants.get(v.get("id").getAsLong());
            stock.addProperty("inventory_quantity", stock.get("inventory_quantity").getAsInt() + v.get("quantity").getAsInt());
        }
        u.loyaltyPoints -= o.has("loyalty_points") ? o.get("loyalty_points").getAsInt() : 0;
        o.addProperty("order_status", "Cancelled");
        o.addProperty("cancel_reason", c.str("reason", "cancel_reason", "cancellationReason", "cancellation_reason"));
        o.addProperty("cancelled_at", java.time.Instant.ofEpochMilli(c.store.now()).toString());
        if ("paid".equals(o.get("financial_status").getAsString())) o.addProperty("financial_status", "refunded");
        return ok("Order cancelled");
    }

    private static Object cancelReasons(BackendServer.Call c) {
        JsonArray a = new JsonArray();
        int i = 1;
        for (JsonElement e : c.store.data.getAsJsonArray("cancel_reasons")) {
            JsonObject r = new JsonObject();
            r.addProperty("id", i++);
            r.addProperty("reason", e.getAsString());
            r.addProperty("title", e.getAsString());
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
