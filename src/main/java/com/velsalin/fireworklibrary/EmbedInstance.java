package com.velsalin.fireworklibrary;

import androidx.lifecycle.MutableLiveData;

import com.velsalin.fireworklibrary.api.FireworkRepository;
import com.velsalin.fireworklibrary.api.FireworkWebService;
import com.velsalin.fireworklibrary.models.AdModel;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.AbstractVideoFeed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import io.reactivex.subjects.PublishSubject;

/**
 * One embedded feed of the host app, kept by FwSDK per feed id: whether it may load (a token is
 * there), and the context (channel, playlist) that its events carry.
 */
public class EmbedInstance {
    private final int feedId;
    private final FireworkWebService fireworkWebService;
    private final Integer parentId;
    private final String embedInstanceId = UUID.randomUUID().toString();
    private final String playUid = UUID.randomUUID().toString();
    private final MutableLiveData<Boolean> authorizedLiveData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> readyState = new MutableLiveData<>(false);
    private String feedContext = "discover";
    private String channelId;
    private String playlistId;
    private String presentation = "grid";
    private String playTrigger = "click";
    private String source;
    private String navigationType;
    private String closeSource = "";
    private AdTag adTag;
    private java.util.Map<String, java.util.List<AdTag>> adPlacements;
    private AdConfig adConfig;
    private AbstractVideoFeed videoFeed;
    private int lastPosition;
    private int playCount;
    private int viewCount;
    private int adCounter;
    private int status;
    private int bannerStatus = -1;
    private boolean videoAdAllowed = true;
    private Video currentVideo;
    private final Set<String> shownAdIds = new HashSet<>();
    private final PublishSubject<AdModel> adEvents = PublishSubject.create();

    public EmbedInstance(int feedId, FireworkWebService fireworkWebService, Integer parentId) {
        this.feedId = feedId;
        this.fireworkWebService = fireworkWebService;
        this.parentId = parentId;
    }

    public int getFeedId() { return feedId; }
    public Integer getParentId() { return parentId; }
    public FireworkWebService getFireworkWebService() { return fireworkWebService; }
    public String getEmbedInstanceId() { return embedInstanceId; }
    public String getPlayUid() { return playUid; }
    public MutableLiveData<Boolean> getAuthorizedLiveData() { return authorizedLiveData; }
    public MutableLiveData<Boolean> getReadyState() { return readyState; }
    public String getFeedContext() { return feedContext; }
    public String getChannelId() { return channelId; }
    public String getPlaylistId() { return playlistId; }
    public String getPresentation() { return presentation; }
    public void setPresentation(String presentation) { this.presentation = presentation; }
    public String getPlayTrigger() { return playTrigger; }
    public void setPlayTrigger(String playTrigger) { this.playTrigger = playTrigger; }

