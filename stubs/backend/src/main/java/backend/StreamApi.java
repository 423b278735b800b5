/*
 * Registers handlers by endpoint name with the server's router. Each handler finds the viewer from
 * a session token or, failing that, a known numeric customer id, then reads or changes the store's
 * videos and users. Likes, saves and comment likes toggle on repeated calls. Comments are kept
 * newest first on their video, with replies nested under their parent. Comment replies swap the
 * likedBy list for a count and the viewer's own flag.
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

/** Backend stand-in, in-app videos: interests, feeds, views, likes, saves, comments and replies. */
final class StreamApi {
    private StreamApi() {}

    static void register() {
        route(StreamApi::categories, "getMediaCategories");
        route(StreamApi::selectCategories, "postSelectedCategories");
        route(StreamApi::feed, "getFeed", "getUserFeed", "prepareFeed");
        route(StreamApi::videoData, "getVideoData");
        route(StreamApi::carousel, "getVideoCarousel");
        route(StreamApi::addView, "addView");
        route(StreamApi::like, "addLike");
        route(StreamApi::likes, "getLikes");
        route(StreamApi::save, "saveVideo");
        route(c -> ok("Saved videos", videos(c, v -> viewer(c) != null && viewer(c).savedVideos.contains(id(v)))), "getSavedVideos");
        route(StreamApi::comment, "addComment", "replyToComment");
        route(StreamApi::likeComment, "likeComment", "likeReply");
        route(StreamApi::comments, "getComments", "getReplies");
        route(StreamApi::deleteComment, "deleteComment", "deleteReply");
    }

