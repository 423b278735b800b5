/*
 * Guava function that maps an Effect to the value of its getId; any non-Effect input fails with
 * ClassCastException.
 */
package app.panel;

import app.makeup2.MakeupData.Effect;

public enum DataExtractor implements com.google.common.base.Function {
    INSTANCE;

    public final Object apply(Object obj) {
        return ((Effect) obj).getId();
    }
}
