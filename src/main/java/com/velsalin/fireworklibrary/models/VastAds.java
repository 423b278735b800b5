/*
 * Carries the ad endpoint's JSON answer as Gson fills it: a list of ads, each with its media URL,
 * size, duration, texts and tracking URLs. Gson sets the private fields from the keys named in
 * @SerializedName, so a key missing from the JSON leaves its field null, lists included. The
 * getters hand back those values as read, with no defaults.
 */
package com.velsalin.fireworklibrary.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ads that the ad endpoint answers, read by Gson.
 */
public final class VastAds {
    /**
     * Stays null when the answer has no "ads" key, so callers of ads() must allow for null as well
     * as for an empty list.
     */
    @SerializedName("ads")
    private List<VastAd> ads;

    public List<VastAd> ads() {
        return ads;
    }

    /**
     * Duration, width and height are boxed Integers, so an absent key stays null instead of
     * turning into 0.
     */
    public static final class VastAd {
        @SerializedName("video_url") private String videoUrl;
        @SerializedName("ad_id") private String adId;
        @SerializedName("caption") private String caption;
        @SerializedName("badge") private String badge;
        @SerializedName("duration") private Integer duration;
        @SerializedName("width") private Integer width;
        @SerializedName("height") private Integer height;
        @SerializedName("thumbnail_url") private String thumbnailUrl;
        @SerializedName("click_url") private String clickUrl;
        @SerializedName("tracking_url") private String trackingUrl;
        @SerializedName("cta_label") private String ctaLabel;
        @SerializedName("impression_url") private String impressionUrl;
        /**
         * Each of these three lists comes from its own JSON key and may be null on its own when
         * that key is absent.
         */
        @SerializedName("start_tracking_urls") private List<String> startTrackingUrls;
        @SerializedName("mid_tracking_urls") private List<String> midTrackingUrls;
        @SerializedName("complete_tracking_urls") private List<String> completeTrackingUrls;
        @SerializedName("variant") private String variant;
        @SerializedName("orientation") private String orientation;

        public String videoUrl() { return videoUrl; }
        public String adId() { return adId; }
        public String caption() { return caption; }
        public String badge() { return badge; }
        public Integer duration() { return duration; }
        public Integer width() { return width; }
        public Integer height() { return height; }
        public String thumbnailUrl() { return thumbnailUrl; }
        public String clickUrl() { return clickUrl; }
        public String trackingUrl() { return trackingUrl; }
        public String ctaLabel() { return ctaLabel; }
        public String impressionUrl() { return impressionUrl; }
        public List<String> startTrackingUrls() { return startTrackingUrls; }
        public List<String> midTrackingUrls() { return midTrackingUrls; }
        public List<String> completeTrackingUrls() { return completeTrackingUrls; }
        public String variant() { return variant; }
        public String orientation() { return orientation; }
    }
}
