package com.app.sugarcosmetics;

import static org.junit.Assert.assertEquals;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** V8: once the YouTube player is ready, the link's video is cued at its start. */
public class CueVideoListenerTest {

    @Test
    public void readyPlayerCuesTheVideo() {
        List<Object> calls = new ArrayList<>();
        YouTubePlayer player = (YouTubePlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{YouTubePlayer.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    calls.add(args[0]);
                    calls.add(args[1]);
                    return null;
                });
        new CueVideoListener("dQw4w9WgXcQ").onReady(player);
        assertEquals(List.of("cueVideo", "dQw4w9WgXcQ", 0f), calls);
    }
}
