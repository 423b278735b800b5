// Stand-in for ExoPlayer's MediaCodecRenderer (ExoPlayer is not served): only its decoder-initialisation error.
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {
    /**
     * Unlike ExoPlayer's, this error has no diagnosticInfo or fallback-exception field.
     */
    public static class DecoderInitializationException extends Exception {
        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final MediaCodecInfo codecInfo;

        public DecoderInitializationException(String mimeType, boolean secureDecoderRequired, MediaCodecInfo codecInfo,
                                              Throwable cause) {
            super(cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.codecInfo = codecInfo;
        }
    }
}
