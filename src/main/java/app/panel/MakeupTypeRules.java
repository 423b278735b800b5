package app.panel;

import java.util.EnumSet;
import java.util.Set;

import beauty.MakeupType;

/**
 * Which effect types draw from their pattern's own masks: those prepare their mask from the pattern guid, the others
 * from the mask guid the effect names.
 */
public final class MakeupTypeRules {
    private static final Set<MakeupType> PRIMARY = EnumSet.of(MakeupType.EYE_BROW, MakeupType.EYE_LINES,
            MakeupType.EYE_LASHES, MakeupType.EYE_SHADOW, MakeupType.EYE_CONTACT, MakeupType.BLUSH,
            MakeupType.FACE_CONTOUR, MakeupType.LIP_LINER, MakeupType.FACE_ART, MakeupType.FACE_ART_LAYER_2);

    private MakeupTypeRules() {
    }

    public static boolean isPrimaryType(MakeupType type) {
        return PRIMARY.contains(type);
    }
}
