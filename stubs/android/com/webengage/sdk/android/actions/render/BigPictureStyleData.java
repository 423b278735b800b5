// Stand-in for WebEngage's big-picture style data (see WebEngage): the address of a push's picture.
package com.webengage.sdk.android.actions.render;

public final class BigPictureStyleData {
    private final String bigPictureUrl;

    public BigPictureStyleData(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }
}
