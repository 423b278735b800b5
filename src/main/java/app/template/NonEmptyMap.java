package app.template;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * HashMap that never holds an empty value.
 */
public final class NonEmptyMap extends HashMap<String, String> {

    public AttributeHolder owner;

    public NonEmptyMap(final AttributeHolder owner) {
        super();
        this.owner = owner;
    }

    // An empty value removes the key instead of storing it.
    @Override
    public final String put(final String key, final String value) {
        // A null value also removes the key. Either way the previous value is returned.
        return (TextUtils.isEmpty(value) ? remove(key) : super.put(key, value));
    }
}
