package app.makeup2;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The makeup effect pipeline of a session: resolves the effects of a look into per-feature configurations and applies
 * them to the renderer. Rendering and effect changes take the one write lock, so a frame never sees half an update.
 */
public final class EffectApplier {

    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
    /** Held while effects change or a frame renders (PhotoMakeup, StickerHelper). */
    public static final ReentrantReadWriteLock.WriteLock writeLock = LOCK.writeLock();

    private EffectApplier() {}

    /** The first entry of a list of guids as text; "" for an empty list. */
    public static String firstString(List<?> list) {
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return "";
        }
        return String.valueOf(list.get(0));
    }

    /** The pattern and mask guids one feature type is prepared with. */
    public static final class EffectSetting {
        /** The pattern guid (also the mask guid of the primary types). */
        public String a = "";
        /** The mask guid of the other types. */
        public String b = "";
        /** The mask guid of an accessory. */
        public String j = "";
    }
}
