// Stand-in for the IMA SDK's AdEvent (an ad service, not rebuilt): the ad events a listener is told of.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    enum AdEventType { LOADED, STARTED, COMPLETED, SKIPPED, PAUSED, RESUMED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();
}
