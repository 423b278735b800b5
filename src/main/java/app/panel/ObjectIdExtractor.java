package app.panel;

import app.model.ItemModel;

/**
 * Returns the ItemModel's object id; any other input throws ClassCastException.
 */
public final class ObjectIdExtractor implements iu.e_2 {
    public static final ObjectIdExtractor INSTANCE = new ObjectIdExtractor();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    public final Object apply(Object obj) {
        return ((ItemModel) obj).getObjectId();
    }
}
