package app.translation;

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
}
