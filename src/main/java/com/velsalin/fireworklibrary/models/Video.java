package com.velsalin.fireworklibrary.models;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video of a feed, or an ad shown as one. Written in Java so that callers may use the getters
 * or the property names.
 */
public class Video {
    private final String videoUrl;
    private final String encodedId;
    private final String caption;
    private final String badge;
    private final Integer duration;
    private final Integer width;
    private final String thumbnailUrl;
    private final Integer height;
    private final String actionUrl;
    private final String actionTrackUrl;
    private final String actionType;
    private final String actionTypeTranslation;
    private final int viewsCount;
    private final int format;
    private final int videoFileSize;
    private final int revealMode;
    private final String impressionUrl;
    private final int adCounter;
    private final String webShareUrl;
    private final List<Poster> posters;
    private final List<String> startTrackingUrls;
    private final List<String> midTrackingUrls;
    private final List<String> completeTrackingUrls;
    private final String variant;
    private final boolean isLocalLoad;
    private final String orientation;
    private final Map<String, String> trackingHeaders;
    private final Object livestream;

    public Video(String videoUrl, String encodedId, String caption, String badge, Integer duration, Integer width,
                 String thumbnailUrl, Integer height, String actionUrl, String actionTrackUrl, String actionType,
                 String actionTypeTranslation, int viewsCount, int format, int videoFileSize, int revealMode,
                 String impressionUrl, int adCounter, String webShareUrl, List<Poster> posters,
                 List<String> startTrackingUrls, List<String> midTrackingUrls, List<String> completeTrackingUrls,
                 String variant, boolean isLocalLoad, String orientation, Map<String, String> trackingHeaders,
                 Object livestream) {
        this.videoUrl = videoUrl;
        this.encodedId = encodedId;
        this.caption = caption;
        this.badge = badge;
        this.duration = duration;
        this.width = width;
        this.thumbnailUrl = thumbnailUrl;
        this.height = height;
        this.actionUrl = actionUrl;
        this.actionTrackUrl = actionTrackUrl;
        this.actionType = actionType;
        this.actionTypeTranslation = actionTypeTranslation;
        this.viewsCount = viewsCount;
        this.format = format;
        this.videoFileSize = videoFileSize;
        this.revealMode = revealMode;
        this.impressionUrl = impressionUrl;
        this.adCounter = adCounter;
        this.webShareUrl = webShareUrl;
        this.posters = posters;
        this.startTrackingUrls = startTrackingUrls;
        this.midTrackingUrls = midTrackingUrls;
        this.completeTrackingUrls = completeTrackingUrls;
        this.variant = variant;
        this.isLocalLoad = isLocalLoad;
        this.orientation = orientation;
        this.trackingHeaders = trackingHeaders;
        this.livestream = livestream;
    }

    public Video(String videoUrl, String encodedId, String caption, String badge, Integer duration, Integer width,
                 String thumbnailUrl, Integer height, String actionUrl, String actionTrackUrl, String actionType,
                 String actionTypeTranslation, int viewsCount, int format, int videoFileSize, int revealMode,
                 String impressionUrl, int adCounter, String webShareUrl, List<Poster> posters,
                 List<String> startTrackingUrls, List<String> midTrackingUrls, List<String> completeTrackingUrls,
                 String variant, boolean isLocalLoad, String orientation) {
        this(videoUrl, encodedId, caption, badge, duration, width, thumbnailUrl, height, actionUrl, actionTrackUrl,
                actionType, actionTypeTranslation, viewsCount, format, videoFileSize, revealMode, impressionUrl,
                adCounter, webShareUrl, posters, startTrackingUrls, midTrackingUrls, completeTrackingUrls, variant,
                isLocalLoad, orientation, new HashMap<>(), null);
    }

    public String getVideoUrl() { return videoUrl; }
    public String getEncodedId() { return encodedId; }
    public String getId() { return encodedId; }
    public String getCaption() { return caption; }
    public String getBadge() { return badge; }
    public Integer getDuration() { return duration; }
    public Integer getWidth() { return width; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public Integer getHeight() { return height; }
    public String getActionUrl() { return actionUrl; }
    public String getActionTrackUrl() { return actionTrackUrl; }
    public String getActionType() { return actionType; }
    public String getActionTypeTranslation() { return actionTypeTranslation; }
    public int getViewsCount() { return viewsCount; }
    public int getFormat() { return format; }
    public int getVideoFileSize() { return videoFileSize; }
    public int getRevealMode() { return revealMode; }
    public String getImpressionUrl() { return impressionUrl; }
    public int getAdCounter() { return adCounter; }
    public String getWebShareUrl() { return webShareUrl; }
    public List<Poster> getPosters() { return posters; }
    public List<String> getStartTrackingUrls() { return startTrackingUrls; }
    public List<String> getMidTrackingUrls() { return midTrackingUrls; }
    public List<String> getCompleteTrackingUrls() { return completeTrackingUrls; }
    public String getVariant() { return variant; }
    public boolean isLocalLoad() { return isLocalLoad; }
    public String getOrientation() { return orientation; }
    public Map<String, String> getTrackingHeaders() { return trackingHeaders; }
    public Object getLivestream() { return livestream; }
}
