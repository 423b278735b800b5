package effect;

/**
 * What the makeup engine may do: the effects the licence enables (PerfectLib keeps one set for the
 * camera and one for photos), and which face models a camera loads and where the occluder models
 * lie. A camera takes a copy of the library's set when it is made.
 */
public final class EffectParams {
    public boolean makeupEnabled;
    public boolean makeupPrimaryFlag;
    public boolean makeupSecondaryFlag;
    public boolean makeupTertiaryFlag;
    public boolean foundationOnly;
    public boolean hairColorEnabled;
    public boolean funStickerEnabled;
    public boolean reshapeEnabled;
    public boolean eyewearEnabled;
    public boolean eyewear3dEnabled;
    public boolean earringEnabled;
    public boolean backgroundEnabled;
    public String label = "";

    public boolean faceTracking;
    public boolean faceTrackingSecondary;
    public boolean face3D;
    public boolean faceAlignment;
    public boolean faceArt;
    public boolean eyewear;
    public boolean occluder;
    public boolean hairColor;
    public boolean background;
    public String eyewearOccluderPath = "";
    public String occluderPath = "";

    public void copyFrom(EffectParams other) {
        makeupEnabled = other.makeupEnabled;
        makeupPrimaryFlag = other.makeupPrimaryFlag;
        makeupSecondaryFlag = other.makeupSecondaryFlag;
        makeupTertiaryFlag = other.makeupTertiaryFlag;
        foundationOnly = other.foundationOnly;
        hairColorEnabled = other.hairColorEnabled;
        funStickerEnabled = other.funStickerEnabled;
        reshapeEnabled = other.reshapeEnabled;
        eyewearEnabled = other.eyewearEnabled;
        eyewear3dEnabled = other.eyewear3dEnabled;
        earringEnabled = other.earringEnabled;
        backgroundEnabled = other.backgroundEnabled;
        label = other.label;
        faceTracking = other.faceTracking;
        faceTrackingSecondary = other.faceTrackingSecondary;
        face3D = other.face3D;
        faceAlignment = other.faceAlignment;
        faceArt = other.faceArt;
        eyewear = other.eyewear;
        occluder = other.occluder;
        hairColor = other.hairColor;
        background = other.background;
        eyewearOccluderPath = other.eyewearOccluderPath;
        occluderPath = other.occluderPath;
    }
}
