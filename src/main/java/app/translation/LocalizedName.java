package app.translation;

import android.content.ContentValues;

/** The name of a template item in one language, with its default-language name. */
public final class LocalizedName {
    public final String language;
    public final String defaultName;
    public final String name;

    public LocalizedName(String language, String defaultName, String name) {
        this.language = language;
        this.defaultName = defaultName;
        this.name = name;
    }

    /** The LocalizationInfo row: the name in this language, keyed by the default-language name. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("Lang", language);
        values.put("Name", defaultName);
        values.put("Value", name);
        return values;
    }
}
