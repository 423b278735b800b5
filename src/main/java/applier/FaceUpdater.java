package applier;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.makeup2.MakeupData;
import app.makeup2.MakeupSessionState;
import beauty.MakeupType;

/**
 * Reads a makeup session's state for one rendered frame. A renderer runs all its updaters at the
 * start of each frame, under the effect write lock, so the engine is handed values that do not
 * change while it draws.
 */
public abstract class FaceUpdater {
    public final MakeupSessionState state;

    protected FaceUpdater(MakeupSessionState state) {
        this.state = state;
    }

    /** Takes this frame's values from the session. */
    public abstract void update();

    /** The intensity set on the session, or the type's default when none was set (-1000). */
    public static int intensityOf(MakeupSessionState state, MakeupType type) {
        int intensity = state.getIntensity(type);
        return intensity == -1000 ? MakeupSessionState.defaultIntensity(type) : intensity;
    }

    /** The first colour item of a type, null when the type has none. */
    public static MakeupData.ColorItem firstColor(MakeupSessionState state, MakeupType type) {
        List<MakeupData.ColorItem> colors = state.getEffectMetadata(type);
        return colors == null || colors.isEmpty() ? null : colors.get(0);
    }

    /** The first colour of a type as ARGB; 0 when the type has none. */
    public static int colorOf(MakeupSessionState state, MakeupType type) {
        MakeupData.ColorItem color = firstColor(state, type);
        return color == null ? 0 : color.colorValue;
    }

    /** One face slot: the effects that are on and their intensities, as the engine draws that face. */
    public static final class Updater extends FaceUpdater {
        public final Set<MakeupType> enabledEffects = EnumSet.noneOf(MakeupType.class);
        public final Map<MakeupType, Integer> intensities = new EnumMap<>(MakeupType.class);

        public Updater(MakeupSessionState state) {
            super(state);
        }

        @Override
        public void update() {
            enabledEffects.clear();
            intensities.clear();
            enabledEffects.addAll(state.getEnabledEffects());
            for (MakeupType type : enabledEffects) {
                intensities.put(type, intensityOf(state, type));
            }
        }
    }

    /** The frame's colours and intensities of the colour effects, shared by every face. */
    public static final class StateHolder extends FaceUpdater {
        private volatile Snapshot snapshot;

        public StateHolder(MakeupSessionState state) {
            super(state);
            this.snapshot = new Snapshot(state);
        }

        @Override
        public void update() {
            snapshot = new Snapshot(state);
        }

        /** The values taken by the last update. */
        public Snapshot snapshot() {
            return snapshot;
        }

        public static final class Snapshot {
            /** The eyebrow's attached object (its 3D model settings); null without one. */
            public final Object eyebrowModel;
            /** The eyebrow's colour items; null without any. */
            public final List<MakeupData.ColorItem> eyebrowParams;
            public final int eyebrowIntensity;
            public final int eyebrowColor;
            public final int eyeShadowColor;
            public final int eyeShadowIntensity;
            public final int eyelinerColor;
            public final int eyelinerIntensity;
            public final int lipstickColor;
            public final int lipstickIntensity;
            public final int foundationIntensity;
            /** The foundation colour's coverage; 0 without a foundation colour. */
            public final int concealerIntensity;

            public Snapshot(MakeupSessionState state) {
                eyebrowModel = state.getAttachedObject(MakeupType.EYE_BROW);
                eyebrowParams = state.getEffectMetadata(MakeupType.EYE_BROW);
                eyebrowIntensity = intensityOf(state, MakeupType.EYE_BROW);
                eyebrowColor = colorOf(state, MakeupType.EYE_BROW);
                eyeShadowColor = colorOf(state, MakeupType.EYE_SHADOW);
                eyeShadowIntensity = intensityOf(state, MakeupType.EYE_SHADOW);
                eyelinerColor = colorOf(state, MakeupType.EYE_LINES);
                eyelinerIntensity = intensityOf(state, MakeupType.EYE_LINES);
                lipstickColor = colorOf(state, MakeupType.LIP_STICK);
                lipstickIntensity = intensityOf(state, MakeupType.LIP_STICK);
                foundationIntensity = intensityOf(state, MakeupType.SKIN_TONER);
                MakeupData.ColorItem foundation = firstColor(state, MakeupType.SKIN_TONER);
                concealerIntensity = foundation == null ? 0 : foundation.engineData.coverageIntensity;
            }
        }
    }
}
