// Stand-in for Play's review-flow token (see ReviewManagerFactory); the stand-in never hands one out.
package com.google.android.play.core.review;

public final class ReviewInfo {

    private ReviewInfo() {
    }
}
