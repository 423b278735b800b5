package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;

/**
 * Backend stand-in, one viewer's connection to the live streams' chat (the websocket that the video library's
 * ChatService opens on the server's port, /fw/socket/websocket). It speaks the Phoenix channel messages that
 * WebsocketSource sends and reads, each [join_ref, ref, topic, event, payload], every push answered by a phx_reply
 * with the push's refs. A viewer joins "live_stream:<id>" of a live catalogue video and is answered its chat name
 * (the one it asks for if no one on the stream has it, else "Viewer <n>"); everyone on the stream is then sent the
 * viewer count (join_batch). A pushed "message" is kept with the stream and sent to everyone on it with its sender
 * and the seconds since the stream went live; "heart" sends everyone the stream's heart count (heart_batch);
 * "update_username" renames the viewer unless the name is taken; "connect" (the viewer enters the chat) has the
 * host greet the viewer by name with the audience and the stream's highlighted product (its first) and price.
 * The heartbeat on "phoenix" is answered. The server's state is read and changed under its lock.
 */
final class ChatSocket extends NanoWSD.WebSocket {
    /** One viewer on one stream: the connection, the ref it joined with and its chat name. */
    static final class Viewer {
        final ChatSocket socket;
        final JsonElement joinRef;
        String name;

        Viewer(ChatSocket socket, JsonElement joinRef, String name) {
            this.socket = socket;
            this.joinRef = joinRef;
            this.name = name;
        }
    }

    private final Store store;

    ChatSocket(NanoHTTPD.IHTTPSession handshake, Store store) {
        super(handshake);
        this.store = store;
    }

    @Override
    protected void onMessage(NanoWSD.WebSocketFrame frame) {
        JsonArray m = JsonParser.parseString(frame.getTextPayload()).getAsJsonArray();
        String topic = m.get(2).getAsString(), event = m.get(3).getAsString();
        JsonObject payload = m.get(4).isJsonObject() ? m.get(4).getAsJsonObject() : new JsonObject();
        synchronized (BackendServer.class) {
            receive(m.get(0), m.get(1), topic, event, payload);
        }
    }

    private void receive(JsonElement joinRef, JsonElement ref, String topic, String event, JsonObject payload) {
        JsonObject response = new JsonObject();
        String status = "ok";
        Store.Video stream = topic.startsWith("live_stream:") ? store.videos.get(topic.substring(12)) : null;
        if (stream != null && stream.liveSince == 0) stream = null;
        Viewer me = null;
        for (int i = 0; stream != null && i < stream.viewers.size(); i++) if (stream.viewers.get(i).socket == this) me = stream.viewers.get(i);
        if (topic.equals("phoenix")) {
            // the heartbeat
        } else if (stream == null) {
            status = "error";
            response.addProperty("reason", "no live stream " + topic);
        } else if (event.equals("phx_join")) {
            String asked = payload.has("username") ? payload.get("username").getAsString().trim() : "";
            Viewer joined = new Viewer(this, joinRef, asked.isEmpty() || named(stream, asked) ? "Viewer " + (stream.joins + 1) : asked);
            stream.joins++;
            stream.viewers.add(joined);
            response.addProperty("username", joined.name);
            send(joinRef, ref, topic, "phx_reply", reply(status, response));
            viewerCount(stream, topic);
            return;
        } else if (me == null) {
            status = "error";
            response.addProperty("reason", "not joined " + topic);
        } else {
            switch (event) {
                case "message":
                    broadcast(stream, topic, "message", line(stream, payload.has("message_id") ? payload.get("message_id").getAsString()
                            : "m" + (stream.liveChat.size() + 1), me.name, "viewer", payload.has("text") ? payload.get("text").getAsString() : ""));
                    break;
                case "heart": {
                    JsonObject count = new JsonObject();
                    count.addProperty("batch_count", ++stream.hearts);
                    broadcast(stream, topic, "heart_batch", count);
                    break;
                }
                case "update_username": {
                    String name = payload.has("username") ? payload.get("username").getAsString().trim() : "";
                    if (name.isEmpty() || named(stream, name)) {
                        status = "error";
                        response.addProperty("message", name.isEmpty() ? "A chat name is needed" : name + " is taken");
                    } else {
                        me.name = name;
                        response.addProperty("message", name);
                    }
                    break;
                }
                case "connect": {
                    JsonObject product = store.product(stream.info.getAsJsonArray("product_ids").get(0).getAsLong());
                    String price = product.getAsJsonArray("variants").get(0).getAsJsonObject().get("price").getAsString();
                    broadcast(stream, topic, "message", line(stream, "host" + (stream.liveChat.size() + 1), "Host", "host",
                            "Welcome " + me.name + "! " + stream.viewers.size() + " watching. On now: "
                                    + product.get("title").getAsString() + " at \u20b9" + price));
                    break;
                }
                case "phx_leave":
                    stream.viewers.remove(me);
                    viewerCount(stream, topic);
                    break;
                default:
                    status = "error";
                    response.addProperty("reason", "unknown event " + event);
            }
        }
        send(joinRef, ref, topic, "phx_reply", reply(status, response));
    }

    private static boolean named(Store.Video stream, String name) {
        for (Viewer v : stream.viewers) if (v.name.equalsIgnoreCase(name)) return true;
        return false;
    }

    /** A chat line, kept with the stream: sent this many seconds after the stream went live. */
    private JsonObject line(Store.Video stream, String id, String from, String type, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("elapsed_time", (store.now() - stream.liveSince) / 1000.0);
        o.addProperty("username", from);
        o.addProperty("user_type", type);
        o.addProperty("text", text);
        stream.liveChat.add(o);
        return o;
    }

    private static JsonObject reply(String status, JsonObject response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("response", response);
        return o;
    }

    private static void viewerCount(Store.Video stream, String topic) {
        JsonObject count = new JsonObject();
        count.addProperty("viewers_count", stream.viewers.size());
        broadcast(stream, topic, "join_batch", count);
    }

    private static void broadcast(Store.Video stream, String topic, String event, JsonObject payload) {
        for (Viewer v : stream.viewers) v.socket.send(JsonNull.INSTANCE, JsonNull.INSTANCE, topic, event, payload);
    }

    private void send(JsonElement joinRef, JsonElement ref, String topic, String event, JsonObject payload) {
        JsonArray m = new JsonArray();
        m.add(joinRef);
        m.add(ref);
        m.add(topic);
        m.add(event);
        m.add(payload);
        try {
            send(m.toString());
        } catch (IOException e) {
            // the viewer is gone; onClose takes it off its streams
        }
    }

    /** The connection closed: the viewer leaves every stream it was on, and those left are sent the new count. */
    @Override
    protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        synchronized (BackendServer.class) {
            for (Store.Video stream : store.videos.values()) {
                if (stream.viewers.removeIf(v -> v.socket == this)) viewerCount(stream, "live_stream:" + stream.info.get("id").getAsString());
            }
        }
    }

    @Override
    protected void onOpen() {}

    @Override
    protected void onPong(NanoWSD.WebSocketFrame pong) {}

    @Override
    protected void onException(IOException exception) {}
}
