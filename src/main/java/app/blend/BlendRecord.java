package app.blend;

/** A blend of a template (by guid): inner ratio and feather strength as the template gives them. */
public final class BlendRecord {
    public final String guid;
    public final String innerRatio;
    public final String featherStrength;

    public BlendRecord(String guid, String innerRatio, String featherStrength) {
        this.guid = guid;
        this.innerRatio = innerRatio;
        this.featherStrength = featherStrength;
    }
}
