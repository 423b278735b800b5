package app.template;

/** One colour of a template: a palette colour, a standalone colour or a preset colour, with its engine parameters as JSON. */
public final class ColorRecord {
    public final String id;
    public final String ownerTag;
    public final String colorValue;
    public final String intensity;
    public final String source;
    public final String json;
    public final String guidValue;
    public final String extra;

    public ColorRecord(String id, String ownerTag, String colorValue, String intensity, String source, String json, String guidValue, String extra) {
        this.id = id;
        this.ownerTag = ownerTag;
        this.colorValue = colorValue;
        this.intensity = intensity;
        this.source = source;
        this.json = json;
        this.guidValue = guidValue;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getOwnerTag() {
        return ownerTag;
    }

    public String getColorValue() {
        return colorValue;
    }

    public String getJson() {
        return json;
    }

    public String getGuidValue() {
        return guidValue;
    }
}
