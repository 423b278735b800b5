// Stand-in for ExoPlayer's MediaItem (ExoPlayer is not served): a media address.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri == null ? Uri.EMPTY : Uri.parse(uri));
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }

    /** A live stream's offset settings, which a live offset control is given. No member of it is called. */
    public static final class LiveConfiguration {
    }

    public static final class Builder {
        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** Ads are not played by the stand-in: the ad tag is not kept. */
        public Builder setAdTagUri(Uri adTagUri) {
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri == null ? Uri.EMPTY : uri);
        }
    }
}
