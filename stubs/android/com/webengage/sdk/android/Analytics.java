// Stand-in for WebEngage's analytics (see WebEngage): there is no analytics server to send to.
package com.webengage.sdk.android;

public final class Analytics {

    Analytics() {
    }

    public void screenNavigated(String screenName) {
    }
}
