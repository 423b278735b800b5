// Stand-in for ExoPlayer's IMA ads loader (an ad service, not rebuilt): loads no ads, so its listener hears no ad
// events and the player plays the content alone.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;

public final class ImaAdsLoader {
    private Player player;

    private ImaAdsLoader() {
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void release() {
        player = null;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setAdEventListener(AdEvent.AdEventListener listener) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader();
        }
    }
}
