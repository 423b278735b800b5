package com.velsalin.fireworklibrary;

import androidx.lifecycle.MutableLiveData;

import com.velsalin.fireworklibrary.api.FireworkWebService;

import java.util.UUID;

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

    /** A channel feed ("channel") or one playlist of a channel ("playlist"). */
    public void setContext(String feedContext, String channelId, String playlistId) {
        this.feedContext = feedContext;
        this.channelId = channelId;
        this.playlistId = playlistId;
    }
}