    /** The feed's type name ("discover", "channel", "playlist", ...): the context its events carry. */
    public void setFeedType(String feedType) { this.feedContext = feedType; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public void setPlaylistId(String playlistId) { this.playlistId = playlistId; }
    /** How the player was reached ("playurl" for a shared link). */
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public AbstractVideoFeed getVideoFeed() { return videoFeed; }
    public void setVideoFeed(AbstractVideoFeed videoFeed) { this.videoFeed = videoFeed; }
    /** The player's page now ("first", "next" or "prev" says how it got there); the feed reopens there. */
    public int getLastPosition() { return lastPosition; }
    public void setCurrentPosition(int position) { this.lastPosition = position; }
    public String getNavigationType() { return navigationType; }
    public void setNavigationType(String navigationType) { this.navigationType = navigationType; }
    /** Videos played and viewed in this player session; ads are counted between them. */
    public int getPlayCount() { return playCount; }
    public void setPlayCount(int playCount) { this.playCount = playCount; }
    public int getViewCount() { return viewCount; }
    public void setViewCount(int viewCount) { this.viewCount = viewCount; }
    public int getAdCounter() { return adCounter; }
    public void setAdCounter(int adCounter) { this.adCounter = adCounter; }
    /** Non-empty when the viewer closed the player with its button (else back). */
    public String getCloseSource() { return closeSource; }
    public void setCloseSource(String closeSource) { this.closeSource = closeSource; }
    public AdTag getAdTag() { return adTag; }
    public void setAdTag(AdTag adTag) { this.adTag = adTag; }
    /** The host's ad slots by placement ("preroll": the IMA ads before the first video). */
    public java.util.Map<String, java.util.List<AdTag>> getAdPlacements() { return adPlacements; }
    public void setAdPlacements(java.util.Map<String, java.util.List<AdTag>> adPlacements) { this.adPlacements = adPlacements; }
    /** The app's ad settings unless this feed has its own. */
    public AdConfig getAdConfig() { return adConfig != null ? adConfig : FwSDK.INSTANCE.getAdConfigApp(); }
    public void setAdConfig(AdConfig adConfig) { this.adConfig = adConfig; }
    /** Ids of the ads this player has shown (unique-ads mode shows each once). */
    public Set<String> getShownAdIds() { return shownAdIds; }
    public boolean isVideoAdAllowed() { return videoAdAllowed; }
    public void setVideoAdAllowed(boolean videoAdAllowed) { this.videoAdAllowed = videoAdAllowed; }
    /** Ads received for this feed's player. */
    public PublishSubject<AdModel> getAdEvents() { return adEvents; }
    public int getStatus() { return status; }
    /** 0 once the ad of this player has loaded. */
    public void updateStatus(int status) { this.status = status; }
    public int getBannerStatus() { return bannerStatus; }
    public void onBannerDisplayed(int bannerStatus) { this.bannerStatus = bannerStatus; }
    public Video getCurrentVideo() { return currentVideo; }

    public void onVideoSelected(int position, Video video) {
        this.lastPosition = position;
        this.currentVideo = video;
    }

    /** Another video starts playing in this session. */
    public void onNextVideo() {
        playCount++;
        adCounter++;
    }

    /** The viewer acted on the player itself ("close": its close button). */
    public void onPlayerEvent(String action) { this.closeSource = action; }

    /** The viewer started playback ("clickplay"). */
    public void onPlaybackEvent(String trigger) { this.playTrigger = trigger; }

    /** Ends the player session of feed [feedId]: counts and the shown ads start over. */
    public void endSession(int feedId) {
        if (feedId != this.feedId) return;
        playCount = 0;
        viewCount = 0;
        adCounter = 0;
        shownAdIds.clear();
        navigationType = null;
    }

    public void reportCtaImpression(Video video) {
        FireworkRepository.Companion.reportEmbedCtaImpression(eventJson(video.getEncodedId()).toString(),
                FwSDK.INSTANCE.getRequestHeaders(), fireworkWebService);
    }

    public void onCtaClicked(String videoId, String actionType) {
        JSONObject json = eventJson(videoId);
        try {
            json.put("action_type", actionType);
        } catch (JSONException ignored) {
        }
        FireworkRepository.Companion.reportEmbedClickEvent(videoId, json.toString(), FwSDK.INSTANCE.getRequestHeaders(), fireworkWebService);
    }

    public void onVideoShared(String videoId) {
        FireworkRepository.Companion.reportShareVideo(videoId, eventJson(videoId).toString(), FwSDK.INSTANCE.getRequestHeaders(), fireworkWebService);
    }

    private JSONObject eventJson(String videoId) {
        JSONObject json = new JSONObject();
        try {
            json.put("video_id", videoId);
            json.put("embed_instance_id", embedInstanceId);
            json.put("context", feedContext);
            json.put("channel_id", channelId);
            json.put("playlist_id", playlistId);
            json.put("play_uid", playUid);
            json.put("presentation", presentation);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** A channel feed ("channel") or one playlist of a channel ("playlist"). */
    public void setContext(String feedContext, String channelId, String playlistId) {
        this.feedContext = feedContext;
        this.channelId = channelId;
        this.playlistId = playlistId;
    }
}
