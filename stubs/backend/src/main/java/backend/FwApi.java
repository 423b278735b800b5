package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Backend stand-in, the video library's own API under /fw/: guest, refresh and login tokens
 * (oauth/token), the tracking events it sends (kept per client for a test to read back), ad
 * configuration and video ads made from the catalogue's videos, rewards, player links (and what a
 * link's fwplayer= part stands for), and a catalogue video with its products for the player. Replies
 * are plain JSON (or text), not the shop's envelope.
 */
final class FwApi {
    static final long TOKEN_TTL_S = 1800, REFRESH_TTL_S = 5_184_000;

    private FwApi() {}

    static Object handle(BackendServer.Call c) {
        String path = c.endpoint;
        switch (path) {
            case "oauth/token": return token(c);
            case "embed/ad_config": {
                JsonObject o = new JsonObject();
                o.addProperty("unique_ads_only", false);
                return o;
            }
            case "embed/video_ads":
            case "embed/vast_ads": return ads(c);
            case "prod/rewards": return reward(c);
            case "player_urls": return playerUrl(c);
            case "graphql": return graphql(c);
            default:
                if (path.startsWith("api/player_urls/")) return playParams(path.substring("api/player_urls/".length()));
                if (path.matches("live_streams/[^/]+(/chats|/actions)?")) return liveStream(c, path.split("/"));
                if ("GET".equals(c.method) && path.matches("embed/videos/[^/]+/vast")) return vast(c, path.split("/")[2]);
                if ("GET".equals(c.method) && path.matches("embed/videos/[^/]+(/products)?")) return video(c, path.split("/")[2], path.endsWith("/products"));
                record(c, path);
                return new JsonObject();
        }
    }

    /** The client an access token was issued to, or the client the call (or a visitor event's properties) names. */
    static String client(BackendServer.Call c) {
        String t = c.token();
        Store.FwToken tok = t == null ? null : c.store.fwTokens.get(t);
        if (tok != null) return tok.client;
        JsonElement props = c.obj().get("properties");
        String id = c.str("oauth_app_uid", "client_id");
        if (id == null && props != null && props.isJsonObject() && props.getAsJsonObject().has("oauth_app_uid")) id = props.getAsJsonObject().get("oauth_app_uid").getAsString();
        return id == null ? "unknown" : id;
    }

    private static Object token(BackendServer.Call c) {
        Store s = c.store;
        String grant = String.valueOf(c.str("grant_type")), client = c.str("client_id");
        if (client == null || client.isEmpty()) return error(400, "client_id is required");
        String user;
        switch (grant) {
            case "guest_uid":
                user = c.str("guest_uid");
                if (user == null) return error(400, "guest_uid is required");
                break;
            case "refresh_token": {
                Store.FwToken old = s.fwRefresh.remove(String.valueOf(c.str("refresh_token")));
                if (old == null || old.expiresAt <= s.now() || !old.client.equals(client)) return error(401, "invalid refresh token");
                user = old.user;
                break;
            }
            case "authorization_code":
                if (c.str("code") == null || c.str("code_verifier") == null) return error(400, "code and code_verifier are required");
                user = "user_" + Integer.toHexString(c.str("code").hashCode());
                break;
            default:
                return error(400, "unsupported grant_type");
        }
        String access = s.randomToken(), refresh = s.randomToken();
        s.fwTokens.put(access, new Store.FwToken(client, user, s.now() + TOKEN_TTL_S * 1000));
        s.fwRefresh.put(refresh, new Store.FwToken(client, user, s.now() + REFRESH_TTL_S * 1000));
        JsonObject o = new JsonObject(), claims = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_expires_in", TOKEN_TTL_S);
        o.addProperty("refresh_token_expires_in", REFRESH_TTL_S);
        claims.addProperty("user_id", user);
        claims.addProperty("oaid", client);
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        o.addProperty("id_token", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".");
        return o;
    }

