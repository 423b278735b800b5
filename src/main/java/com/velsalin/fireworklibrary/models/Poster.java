/*
 * Immutable holder: the constructor stores the id, format and url once, and each getter returns
 * its value unchanged, with no check for null.
 */
package com.velsalin.fireworklibrary.models;

/**
 * One poster image of a video.
 */
public final class Poster {
    private final String id;
    private final String format;
    private final String url;

    public Poster(String id, String format, String url) {
        this.id = id;
        this.format = format;
        this.url = url;
    }

    public String getId() { return id; }
    public String getFormat() { return format; }
    public String getUrl() { return url; }
}
