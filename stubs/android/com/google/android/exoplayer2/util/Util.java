// Stand-in for ExoPlayer's Util (ExoPlayer is not served): the content type of a media address.
package com.google.android.exoplayer2.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;

public final class Util {
    private Util() {
    }

    /** DASH for .mpd, HLS for .m3u8, smooth streaming for .ism/.isml (+/manifest), else progressive. */
    public static int inferContentType(Uri uri, String overrideExtension) {
        String name = overrideExtension != null && !overrideExtension.isEmpty()
                ? "." + overrideExtension : String.valueOf(uri.getPath());
        name = name.toLowerCase(java.util.Locale.ROOT);
        if (name.endsWith(".mpd")) return C.TYPE_DASH;
        if (name.endsWith(".m3u8")) return C.TYPE_HLS;
        if (name.matches(".*\\.isml?(/manifest(\\(.+\\))?)?$")) return C.TYPE_SS;
        return C.TYPE_OTHER;
    }
}
