// Stand-in for the Amazon IVS player view (not served): an empty frame that owns one stand-in Player.
package com.amazonaws.ivs.player;

import android.content.Context;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private final Player player = new Player();
    private boolean controlsEnabled = true;
    private ResizeMode resizeMode = ResizeMode.FIT;

    public PlayerView(Context context) {
        super(context);
    }

    public Player getPlayer() {
        return player;
    }

    public void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
    }

    public void setResizeMode(ResizeMode mode) {
        resizeMode = mode;
    }

    public ResizeMode getResizeMode() {
        return resizeMode;
    }
}
