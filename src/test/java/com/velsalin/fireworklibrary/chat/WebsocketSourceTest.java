package com.velsalin.fireworklibrary.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velsalin.fireworklibrary.ServiceLocator;
import com.velsalin.fireworklibrary.chat.api.model.WebsocketEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.Channel;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * X5: a live stream's chat joins its Phoenix channel and hands the server's events on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsocketSourceTest {
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    @After
    public void stop() throws Exception {
        System.clearProperty("fw.baseUrl");
        server.shutdown();
    }

    @Test
    public void joinsStreamChannelAndForwardsMessages() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
                try {
                    JSONArray message = new JSONArray(text);
                    if ("phx_join".equals(message.getString(3))) {
                        String topic = message.getString(2);
                        webSocket.send(new JSONArray().put(message.get(0)).put(message.get(1)).put(topic).put("phx_reply")
                                .put(new JSONObject().put("status", "ok").put("response", new JSONObject().put("viewers", 3))).toString());
                        // The host speaks a moment later, once the viewer's channel listens for messages.
                        String hello = new JSONArray().put(JSONObject.NULL).put(JSONObject.NULL).put(topic).put("message")
                                .put(new JSONObject().put("text", "hello").put("username", "host")).toString();
                        new Thread(() -> {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException ignored) {
                            }
                            webSocket.send(hello);
                        }).start();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
            }
        }));
        server.start();
        System.setProperty("fw.baseUrl", "http://127.0.0.1:" + server.getPort() + "/fw");

        ChatService service = ServiceLocator.INSTANCE.getOrCreateChatService("wss://live.example/socket/websocket");
        WebsocketSource source = new WebsocketSource(service, "stream-1", "viewer");
        long end = System.currentTimeMillis() + 10_000;
        while (source.getEventChannel() == null && System.currentTimeMillis() < end) {
            source.connect();
            Thread.sleep(50);
        }
        Channel<WebsocketEvent> events = source.getEventChannel();
        assertNotNull(events);

        String join = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(join);
        JSONArray joinMessage = new JSONArray(join);
        assertEquals("live_stream:stream-1", joinMessage.getString(2));
        assertEquals("viewer", joinMessage.getJSONObject(4).getString("username"));
        assertTrue(server.takeRequest().getPath().startsWith("/fw/socket/websocket"));

        WebsocketEvent first = receive(events);
        WebsocketEvent second = receive(events);
        WebsocketEvent joinReply = first.getEventType().equals("join_reply") ? first : second;
        WebsocketEvent message = first.getEventType().equals("message") ? first : second;
        assertEquals("join_reply", joinReply.getEventType());
        assertEquals(3, ((Number) joinReply.getPayload().get("viewers")).intValue());
        assertEquals("message", message.getEventType());
        assertEquals("hello", message.getPayload().get("text"));
        source.disconnect();
    }

    private static WebsocketEvent receive(Channel<WebsocketEvent> events) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, continuation) -> kotlinx.coroutines.TimeoutKt.withTimeout(5000, (s, c) -> events.receive(c), continuation));
    }
}
