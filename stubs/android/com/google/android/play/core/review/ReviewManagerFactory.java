// Stand-in for Play's in-app review (the Play review library is not served; the Play Store that
// shows the dialog is not here). Only the members the app calls.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
