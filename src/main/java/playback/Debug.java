package playback;

import android.util.Log;

import com.velsalin.fireworklibrary.models.NowPlayingDataModel;

/** The video player's debug switches and reports. */
public final class Debug {
    private static boolean repeatPlayback = true;

    private Debug() {
    }

    /** Whether players loop their video (the default) or stop at its end. */
    public static boolean isRepeatPlayback() {
        return repeatPlayback;
    }

    public static void setRepeatPlayback(boolean repeat) {
        repeatPlayback = repeat;
    }

    /** Logs the frameless view's tilt, in degrees, and hands it to the playing video's page. */
    public static void reportDegree(int degree) {
        Log.v("FireworkPlayer", "degree " + degree);
        NowPlayingDataModel.INSTANCE.onAngleChanged(degree);
    }
}
