package app.template;

/** One colour of a colour set (a ColorInfo row): its effect type, colour, intensity, source, engine parameters (JSON) and colour guid. */
public final class ColorRecord {
    public final String setGuid;
    public final String patternType;
    public final String colorValue;
    public final String intensity;
    public final String source;
    public final String json;
    public final String guidValue;
    public final String extra;

    public ColorRecord(String setGuid, String patternType, String colorValue, String intensity, String source, String json, String guidValue, String extra) {
        this.setGuid = setGuid;
        this.patternType = patternType;
        this.colorValue = colorValue;
        this.intensity = intensity;
        this.source = source;
        this.json = json;
        this.guidValue = guidValue;
        this.extra = extra;
    }

    public String getId() {
        return setGuid;
    }

    /** The colour set (palette colours, standalone colour) this colour belongs to. */
    public String getOwnerTag() {
        return setGuid;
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