    /** Answers HTTP 401 (an unknown or expired refresh token) or 400 (a malformed call). */
    static JsonObject error(int status, String message) {
        if (status == 401) throw new BackendServer.Unauthorized();
        throw new IllegalArgumentException(message);
    }

    /** Keeps a tracking call: its path, query and body, under its client. */
    static void record(BackendServer.Call c, String path) {
        JsonObject e = new JsonObject();
        e.addProperty("path", path);
        e.addProperty("method", c.method);
        JsonObject q = new JsonObject();
        c.query.forEach(q::addProperty);
        e.add("query", q);
        if (c.body != null) e.add("body", c.body);
        c.store.fwEvents.computeIfAbsent(client(c), k -> new ArrayList<>()).add(e);
    }

    /** One ad per request, the catalogue's videos in turn per client: a video with its product as the call to action. */
    private static Object ads(BackendServer.Call c) {
        record(c, c.endpoint);
        List<Store.Video> all = new ArrayList<>(c.store.videos.values());
        JsonObject o = new JsonObject();
        com.google.gson.JsonArray ads = new com.google.gson.JsonArray();
        if (!all.isEmpty()) {
            int n = c.store.fwAdsServed.merge(client(c), 1, Integer::sum) - 1;
            Store.Video v = all.get(n % all.size());
            JsonObject p = c.store.product(v.info.getAsJsonArray("product_ids").get(0).getAsLong()), ad = new JsonObject();
            String id = "ad_" + v.info.get("id").getAsString();
            ad.add("video_url", v.info.get("url"));
            ad.addProperty("ad_id", id);
            ad.add("caption", v.info.get("title"));
            ad.addProperty("badge", "Sponsored");
            ad.addProperty("duration", 15);
            ad.addProperty("width", (int) c.num(720, "width"));
            ad.addProperty("height", (int) c.num(1280, "height"));
            ad.add("thumbnail_url", v.info.get("thumbnail"));
            ad.addProperty("click_url", "https://in.shop.example/products/" + p.get("handle").getAsString());
            ad.addProperty("cta_label", "Shop " + p.get("title").getAsString());
            for (String k : new String[]{"tracking_url", "impression_url"}) ad.addProperty(k, "https://track.example/" + k.replace("_url", "") + "/" + id);
            for (String k : new String[]{"start", "mid", "complete"}) {
                com.google.gson.JsonArray urls = new com.google.gson.JsonArray();
                urls.add("https://track.example/" + k + "/" + id);
                ad.add(k + "_tracking_urls", urls);
            }
            ad.addProperty("variant", "video");
            ad.addProperty("orientation", "portrait");
            ads.add(ad);
        }
        o.add("ads", ads);
        return o;
    }

    /** Credits a rewarded ad's reward to the user; answers the reward granted. */
    private static Object reward(BackendServer.Call c) {
        JsonElement d = c.obj().get("data");
        JsonObject data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        if (!data.has("reward") || !data.has("encoded_id")) return error(400, "data.reward and data.encoded_id are required");
        String user = data.has("partner_user_id") && !data.get("partner_user_id").isJsonNull() ? data.get("partner_user_id").getAsString()
                : data.has("user_id") ? data.get("user_id").getAsString() : client(c);
        int reward = (int) Double.parseDouble(data.get("reward").getAsString());
        c.store.fwRewards.merge(user, reward, Integer::sum);
        JsonObject inner = new JsonObject(), signed = new JsonObject(), o = new JsonObject();
        inner.addProperty("reward", reward);
        inner.addProperty("total", c.store.fwRewards.get(user));
        signed.add("data", inner);
        o.add("signedResult", signed);
        return o;
    }

