/*
 * Serves placeholder PNGs for img/ paths without checking any token; every other path needs a
 * non-blank token, and an unknown path gives null. Story groups are built afresh on each call from
 * the catalogue's story_groups. A vote raises one slot of the count array that the store's votes
 * map keeps per poll or quiz uid, and the poll layers of later group replies read the same array,
 * so their counts include earlier votes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Backend stand-in, the stories service that the stories view (PeltedorView stand-in) calls, under
 * /peltedor/: v1/story-groups, v1/interactions (poll and quiz votes kept per component) and
 * img/{name}.png placeholders. Its replies are plain JSON, not the shop's envelope.
 */
final class StoryApi {
    private StoryApi() {}

    static Object handle(BackendServer.Call c, String base) {
        String path = c.endpoint;
        if (path.startsWith("img/")) return png(path.substring(4).replace(".png", ""));
        String token = c.str("token");
        if (token == null || token.isBlank()) throw new BackendServer.Unauthorized();
        if (path.equals("v1/story-groups")) return groups(c, base);
        if (path.equals("v1/interactions")) return vote(c);
        return null;
    }

    static JsonObject component(Store s, String uid) {
        for (JsonElement g : s.data.getAsJsonArray("story_groups"))
            for (JsonElement st : g.getAsJsonObject().getAsJsonArray("stories"))
                for (String kind : new String[]{"poll", "quiz"})
                    if (st.getAsJsonObject().has(kind) && st.getAsJsonObject().getAsJsonObject(kind).get("uid").getAsString().equals(uid))
                        return st.getAsJsonObject().getAsJsonObject(kind);
        return null;
    }

    static int[] counts(Store s, JsonObject comp) {
        return s.votes.computeIfAbsent(comp.get("uid").getAsString(), k -> new int[comp.getAsJsonArray("options").size()]);
    }

    private static Object groups(BackendServer.Call c, String base) {
        Store s = c.store;
        JsonArray groups = new JsonArray();
        for (JsonElement ge : s.data.getAsJsonArray("story_groups")) {
            JsonObject g = ge.getAsJsonObject(), out = new JsonObject();
            out.add("id", g.get("id"));
            out.add("title", g.get("title"));
            out.add("type", g.get("type"));
            out.addProperty("icon_url", base + "img/" + g.get("id").getAsString() + ".png");
            out.addProperty("active", true);
            out.addProperty("disabled", g.has("disabled") && g.get("disabled").getAsBoolean());
            out.addProperty("pinned", g.has("pinned") && g.get("pinned").getAsBoolean());
            out.addProperty("seen", false);
            JsonArray stories = new JsonArray();
            int index = 0;
            for (JsonElement se : g.getAsJsonArray("stories")) {
                JsonObject st = se.getAsJsonObject(), story = new JsonObject(), media = new JsonObject();
                JsonArray layers = new JsonArray();
                story.add("id", st.get("id"));
                story.add("title", st.get("title"));
                story.addProperty("index", index++);
                media.addProperty("type", "vod".equals(g.get("type").getAsString()) ? "video" : "image");
                media.addProperty("url", base + "img/" + st.get("id").getAsString() + ".png");
                media.add("action_url", st.get("action_url"));
                if (st.has("product_id")) layers.add(productCard(s, s.product(st.get("product_id").getAsLong()), base));
                if (st.has("poll")) {
                    JsonObject p = st.getAsJsonObject("poll"), l = box("poll", p.get("uid").getAsString(), 20, 30);
                    int[] n = counts(s, p);
                    l.add("poll_text", p.get("text"));
                    l.add("left_option_text", p.getAsJsonArray("options").get(0));
                    l.add("right_option_text", p.getAsJsonArray("options").get(1));
                    l.addProperty("left_vote_count", n[0]);
                    l.addProperty("right_vote_count", n[1]);
                    layers.add(l);
                }
                if (st.has("quiz")) {
                    JsonObject q = st.getAsJsonObject("quiz"), l = box("quiz", q.get("uid").getAsString(), 20, 30);
                    l.addProperty("theme", "light");
                    l.add("quiz_text", q.get("text"));
                    l.add("quiz_option_texts", q.get("options"));
                    l.add("right_answer_index", q.get("answer"));
                    layers.add(l);
                }
                media.add("layers", layers);
                story.add("media", media);
                stories.add(story);
            }
            out.add("stories", stories);
            groups.add(out);
        }
        JsonObject reply = new JsonObject();
        reply.add("groups", groups);
        return reply;
    }

    static JsonObject box(String type, String uid, int y, int h) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("uid", uid);
        l.addProperty("x", 10);
        l.addProperty("y", y);
        l.addProperty("w", 80);
        l.addProperty("h", h);
        return l;
    }

    /** A product card from the catalogue: the first shade in stock (else the first), its price and old price. */
    static JsonObject productCard(Store s, JsonObject p, String base) {
        JsonObject v = p.getAsJsonArray("variants").get(0).getAsJsonObject();
        for (JsonElement e : p.getAsJsonArray("variants")) if (e.getAsJsonObject().get("inventory_quantity").getAsInt() > 0) { v = e.getAsJsonObject(); break; }
        JsonObject l = box("product_card", "pc" + p.get("id").getAsString(), 60, 20);
        l.addProperty("image_url", base + "img/p" + p.get("id").getAsString() + ".png");
        l.add("title", p.get("title"));
        l.addProperty("price", "\u20b9" + Math.round(Store.money(v.get("price"))));
        l.addProperty("old_price", "\u20b9" + Math.round(Store.money(v.get("compare_at_price"))));
        l.addProperty("outlink", "https://in.shop.example/products/" + p.get("handle").getAsString());
        return l;
    }

    private static Object vote(BackendServer.Call c) {
        String uid = c.str("component_id");
        JsonObject comp = uid == null ? null : component(c.store, uid);
        if (comp == null) return null;
        int answer = (int) c.num(-1, "answer");
        int[] n = counts(c.store, comp);
        if (answer < 0 || answer >= n.length) throw new IllegalArgumentException("answer out of range");
        n[answer]++;
        JsonObject reply = new JsonObject();
        reply.addProperty("component_id", uid);
        JsonArray a = new JsonArray();
        for (int x : n) a.add(x);
        reply.add("counts", a);
        return reply;
    }

    /** A small solid placeholder image, its colour taken from the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
