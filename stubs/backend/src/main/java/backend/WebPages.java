package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Backend stand-in, the shop's web site (store.example, in.shop.example, which can't be had): the
 * pages the app's web views fetch or load, as HTML. FAQs and the store list are made from the
 * shop's state (shipping and cash-on-delivery rules, customer care, the stores of a city); the
 * policy and about pages from their texts in the data file; the blog lists the shop's videos. Each
 * page has the site's top bar, header, banner and footer around its content.
 */
final class WebPages {
    private WebPages() {}

    /** An HTML reply, with its HTTP status. */
    static final class Html {
        final String text;
        final int status;

        Html(String text) { this(text, 200); }

        Html(String text, int status) {
            this.text = text;
            this.status = status;
        }
    }

    /**
     * The page at this path (pages/{handle}, stores, blog and its blogs), the site's "not found" page (status 404) for
     * a pages handle it has not, or null for a path that is not the site's.
     */
    static Html page(Store s, String path, Map<String, String> query) {
        if (path.equals("stores") || path.equals("apps/store-locator")) return stores(s, query.get("city"));
        if (path.equals("blog") || path.startsWith("blog/")) return blog(s);
        if (!path.startsWith("pages/")) return null;
        String handle = path.substring(6);
        if (handle.equals("faqs")) return faqs(s);
        JsonElement p = s.data.getAsJsonObject("web_pages").get(handle);
        if (p == null) return new Html(page("Page not found", "<p>The page you were looking for does not exist.</p>").text, 404);
        return page(p.getAsJsonObject().get("title").getAsString(), "<p>" + esc(p.getAsJsonObject().get("body").getAsString()) + "</p>");
    }

    private static Html faqs(Store s) {
        JsonObject ship = s.data.getAsJsonObject("shipping"), care = s.data.getAsJsonObject("customer_care");
        return page("FAQs",
                "<h3>How much is shipping?</h3><p>Free on orders above " + ship.get("free_above").getAsInt() + ", else " + ship.get("fee").getAsInt() + ".</p>"
                + "<h3>Can I pay cash on delivery?</h3><p>Yes, for orders up to " + ship.get("cod_limit").getAsInt() + " at pincodes that take it, for a fee of " + ship.get("cod_fee").getAsInt() + ".</p>"
                + "<h3>How do I reach you?</h3><p>Call " + esc(care.get("call").getAsString()) + " or write to " + esc(care.get("mail").getAsString())
                + " (" + esc(care.get("working_days").getAsString()) + ").</p>");
    }

    private static Html stores(Store s, String city) {
        StringBuilder list = new StringBuilder("<ul>");
        int n = 0;
        for (JsonElement e : s.data.getAsJsonArray("stores")) {
            JsonObject st = e.getAsJsonObject();
            if (city != null && !city.isEmpty() && !st.get("city").getAsString().equalsIgnoreCase(city)) continue;
            list.append("<li class=\"store\">").append(esc(st.get("name").getAsString())).append(", ").append(esc(st.get("address").getAsString()))
                    .append(", ").append(esc(st.get("city").getAsString())).append(" ").append(st.get("pincode").getAsString()).append("</li>");
            n++;
        }
        return page("Store Locator", "<p>" + n + (n == 1 ? " store" : " stores") + "</p>" + list + "</ul>");
    }

    private static Html blog(Store s) {
        StringBuilder list = new StringBuilder("<ul>");
        for (JsonElement e : s.data.getAsJsonArray("videos"))
            list.append("<li><a href=\"").append(esc(e.getAsJsonObject().get("url").getAsString())).append("\">")
                    .append(esc(e.getAsJsonObject().get("title").getAsString())).append("</a></li>");
        return page("Blog", list + "</ul>");
    }

    private static Html page(String title, String content) {
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<div class=\"topbar_wrapp_color_scheme_dark\">Free shipping on every order above the minimum</div>"
                + "<header class=\"main_header_header_has_no_bg_header_base_icons_design_line_color_scheme_dark_color_sticky_dark\"><a href=\"https://in.shop.example/\">Shop</a></header>"
                + "<div class=\"header_banner_color_scheme_light\">Offers of the week</div>"
                + "<main><h1>" + esc(title) + "</h1>" + content + "</main>"
                + "<footer class=\"footer_container_color_scheme_light\">About, policies and contact</footer></body></html>");
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
