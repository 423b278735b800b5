// Stand-in for the Freshchat support-chat SDK (not served). A chat service is not rebuilt: the
// user the app identifies is kept per app, and opening the conversations is only counted, so a
// screen's "chat with us" runs through to this point and can be checked.
package com.freshchat.consumer.sdk;

import android.content.Context;

public final class Freshchat {
    private static Freshchat instance;
    private static int conversationsShown;

    private FreshchatUser user = new FreshchatUser();
    private String externalId;
    private String restoreId;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public static void showConversations(Context context) {
        conversationsShown++;
    }

    /** How many times the conversations were opened. */
    public static int getConversationsShown() {
        return conversationsShown;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getRestoreId() {
        return restoreId;
    }
}
