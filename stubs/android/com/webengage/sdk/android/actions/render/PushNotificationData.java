// Stand-in for WebEngage's push notification data (see WebEngage): a push's style and, for the big-picture
// style, its picture.
package com.webengage.sdk.android.actions.render;

import com.webengage.sdk.android.utils.WebEngageConstant;

public final class PushNotificationData {
    private final WebEngageConstant.STYLE style;
    private final BigPictureStyleData bigPictureStyleData;

    public PushNotificationData(WebEngageConstant.STYLE style, BigPictureStyleData bigPictureStyleData) {
        this.style = style;
        this.bigPictureStyleData = bigPictureStyleData;
    }

    public WebEngageConstant.STYLE getStyle() {
        return style;
    }

    public BigPictureStyleData getBigPictureStyleData() {
        return bigPictureStyleData;
    }
}