    /**
     * The viewer: a valid token's owner; the streaming screens send the customer id where the token
     * goes, so a known customer id there (or as customer_id) names the viewer too. Null for a guest.
     */
    static Store.User viewer(BackendServer.Call c) {
        try {
            Store.User u = c.user();
            if (u != null) return u;
        } catch (BackendServer.Unauthorized ignored) {
            // falls through to the id forms below
        }
        for (String s : new String[]{c.token(), c.str("customer_id", "customerId", "userId", "likedCustomerId")}) {
            try {
                if (s != null && c.store.users.containsKey(Long.parseLong(s))) return c.store.users.get(Long.parseLong(s));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return null;
    }

    static Store.User requireViewer(BackendServer.Call c) {
        Store.User u = viewer(c);
        if (u == null) throw new BackendServer.Unauthorized();
        return u;
    }

    static String id(Store.Video v) { return v.info.get("id").getAsString(); }

    static Store.Video video(BackendServer.Call c) {
        String id = c.str("videoId", "video_id");
        return id == null ? null : c.store.videos.get(id);
    }

    static JsonObject feedJson(BackendServer.Call c, Store.Video v) {
        Store.User u = viewer(c);
        JsonObject o = new JsonObject();
        o.addProperty("videoId", id(v));
        o.add("title", v.info.get("title"));
        o.add("url", v.info.get("url"));
        o.add("thumbnail", v.info.get("thumbnail"));
        o.add("category", v.info.get("category"));
        o.addProperty("customerName", "SUGAR Team");
        o.addProperty("influencerID", "sugar");
        JsonArray tags = new JsonArray();
        for (JsonElement p : v.info.getAsJsonArray("product_ids")) {
            JsonElement tag = new com.google.gson.JsonPrimitive("#" + c.store.product(p.getAsLong()).get("category").getAsString());
            if (!tags.contains(tag)) tags.add(tag);
        }
        o.add("hashtags", tags);
        o.addProperty("likesCount", v.likes.size());
        o.addProperty("viewCount", v.views);
        o.addProperty("commentsCount", v.comments.size());
        o.addProperty("isLiked", u != null && v.likes.contains(u.id));
        o.addProperty("isSaved", u != null && u.savedVideos.contains(id(v)));
        JsonArray products = new JsonArray();
        for (JsonElement p : v.info.getAsJsonArray("product_ids")) products.add(c.store.flatProduct(c.store.product(p.getAsLong()), false));
        o.add("products", products);
        return o;
    }

    static JsonArray videos(BackendServer.Call c, java.util.function.Predicate<Store.Video> which) {
        JsonArray a = new JsonArray();
        for (Store.Video v : c.store.videos.values()) if (which.test(v)) a.add(feedJson(c, v));
        return a;
    }

    private static Object categories(BackendServer.Call c) {
        Store.User u = viewer(c);
        JsonArray cats = new JsonArray();
        for (JsonElement e : c.store.data.getAsJsonArray("media_categories")) {
            JsonObject m = e.getAsJsonObject(), o = new JsonObject();
            boolean sel = u != null && u.mediaCategories.contains(m.get("id").getAsLong());
            o.add("id", m.get("id"));
            o.add("name", m.get("name"));
            o.add("url", m.get("image"));
            o.addProperty("isSelected", sel);
            o.addProperty("selected", sel);
            cats.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("categories", cats);
        return ok("Categories", body);
    }

    private static Object selectCategories(BackendServer.Call c) {
        Store.User u = requireViewer(c);
        List<Long> chosen = new ArrayList<>();
        for (String key : new String[]{"categories", "selectedCategories", "category_names", "names"}) {
            JsonElement e = c.obj().get(key);
            if (e == null || !e.isJsonArray()) continue;
            for (JsonElement n : e.getAsJsonArray())
                for (JsonElement m : c.store.data.getAsJsonArray("media_categories"))
                    if (m.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(n.getAsString()) || m.getAsJsonObject().get("id").getAsString().equals(n.getAsString()))
                        chosen.add(m.getAsJsonObject().get("id").getAsLong());
        }
        if (chosen.isEmpty()) return fail("Pick at least one category");
        u.mediaCategories.clear();
        u.mediaCategories.addAll(chosen);
        return ok("Preferences saved");
    }

    /** A category's videos (getFeed), or the viewer's: chosen categories first, then the rest. */
    private static Object feed(BackendServer.Call c) {
        String cat = c.str("category", "category_id", "categoryId");
        Store.User u = viewer(c);
        if (cat != null && !cat.equals("null") && c.endpoint.equals("getFeed")) {
            long catId = -1;
            for (JsonElement m : c.store.data.getAsJsonArray("media_categories"))
                if (m.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(cat) || m.getAsJsonObject().get("id").getAsString().equals(cat)) catId = m.getAsJsonObject().get("id").getAsLong();
            long wanted = catId;
            return ok("Feed", videos(c, v -> v.info.get("category").getAsLong() == wanted));
        }
        JsonArray first = videos(c, v -> u != null && u.mediaCategories.contains(v.info.get("category").getAsLong()));
        first.addAll(videos(c, v -> u == null || !u.mediaCategories.contains(v.info.get("category").getAsLong())));
        if (!c.endpoint.equals("getUserFeed")) return ok("Feed", first);
        // The personalised home's feed also names the viewer's chosen categories.
        JsonArray names = new JsonArray();
        for (JsonElement m : c.store.data.getAsJsonArray("media_categories"))
            if (u != null && u.mediaCategories.contains(m.getAsJsonObject().get("id").getAsLong())) names.add(m.getAsJsonObject().get("name"));
        JsonObject body = new JsonObject();
        body.add("preferredCategories", names);
        body.add("userFeed", first);
        return ok("Feed", body);
    }

    private static Object videoData(BackendServer.Call c) {
        Store.Video v = video(c);
        return v == null ? fail("Video not found") : ok("Video", feedJson(c, v));
    }

    /** The urls of the videos that show the product of this handle (the product page sends its id under that name). */
    private static Object carousel(BackendServer.Call c) {
        String handle = String.valueOf(c.str("handle"));
        JsonObject p = handle.matches("\\d+") ? c.store.product(Long.parseLong(handle)) : c.store.productByHandle(handle);
        if (p == null) return fail("Product not found");
        JsonArray urls = new JsonArray();
        for (Store.Video v : c.store.videos.values()) if (v.info.getAsJsonArray("product_ids").contains(p.get("id"))) urls.add(v.info.get("url"));
        return ok("Videos", urls);
    }

    private static Object addView(BackendServer.Call c) {
        Store.Video v = video(c);
        if (v == null) return fail("Video not found");
        v.views++;
        return ok("View added");
    }

    /** Likes or, if already liked, unlikes. */
    private static Object like(BackendServer.Call c) {
        Store.User u = requireViewer(c);
        Store.Video v = video(c);
        if (v == null) return fail("Video not found");
        boolean liked = v.likes.add(u.id) || !v.likes.remove(u.id);
        return ok(liked ? "Liked" : "Unliked");
    }

    /** The names of the customers who liked a video. */
    private static Object likes(BackendServer.Call c) {
        Store.Video v = video(c);
        if (v == null) return fail("Video not found");
        JsonArray a = new JsonArray();
        for (Long id : v.likes) a.add((c.store.users.get(id).firstName + " " + c.store.users.get(id).lastName).trim());
        return ok("Likes", a);
    }

    /** Saves or, if already saved, unsaves. */
    private static Object save(BackendServer.Call c) {
        Store.User u = requireViewer(c);
        Store.Video v = video(c);
        if (v == null) return fail("Video not found");
        boolean saved = u.savedVideos.add(id(v)) || !u.savedVideos.remove(id(v));
        return ok(saved ? "Saved" : "Removed from saved");
    }

    static JsonObject findComment(Store.Video v, String id) {
        for (JsonObject o : v.comments) if (o.get("commentId").getAsString().equals(id)) return o;
        return null;
    }

    /** A comment on a video, or (replyToComment) a reply to one. */
    private static Object comment(BackendServer.Call c) {
        Store.User u = requireViewer(c);
        Store.Video v = video(c);
        String text = c.str("text");
        if (v == null) return fail("Video not found");
        if (text == null || text.isBlank()) return fail("Comment cannot be empty");
        JsonObject o = new JsonObject();
        String id = String.valueOf(c.store.newId());
        o.addProperty("videoId", id(v));
        o.addProperty("customerId", String.valueOf(u.id));
        o.addProperty("customerName", (u.firstName + " " + u.lastName).trim());
        o.addProperty("text", text.trim());
        // The comment lists read the time as dd/MM/yyyy HH:mm:ss on the phone's clock.
        o.addProperty("postedAt", java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")
                .format(java.time.Instant.ofEpochMilli(c.store.now()).atZone(java.time.ZoneId.systemDefault())));
        o.add("likedBy", new JsonArray());
        if (c.endpoint.equals("replyToComment")) {
            JsonObject parent = findComment(v, String.valueOf(c.str("commentId")));
            if (parent == null) return fail("Comment not found");
            o.addProperty("replyId", id);
            o.add("commentId", parent.get("commentId"));
            parent.getAsJsonArray("replies").add(o);
            return ok("Reply added", o);
        }
        o.addProperty("commentId", id);
        o.add("replies", new JsonArray());
        v.comments.add(0, o);
        return ok("Comment added", o);
    }

    private static JsonObject target(BackendServer.Call c, Store.Video v) {
        JsonObject comment = findComment(v, String.valueOf(c.str("commentId")));
        String replyId = c.str("replyId");
        if (comment == null || replyId == null) return comment;
        for (JsonElement r : comment.getAsJsonArray("replies")) if (r.getAsJsonObject().get("replyId").getAsString().equals(replyId)) return r.getAsJsonObject();
        return null;
    }

    /** Likes or unlikes a comment or a reply. */
    private static Object likeComment(BackendServer.Call c) {
        Store.User u = requireViewer(c);
        Store.Video v = video(c);
        JsonObject t = v == null ? null : target(c, v);
        if (t == null) return fail("Comment not found");
        JsonArray by = t.getAsJsonArray("likedBy");
        String me = String.valueOf(u.id);
        boolean liked = !by.contains(new com.google.gson.JsonPrimitive(me));
        if (liked) by.add(me);
        else by.remove(new com.google.gson.JsonPrimitive(me));
        return ok(liked ? "Liked" : "Unliked");
    }

    static JsonObject view(JsonObject o, Store.User u) {
        JsonObject x = o.deepCopy();
        JsonArray by = x.remove("likedBy").getAsJsonArray();
        x.addProperty("likesCount", by.size());
        x.addProperty("isLiked", u != null && by.contains(new com.google.gson.JsonPrimitive(String.valueOf(u.id))));
        if (x.has("replies")) x.addProperty("repliesCount", x.remove("replies").getAsJsonArray().size());
        return x;
    }

    /** A page of comments (limit, nextPage cursor), or a comment's replies. */
    private static Object comments(BackendServer.Call c) {
        Store.Video v = video(c);
        if (v == null) return fail("Video not found");
        Store.User u = viewer(c);
        if (c.endpoint.equals("getReplies")) {
            JsonObject parent = findComment(v, String.valueOf(c.str("commentId")));
            if (parent == null) return fail("Comment not found");
            JsonArray a = new JsonArray();
            for (JsonElement r : parent.getAsJsonArray("replies")) a.add(view(r.getAsJsonObject(), u));
            return ok("Replies", a);
        }
        int from = (int) c.num(0, "nextPage"), limit = (int) c.num(10, "limit");
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(v.comments.size(), from + limit); i++) page.add(view(v.comments.get(i), u));
        JsonObject body = new JsonObject();
        body.add("comments", page);
        if (from + limit < v.comments.size()) body.addProperty("nextPage", String.valueOf(from + limit));
        return ok("Comments", body);
    }

    /** Deletes one's own comment (with its replies) or reply. */
    private static Object deleteComment(BackendServer.Call c) {
        Store.User u = requireViewer(c);
        Store.Video v = video(c);
        JsonObject t = v == null ? null : target(c, v);
        if (t == null || (c.endpoint.equals("deleteReply") && !t.has("replyId"))) return fail("Comment not found");
        if (!t.get("customerId").getAsString().equals(String.valueOf(u.id))) return fail("You can delete only your own comments");
        if (t.has("replyId")) findComment(v, t.get("commentId").getAsString()).getAsJsonArray("replies").remove(t);
        else v.comments.remove(t);
        return ok("Deleted");
    }
}
