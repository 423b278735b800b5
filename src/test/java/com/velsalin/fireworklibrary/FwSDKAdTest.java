package com.velsalin.fireworklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velsalin.fireworklibrary.models.AdModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.AdType;

/**
 * X6: an ad slot asks the ad endpoint for a video ad; a usable ad is kept for the player and the
 * host hears VIDEO_AD, no ad clears it and the host hears null.
 */
@RunWith(RobolectricTestRunner.class)
public class FwSDKAdTest {

    @BeforeClass
    public static void startServer() throws Exception {
        FwTestServer.start();
    }

    @Test
    public void videoAdIsKeptAndReported() throws Exception {
        FwSDK.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        FwTestServer.videoAdsReply = "{\"ads\":[{\"video_url\":\"http://127.0.0.1/ad.mp4\",\"ad_id\":\"ad-1\","
                + "\"caption\":\"Sale\",\"click_url\":\"https://shop.example/sale\",\"cta_label\":\"Shop now\"}]}";
        List<AdModel> loaded = new ArrayList<>();
        List<Boolean> called = new ArrayList<>();
        FwSDK.INSTANCE.getVideoAd("setting-1", "placement-1", null, adModel -> { called.add(true); loaded.add(adModel); });
        FwSDKTest.await(() -> !called.isEmpty());

        assertNotNull(loaded.get(0));
        assertEquals(AdType.VIDEO_AD, loaded.get(0).getAdType());
        assertEquals("http://127.0.0.1/ad.mp4", FwSDK.INSTANCE.getVideoAd().getVideoUrl());
        assertEquals("Shop now", FwSDK.INSTANCE.getVideoAd().getActionType());
        FwTestServer.Request request = FwTestServer.find("/fw/embed/video_ads", "");
        assertNotNull(request);

        FwTestServer.videoAdsReply = "{\"ads\":[]}";
        called.clear();
        loaded.clear();
        FwSDK.INSTANCE.getVideoAd("setting-1", "placement-1", null, adModel -> { called.add(true); loaded.add(adModel); });
        FwSDKTest.await(() -> !called.isEmpty());
        assertNull(loaded.get(0));
        assertNull(FwSDK.INSTANCE.getVideoAd());
    }
}