    /** The player page of a video in its feed: base_url/videos/{id} with the feed named in the query. */
    private static Object playerUrl(BackendServer.Call c) {
        String base = c.str("base_url"), video = c.str("video_id");
        if (base == null || video == null) return error(400, "base_url and video_id are required");
        StringBuilder url = new StringBuilder(base.replaceAll("/+$", "") + "/videos/" + video + "?");
        for (String k : new String[]{"feed_type", "feed_id", "channel_id", "playlist_id"}) {
            String v = c.str(k);
            if (v != null) url.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&');
        }
        JsonObject params = new JsonObject();
        for (String k : new String[]{"video_id", "feed_type", "feed_id", "channel_id", "playlist_id"}) if (c.str(k) != null) params.addProperty(k, c.str(k));
        return url.append("fwplayer=").append(Base64.getUrlEncoder().withoutPadding().encodeToString(params.toString().getBytes(StandardCharsets.UTF_8))).toString();
    }

    /** What a link's fwplayer= part stands for (the feed and video that playerUrl encoded in it). */
    private static Object playParams(String encoded) {
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(404, "unknown player link");
        }
    }

    /**
     * A catalogue video seen as a live stream, under the video's id: active while on air (a live catalogue video,
     * its chat on the socket, ChatSocket), else finished, its replay the video. Its products are the
     * video's (those with no stock disabled), the first one highlighted, its viewers the video's views.
     * Its chat history is the video's comments, oldest first, one every 5 s ({"entries", "next_page"}
     * from `since`, 20 a page); its host's actions pin the offers of its first product in turn, one every 10 s from 3 s.
     */
    private static Object liveStream(BackendServer.Call c, String[] seg) {
        String id = seg[1];
        Store.Video v = c.store.videos.get(id);
        if (v == null) return error(404, "no live stream " + id);
        com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
        JsonObject o = new JsonObject();
        if (seg.length == 3) {
            double since = c.str("since") == null ? 0 : Double.parseDouble(c.str("since"));
            List<JsonObject> comments = new ArrayList<>(v.comments);
            java.util.Collections.reverse(comments);
            JsonElement next = com.google.gson.JsonNull.INSTANCE;
            for (int i = 0; seg[2].equals("chats") && i < comments.size(); i++) {
                double at = 5.0 * (i + 1);
                if (at < since) continue;
                if (entries.size() == 20) {
                    JsonObject page = new JsonObject();
                    page.addProperty("since", at);
                    next = page;
                    break;
                }
                JsonObject m = new JsonObject();
                m.add("id", comments.get(i).get("commentId"));
                m.addProperty("elapsed_time", at);
                m.add("username", comments.get(i).get("customerName"));
                m.addProperty("user_type", "viewer");
                m.add("text", comments.get(i).get("text"));
                entries.add(m);
            }
            com.google.gson.JsonArray offers = c.store.offers(c.store.product(v.info.getAsJsonArray("product_ids").get(0).getAsLong()));
            for (int i = 0; seg[2].equals("actions") && i < offers.size(); i++) {
                if (3.0 + 10 * i < since) continue;
                JsonObject a = new JsonObject(), pin = new JsonObject();
                pin.addProperty("id", "pin" + (i + 1));
                pin.addProperty("type", "text");
                pin.add("text", offers.get(i).getAsJsonObject().get("productOfferText"));
                a.addProperty("elapsed_time", 3.0 + 10 * i);
                a.addProperty("type", "pin_message");
                a.add("payload", pin);
                entries.add(a);
            }
            o.add("entries", entries);
            o.add("next_page", next);
            return o;
        }
        com.google.gson.JsonArray products = (com.google.gson.JsonArray) video(c, id, true), disabled = new com.google.gson.JsonArray();
        for (JsonElement pid : v.info.getAsJsonArray("product_ids")) {
            boolean inStock = false;
            for (JsonElement ve : c.store.product(pid.getAsLong()).getAsJsonArray("variants")) inStock |= ve.getAsJsonObject().get("inventory_quantity").getAsInt() > 0;
            if (!inStock) {
                JsonObject e = new JsonObject();
                e.addProperty("entity_id", pid.getAsString());
                e.addProperty("entity_type", "product");
                disabled.add(e);
            }
        }
        JsonObject replay = new JsonObject(), insights = new JsonObject();
        replay.addProperty("id", id);
        replay.add("url", v.info.get("url"));
        replay.add("title", v.info.get("title"));
        insights.addProperty("viewers_count", v.views);
        o.addProperty("id", id);
        o.add("playback_url", v.info.get("url"));
        o.addProperty("status", v.liveSince > 0 ? "active" : "replay");
        o.addProperty("action_url", "https://in.shop.example/reels/" + id);
        o.add("replay", replay);
        o.add("products", products);
        o.add("disabled_entities", disabled);
        o.addProperty("enable_chat_feature", true);
        if (products.size() > 0) {
            JsonObject h = new JsonObject();
            h.add("entity_id", products.get(0).getAsJsonObject().get("id"));
            h.addProperty("entity_type", "product");
            o.add("highlight_entity", h);
        }
        o.add("insights", insights);
        return o;
    }

    /** A video's tracking pixels as VAST: one per player event and one at 5 s; each pixel is a GET of /fw/vast/<event>. */
    private static Object vast(BackendServer.Call c, String id) {
        if (!c.store.videos.containsKey(id)) return error(404, "no video " + id);
        record(c, c.endpoint);
        StringBuilder xml = new StringBuilder("<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><Creatives><Creative><Linear><TrackingEvents>");
        for (String event : new String[]{"creativeView", "start", "mute", "unmute", "pause", "resume", "complete"}) {
            xml.append("<Tracking event=\"").append(event).append("\">https://pixel.example/vast/").append(event).append("?video_id=").append(id).append("</Tracking>");
        }
        xml.append("<Tracking event=\"progress\" offset=\"00:00:05.000\">https://pixel.example/vast/progress?video_id=").append(id).append("&amp;offset=5</Tracking>");
        return xml.append("</TrackingEvents></Linear></Creative></Creatives></InLine></Ad></VAST>").toString();
    }

    /** A catalogue video in the feed's snake_case form, or its products as the live stream product list. */
    private static Object video(BackendServer.Call c, String id, boolean productsOnly) {
        Store.Video v = c.store.videos.get(id);
        if (v == null) return error(404, "no video " + id);
        com.google.gson.JsonArray products = new com.google.gson.JsonArray(), dtos = new com.google.gson.JsonArray();
        for (JsonElement pid : v.info.getAsJsonArray("product_ids")) {
            JsonObject p = c.store.product(pid.getAsLong()), node = new JsonObject(), dto = new JsonObject();
            com.google.gson.JsonArray units = new com.google.gson.JsonArray(), unitDtos = new com.google.gson.JsonArray(), options = new com.google.gson.JsonArray();
            options.add("Shade");
            for (JsonElement ve : p.getAsJsonArray("variants")) {
                JsonObject variant = ve.getAsJsonObject(), unit = new JsonObject(), price = new JsonObject(), option = new JsonObject(), unitDto = new JsonObject();
                com.google.gson.JsonArray unitOptions = new com.google.gson.JsonArray();
                option.addProperty("name", "Shade");
                option.add("value", variant.get("title"));
                unitOptions.add(option);
                price.addProperty("amount", variant.get("price").getAsDouble());
                price.addProperty("currencyCode", "INR");
                unit.add("id", variant.get("id"));
                unit.add("name", variant.get("title"));
                unit.add("price", price);
                unit.add("options", unitOptions);
                unit.addProperty("url", "https://in.shop.example/products/" + p.get("handle").getAsString() + "?variant=" + variant.get("id").getAsString());
                units.add(unit);
                unitDto.addProperty("id", variant.get("id").getAsString());
                unitDto.add("sku", variant.get("sku"));
                unitDto.add("title", variant.get("title"));
                unitDto.addProperty("price", variant.get("price").getAsDouble());
                unitDto.addProperty("currency_code", "INR");
                unitDto.add("options", unitOptions);
                unitDtos.add(unitDto);
            }
            node.addProperty("id", p.get("id").getAsString());
            node.add("name", p.get("title"));
            node.add("description", p.get("body_html"));
            node.add("options", options);
            node.add("units", units);
            products.add(node);
            dto.addProperty("id", p.get("id").getAsString());
            dto.add("name", p.get("title"));
            dto.add("description", p.get("body_html"));
            dto.add("options", options);
            dto.add("units", unitDtos);
            dtos.add(dto);
        }
        if (productsOnly) return dtos;
        JsonObject o = new JsonObject(), file = new JsonObject();
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        file.addProperty("format", "hevc");
        file.add("file_url", v.info.get("url"));
        file.addProperty("width", 720);
        file.addProperty("height", 1280);
        files.add(file);
        o.addProperty("id", id);
        o.addProperty("video_type", v.liveSince > 0 ? "live_stream" : "video");
        if (v.liveSince > 0) {
            o.addProperty("live_stream_id", id);
            o.addProperty("live_stream_status", "active");
            o.add("live_stream_playback_url", v.info.get("url"));
            o.addProperty("live_stream_action_url", "https://in.shop.example/reels/" + id);
        }
        o.add("caption", v.info.get("title"));
        o.add("thumbnail_url", v.info.get("thumbnail"));
        o.addProperty("web_share_url", "https://in.shop.example/reels/" + id);
        o.add("video_files", files);
        o.add("products", products);
        return o;
    }

    private static final java.util.regex.Pattern OPERATION = java.util.regex.Pattern.compile(
            "\\b(createDiscoverFeed|createChannelPersonalizedFeed|createChannelPlaylistFeed|feed|playlistGroup)\\b");

    /**
     * The feeds' GraphQL: a create*Feed mutation makes a feed of the catalogue's videos (a channel playlist's feed:
     * the videos of the category its id names) and answers its first page; feed(id) answers the page after the
     * cursor; playlistGroup(id) lists the video categories as playlists. Pages follow itemsConnection(first, after).
     * Written as text so that a last page's null endCursor stays in the answer.
     */
    private static Object graphql(BackendServer.Call c) {
        String query = c.str("query");
        java.util.regex.Matcher op = OPERATION.matcher(query == null ? "" : query);
        if (!op.find()) return error(400, "unknown query");
        String name = op.group(1);
        JsonObject data = new JsonObject(), answer = new JsonObject();
        data.add("data", answer);
        if (name.equals("playlistGroup")) {
            answer.add(name, playlistGroup(c, argument(query, "id")));
            return data.toString();
        }
        String feedId;
        List<String> videos;
        if (name.equals("feed")) {
            feedId = argument(query, "id");
            videos = feedId == null ? null : c.store.fwFeeds.get(feedId);
            if (videos == null) {
                JsonObject notFound = new JsonObject();
                notFound.addProperty("message", "Feed not found.");
                answer.add(name, notFound);
                return data.toString();
            }
        } else {
            String category = name.equals("createChannelPlaylistFeed") ? argument(query, "playlistId") : null;
            videos = new ArrayList<>();
            for (Store.Video v : c.store.videos.values()) {
                if (category == null || category.equals(v.info.get("category").getAsString())) videos.add(v.info.get("id").getAsString());
            }
            feedId = "feed_" + (c.store.fwFeeds.size() + 1);
            c.store.fwFeeds.put(feedId, videos);
        }
        String first = argument(query, "first"), after = argument(query, "after");
        int from = after == null || !after.matches("\\d+") ? 0 : Integer.parseInt(after);
        int to = Math.min(videos.size(), from + (first == null ? 10 : Integer.parseInt(first)));
        com.google.gson.JsonArray edges = new com.google.gson.JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject edge = new JsonObject();
            edge.addProperty("cursor", String.valueOf(i + 1));
            edge.addProperty("variant", "default");
            edge.add("node", feedNode(c, videos.get(i)));
            edges.add(edge);
        }
        JsonObject feed = new JsonObject(), items = new JsonObject(), pageInfo = new JsonObject();
        pageInfo.addProperty("startCursor", String.valueOf(from));
        pageInfo.addProperty("endCursor", to < videos.size() ? String.valueOf(to) : null);
        pageInfo.addProperty("hasPreviousPage", from > 0);
        pageInfo.addProperty("hasNextPage", to < videos.size());
        items.add("pageInfo", pageInfo);
        items.add("edges", edges);
        feed.addProperty("id", feedId);
        feed.add("itemsConnection", items);
        answer.add(name, feed);
        return data.toString();
    }

    /** The value of a GraphQL argument (quoted or a number), or null. */
    private static String argument(String query, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + name + "\\s*:\\s*(?:\"([^\"]*)\"|(\\d+))").matcher(query);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    /**
     * A catalogue video as a feed's node (the GraphQL names), its first product's page as its call to action; a
     * live video's node is its live stream, the video its trailer.
     */
    private static JsonObject feedNode(BackendServer.Call c, String id) {
        JsonObject video = (JsonObject) video(c, id, false), node = new JsonObject(), stream = new JsonObject();
        if (video.has("live_stream_id")) {
            stream.add("id", video.get("live_stream_id"));
            stream.add("status", video.get("live_stream_status"));
            stream.add("playbackUrl", video.get("live_stream_playback_url"));
            stream.add("actionUrl", video.get("live_stream_action_url"));
            stream.add("trailer", node);
        }
        node.add("id", video.get("id"));
        node.add("videoType", video.get("video_type"));
        node.add("caption", video.get("caption"));
        node.add("thumbnailUrl", video.get("thumbnail_url"));
        node.add("webShareUrl", video.get("web_share_url"));
        node.addProperty("viewsCount", Math.max(1, c.store.videos.get(id).views));
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        for (JsonElement e : video.getAsJsonArray("video_files")) {
            JsonObject f = e.getAsJsonObject(), file = new JsonObject();
            file.add("format", f.get("format"));
            file.add("fileUrl", f.get("file_url"));
            file.add("width", f.get("width"));
            file.add("height", f.get("height"));
            files.add(file);
        }
        node.add("videoFiles", files);
        com.google.gson.JsonArray products = video.getAsJsonArray("products");
        node.add("products", products);
        if (products.size() > 0) {
            JsonObject cta = new JsonObject();
            cta.addProperty("type", "buy");
            cta.add("url", products.get(0).getAsJsonObject().getAsJsonArray("units").get(0).getAsJsonObject().get("url"));
            node.add("callToAction", cta);
        }
        return stream.has("trailer") ? stream : node;
    }

    /** The video categories as the group's playlists. */
    private static JsonObject playlistGroup(BackendServer.Call c, String id) {
        JsonObject group = new JsonObject(), creator = new JsonObject(), connection = new JsonObject(), pageInfo = new JsonObject();
        com.google.gson.JsonArray edges = new com.google.gson.JsonArray();
        for (JsonElement e : c.store.data.getAsJsonArray("media_categories")) {
            JsonObject category = e.getAsJsonObject(), node = new JsonObject(), edge = new JsonObject();
            node.addProperty("id", category.get("id").getAsString());
            node.add("name", category.get("name"));
            node.add("thumbnailUrl", category.get("image"));
            edge.add("node", node);
            edges.add(edge);
        }
        pageInfo.add("endCursor", com.google.gson.JsonNull.INSTANCE);
        pageInfo.addProperty("hasNextPage", false);
        connection.add("pageInfo", pageInfo);
        connection.add("edges", edges);
        creator.addProperty("id", "sugar");
        group.addProperty("id", id == null || !id.matches("\\d+") ? 1 : Integer.parseInt(id));
        group.addProperty("name", "Videos");
        group.addProperty("description", "The shop's videos by category");
        group.add("creatorV2", creator);
        group.add("playlistsConnection", connection);
        return group;
    }
}
