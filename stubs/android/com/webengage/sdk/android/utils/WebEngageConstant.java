// Stand-in for WebEngage's constants (see WebEngage): the push styles that the app's code names.
package com.webengage.sdk.android.utils;

public final class WebEngageConstant {
    private WebEngageConstant() {
    }

    public enum STYLE {
        BIG_PICTURE
    }
}
