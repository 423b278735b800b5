/*
 * Loads a sticker template from a JSON file, upgrades and normalizes it, and expands it into data
 * for a given number of faces. parse moves version 1 top-level stickers into one face slot,
 * upgrades version 2 action hints, drops null entries, binds face distortions to face stickers,
 * then fills faces with one slot per face and stickers with one distortion per face. The requested
 * event types can afterwards clear those distortions or force sticker triggers to always-on. The
 * order of these steps matters because each reads what the previous one built, and validate checks
 * the finished result.
 */
package app.makeup2;

import android.graphics.PointF;
import android.text.TextUtils;

import app.core.Exceptions;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.codec.Codec;
import app.io.IoUtils;
import com.google.common.base.Predicates;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import app.collect.ListConverter;
import com.google.common.collect.FluentIterable;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class StickerTemplate {
    /**
     * Empty sentinel: isSupportedVersion accepts it, but isValid always reports it invalid because
     * its identity check runs before validate.
     */
    public static final StickerTemplate DEFAULT = new StickerTemplate();
    private static final String NAME = "FunStickerTemplate";
    /**
     * Used by loadDefault; FACE_DISTORTION makes parse reset every per-face distortion to EMPTY.
     */
    public static final List<EventType> DEFAULT_EVENTS = ListConverter.listOf(EventType.FACE_DISTORTION);
    private List<SceneSticker> scene_sticker;
    private List<FaceDistortionSticker> face_distortion;
    private List<FaceSlot> multi_face_sticker;
    private List<ExtraEvent> extra_event;
    /**
     * Read only for version 1 templates, where parse makes it the sticker list of the single
     * synthesized face slot, with look_guid below as that slot's look_guid.
     */
    @Deprecated
    private List<FaceSticker> face_sticker;
    private List<String> categories;
    private List<String> action_hint;
    private String thumbnail;
    private List<String> action_hint_image;
    @Deprecated
    private String look_guid;
    private String guid;
    /**
     * Cache for isValid: isValidated records that validate has run, isValid holds its outcome.
     */
    private boolean isValidated;
    private boolean isValid;
    /**
     * parse rewrites versions 1 and 2 to 3; isSupportedVersion accepts 1 through 5.
     */
    private int version;
    public transient List<ActionHint> actions;
    /**
     * parse sets both this and assetFolder from IoUtils.toFolderPath(folder).
     */
    public transient String folder;
    public transient String assetFolder;
    /**
     * One entry per face, in face order, each pointing at the slot that face uses, so a slot
     * covering several faces repeats; only fillFaces appends here.
     */
    public final transient List<FaceSlot> faces = new ArrayList<>();
    /**
     * Distortion per face index, parallel to faces; after parse it holds exactly faceCount
     * entries, with FaceDistortionSticker.EMPTY wherever no distortion applies.
     */
    public final transient List<FaceDistortionSticker> stickers = new ArrayList<>();

    public enum EventType {
        FACE_DISTORTION,
        EYE_BLINKING,
        MOUTH;

        public static EventType[] copyValues() {
            return values().clone();
        }
    }

    public static class TriggeredSticker extends Sticker {
        /**
         * Set by bindStickerByName when a distortion names this sticker's file; fillStickers reads
         * it and resetStickers clears it.
         */
        public transient FaceDistortionSticker faceDistortion;
        /**
         * -1 means trigger_event has not been parsed yet; afterwards this holds the cached
         * ordinal.
         */
        public transient int triggerIndex = -1;
        public String trigger_event;

        /**
         * The ordinals, not the names, are cached and compared in disableTriggeredEvents, so
         * reordering these constants changes behaviour; ALWAYS_ON is 0 and EYE_BLINKING_EVENT_ONCE
         * is 5.
         */
        public enum TriggerEvent {
            ALWAYS_ON,
            MOUTH_OPENED_STATE_REPEAT,
            MOUTH_OPENING_EVENT_ONCE,
            MOUTH_CLOSED_STATE_REPEAT,
            MOUTH_CLOSING_EVENT_ONCE,
            EYE_BLINKING_EVENT_ONCE
        }

        public TriggeredSticker() {
        }

        /**
         * Parses trigger_event on the first call, uppercased, falling back to ALWAYS_ON when it is
         * null or unknown; e.g. "mouth_opening_event_once" gives 2, and later calls return the
         * cached 2.
         */
        public final int getTriggerIndex() {
            int triggerIndex = this.triggerIndex < 0 ? (this.triggerIndex = ((TriggerEvent) StickerTemplate.parseEnum(this.trigger_event, TriggerEvent.ALWAYS_ON)).ordinal()) : this.triggerIndex;
            return triggerIndex;
        }

        /**
         * Once this stores 0 the cache is non-negative, so trigger_event is never consulted again.
         */
        public final void resetTrigger() {
            this.triggerIndex = TriggerEvent.ALWAYS_ON.ordinal();
        }
    }

    public static class Sticker {
        public String file_name;

        private Sticker() {
        }

        /**
         * Plain concatenation: "a/" with "b.png" gives "a/b.png", but "a" gives "ab.png", so
         * parentFolder must end with a separator.
         */
        public final String appendFileName(String parentFolder) {
            return parentFolder + this.file_name;
        }
    }

    public static final class FaceDistortionSticker extends Sticker {
        /**
         * Shared placeholder added for many faces by fillStickers and resetStickers; changing it
         * would affect every face holding it.
         */
        public static final FaceDistortionSticker EMPTY = new FaceDistortionSticker();
        public transient boolean applied;
        /**
         * Matched with Objects.equals against face sticker file_name values in bindStickerByName.
         */
        public String reference_sticker_name;

        public FaceDistortionSticker() {
            super();
        }
    }

    public static final class FaceSlot {
        /**
         * Faces this slot covers in fillFaces; 0 means all remaining faces.
         */
        public int face_count;
        public List<FaceSticker> face_sticker;
        public String look_guid;

        public final List<FaceSticker> getFaceStickers() {
            return this.face_sticker != null ? this.face_sticker : Collections.emptyList();
        }
    }

    public static final class FaceSticker extends TriggeredSticker {
        public List<PointF> image_anchor_point;
        public float model_depth_ratio;
        public PointF model_offset;
        public float model_scale_ratio;
    }

    public static final class SceneSticker extends TriggeredSticker {
        public String align_mode;
        public int capInsetBottom;
        public int capInsetLeft;
        public int capInsetRight;
        public int capInsetTop;
        /**
         * -1 marks align_mode as not yet parsed.
         */
        public transient int alignModeIndex = -1;

        public enum AlignMode {
            ALIGN_STRETCH,
            ALIGN_TOP,
            ALIGN_BOTTOM,
            ALIGN_CENTER
        }

        /**
         * Parsed once from align_mode, defaulting to ALIGN_STRETCH (0) when missing or unknown;
         * e.g. "align_top" gives 1 on every call.
         */
        public final int getAlignModeIndex() {
            int alignModeIndex = this.alignModeIndex < 0 ? (this.alignModeIndex = ((AlignMode) StickerTemplate.parseEnum(this.align_mode, AlignMode.ALIGN_STRETCH)).ordinal()) : this.alignModeIndex;
            return alignModeIndex;
        }
    }

    public static final class ExtraEvent {
        public String trigger;
        public String react;
        /**
         * Null until first parsed; parsing falls back to NONE, so once set they stay non-null.
         */
        public transient TriggerType triggerType;
        public transient ReactType reactType;

        public enum TriggerType {
            NONE,
            BY_MOUTH_OPEN,
            BY_EYE_BLINK;


        }

        public enum ReactType {
            NONE,
            RESET_LOOK,
            SHIFT_LOOK
        }

        public final int getTriggerIndex() {
            return getTriggerType().ordinal();
        }

        public final int getReactIndex() {
            return getReactType().ordinal();
        }

        /**
         * Both parts are required: a trigger of "by_mouth_open" with a missing react gives
         * ReactType.NONE, so the event is inactive and parse drops it.
         */
        public final boolean isActive() {
            return getTriggerType() != TriggerType.NONE && getReactType() != ReactType.NONE;
        }

        public final TriggerType getTriggerType() {
            return this.triggerType != null ? this.triggerType : (this.triggerType = (TriggerType) StickerTemplate.parseEnum(trigger, TriggerType.NONE));
        }

        public final ReactType getReactType() {
            return this.reactType != null ? this.reactType : (this.reactType = (ReactType) StickerTemplate.parseEnum(react, ReactType.NONE));
        }
    }

    /**
     * NONE is the fallback in resolveEnumList and is filtered out, so it never appears in a parsed
     * hint list.
     */
    public enum ActionHint {
        NONE,
        MOUTH_OPEN,
        MULTIFACE,
        MULTIFACE3,
        BLINK
    }

    /**
     * DEFAULT passes by identity; any other template needs a version from 1 to 5, so 0 or 6 fails.
     */
    public final boolean isSupportedVersion() {
        boolean isSupportedVersion;
        if (this == DEFAULT || (this.version > 0 && this.version <= 5)) {
            isSupportedVersion = true;
        } else {
            isSupportedVersion = false;
        }
        return isSupportedVersion;
    }

    /**
     * Runs validate at most once and caches the outcome, so later changes to the template are not
     * re-checked.
     */
    public final boolean isValid() {
        if (!this.isValidated) {
            boolean valid;
            if (this == DEFAULT || !validate()) {
                valid = false;
            } else {
                valid = true;
            }
            this.isValid = valid;
            this.isValidated = true;
        }
        return this.isValid;
    }

    /**
     * Checks the guid, version, scene sticker file names and the slots in faces, in that order,
     * stopping at the first failure; every exception, including the deliberate
     * NullPointerExceptions, is logged and turned into false. faces is only filled by parse, so
     * validating before parse checks no slots.
     */
    public final boolean validate() {
        try {
            if (TextUtils.isEmpty(this.guid)) {
                throw new NullPointerException("GUID is empty or null string.");
            }
            Preconditions.checkArgument(this.isSupportedVersion(), "Unsupported version!!! version=%d, SUPPORTED_VERSION=%d", this.version, 5);
            checkFileNames(this.scene_sticker);
            validateFaces();
            return true;
        } catch (Throwable e) {
            Logger.warnWithCause("FunStickerTemplate", "Template validate failed.", e);
            return false;
        }
    }

    /**
     * Walks faces rather than multi_face_sticker, so only slots assigned to a face are checked,
     * and a slot covering three faces is checked three times.
     */
    public final void validateFaces() {
        Iterator it = this.faces.iterator();

        while(it.hasNext()) {
            FaceSlot faceSlot = (FaceSlot)it.next();
            if (faceSlot.face_count < 0) {
                throw new IllegalArgumentException("face_count < 0");
            }

            checkFileNames(faceSlot.face_sticker);
            checkModelOffsets(faceSlot.face_sticker);
        }

    }

    /**
     * Throws NullPointerException at the first sticker without a model_offset.
     */
    public static void checkModelOffsets(Iterable<FaceSticker> faceStickers) {
        Iterator it = faceStickers.iterator();

        while (it.hasNext()) {
            FaceSticker faceSticker = (FaceSticker)it.next();
            Objects.requireNonNull(faceSticker.model_offset, "model_offset == null");
        }

    }

    /**
     * A null or empty file_name throws; an empty iterable passes.
     */
    public static void checkFileNames(Iterable<? extends Sticker> stickers) {
        Iterator it = stickers.iterator();

        while (it.hasNext()) {
            Sticker s = (Sticker)it.next();
            if (TextUtils.isEmpty(s.file_name)) {
                throw new NullPointerException("file_name is empty or null string.");
            }
        }

    }

    /**
     * With only FACE_DISTORTION, the result has faceCount EMPTY distortions, no bound face
     * distortions and unchanged triggers.
     */
    public static StickerTemplate loadDefault(String folder, String fileName, int faceCount) {
        return parse(folder, fileName, faceCount, DEFAULT_EVENTS);
    }

    /**
     * Any failure, from a missing file to malformed JSON, is logged and rethrown through
     * Exceptions.propagate, so no template is returned.
     */
    public static StickerTemplate parse(String folder, String fileName, int faceCount, Iterable<EventType> eventTypes) {
        try {
            StickerTemplate template = Codec.fromJson(new FileInputStream(new File(folder, fileName)), StickerTemplate.class);
            Objects.requireNonNull(template, "parsed template is null!!! folder=" + folder);
            Logger.info(NAME, "parseTemplate folder=" + folder);
            template.folder = IoUtils.toFolderPath(folder);
            template.assetFolder = IoUtils.toFolderPath(folder);
            // Version 1 keeps a single face's stickers at the top level; move them into one face slot.
            if (template.version == 1) {
                // Setting 2 here lets upgradeVersion continue to 3, so version 1 files pass
                // through both upgrade steps.
                template.version = 2;
                template.multi_face_sticker = new ArrayList();
                FaceSlot faceSlot = new FaceSlot();
                faceSlot.face_count = 1;
                faceSlot.look_guid = template.look_guid;
                faceSlot.face_sticker = template.face_sticker;
                template.multi_face_sticker.add(faceSlot);
            }

            template.upgradeVersion();
            // Null lists become empty and null entries are dropped, so later steps iterate without
            // null checks.
            if (template.scene_sticker == null) {
                template.scene_sticker = Collections.emptyList();
            } else {
                template.scene_sticker = new ArrayList(Collections2.filter(template.scene_sticker, Predicates.notNull()));
            }

            if (template.face_distortion == null) {
                template.face_distortion = Collections.emptyList();
            } else {
                template.face_distortion = new ArrayList(Collections2.filter(template.face_distortion, Predicates.notNull()));
            }

            // normalizeFaces must come first so slot sticker lists are non-null, bindings from
            // selectDefaultSticker must exist before fillStickers reads them, and fillFaces must
            // build faces before fillStickers walks it.
            template.normalizeFaces();
            FaceDistortionSticker defaultSticker = template.selectDefaultSticker();
            template.fillFaces(faceCount);
            template.fillStickers(defaultSticker, faceCount);
            if (template.extra_event == null) {
                template.extra_event = Collections.emptyList();
            } else {
                // Guava's Predicates.and tests in order and stops at the first false, so the
                // active check never sees null.
                template.extra_event = new ArrayList(Collections2.filter(template.extra_event, Predicates.and(Predicates.notNull(), ActiveExtraEventPredicate.getInstance())));
            }

            // Trigger events of the listed types are turned into always-on.
            Collection indices = Lists.newArrayList(new Integer[0]);
            // indices collects TriggerEvent ordinals; e.g. [MOUTH] gives 3, 4, 1, 2, and
            // duplicates from repeated types are harmless since only contains is used on it.
            Iterator iterator = eventTypes.iterator();

            while(iterator.hasNext()) {
                EventType eventType = (EventType)iterator.next();
                switch (eventType) {
                    case EYE_BLINKING: {
                        indices.add(TriggeredSticker.TriggerEvent.EYE_BLINKING_EVENT_ONCE.ordinal());
                        break;
                    }
                    case MOUTH: {
                        indices.add(TriggeredSticker.TriggerEvent.MOUTH_CLOSED_STATE_REPEAT.ordinal());
                        indices.add(TriggeredSticker.TriggerEvent.MOUTH_CLOSING_EVENT_ONCE.ordinal());
                        indices.add(TriggeredSticker.TriggerEvent.MOUTH_OPENED_STATE_REPEAT.ordinal());
                        indices.add(TriggeredSticker.TriggerEvent.MOUTH_OPENING_EVENT_ONCE.ordinal());
                        break;
                    }
                    // Runs inside the loop, before disableTriggeredEvents, and discards the
                    // distortions fillStickers chose.
                    case FACE_DISTORTION: {
                        template.resetStickers(faceCount);
                        break;
                    }
                }
            }

            // FACE_DISTORTION adds no ordinals, so it alone leaves every trigger unchanged.
            if (!NullSafeCollections.isEmptyCollection(indices)) {
                template.disableTriggeredEvents(indices);
            }

            return template;
        } catch (Throwable e) {
            Logger.error(NAME, "parseTemplate folder=" + folder, e);
            throw Exceptions.propagate(e);
        }
    }

    public static void normalizeAnchorPoints(Iterable<FaceSticker> faceStickers) {
        Iterator it = faceStickers.iterator();

        while (it.hasNext()) {
            FaceSticker faceSticker = (FaceSticker)it.next();
            if (faceSticker.image_anchor_point == null) {
                faceSticker.image_anchor_point = Collections.emptyList();
            } else {
                faceSticker.image_anchor_point = new ArrayList(Collections2.filter(faceSticker.image_anchor_point, Predicates.notNull()));
            }
        }

    }

    /**
     * Null lists become immutable empty lists, so code reading them afterwards may iterate but not
     * add to them.
     */
    public final void normalizeFaces() {
        if (this.multi_face_sticker == null) {
            this.multi_face_sticker = Collections.emptyList();
        } else {
            this.multi_face_sticker = new ArrayList(Collections2.filter(this.multi_face_sticker, Predicates.notNull()));
        }

        Iterator it = this.multi_face_sticker.iterator();

        while (it.hasNext()) {
            FaceSlot faceSlot = (FaceSlot)it.next();
            if (faceSlot.face_sticker == null) {
                faceSlot.face_sticker = Collections.emptyList();
            } else {
                faceSlot.face_sticker = new ArrayList(Collections2.filter(faceSlot.face_sticker, Predicates.notNull()));
            }

            normalizeAnchorPoints(faceSlot.face_sticker);
        }

    }

    public final List<FaceSlot> getFaces() {
        return this.faces;
    }

    public final List<FaceDistortionSticker> getStickers() {
        return this.stickers;
    }

    // Distortions bound to a face sticker are dropped; the first unbound one becomes the default.
    public final FaceDistortionSticker selectDefaultSticker() {
        // usedSet holds slot indices already bound, so each slot takes at most one distortion; a
        // single distortion can still bind to several slots.
        Collection usedSet = new HashSet();
        // A copy, so face_distortion keeps every entry while bound ones are removed here.
        List stickers = new ArrayList(this.face_distortion);
        Iterator distortionIterator = stickers.iterator();

        while (distortionIterator.hasNext()) {
            FaceDistortionSticker distortionSticker = (FaceDistortionSticker) distortionIterator.next();
            boolean flag = false;
            int slotIndex = 0;
            Iterator faceSlotIterator = this.multi_face_sticker.iterator();

            while (faceSlotIterator.hasNext()) {
                FaceSlot slot = (FaceSlot) faceSlotIterator.next();
                // Example: distortion A references "x.png" and B matches nothing, with slot 0
                // holding "x.png"; A binds slot 0 and is removed, and B remains to become the
                // default.
                if (!usedSet.contains(Integer.valueOf(slotIndex)) && bindStickerByName(distortionSticker, slot.face_sticker)) {
                    flag = true;
                    usedSet.add(Integer.valueOf(slotIndex));
                }

                ++slotIndex;
            }

            if (flag) {
                distortionIterator.remove();
            }
        }

        // With nothing left unbound, the shared EMPTY is returned and no applied flag is set.
        FaceDistortionSticker defaultSticker = FaceDistortionSticker.EMPTY;
        if (!stickers.isEmpty()) {
            defaultSticker = (FaceDistortionSticker) stickers.get(0);
            defaultSticker.applied = true;
        }

        return defaultSticker;
    }

    /**
     * Binds only the first sticker whose file_name equals the reference name and returns true;
     * with no match nothing changes and false is returned.
     */
    public static boolean bindStickerByName(FaceDistortionSticker distortionSticker, Iterable<? extends TriggeredSticker> sticker) {
        for (TriggeredSticker s : sticker) {
            if (Objects.equals(distortionSticker.reference_sticker_name, s.file_name)) {
                s.faceDistortion = distortionSticker;
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns slots in order. With faceCount 4, counts [1, 2] give faces [s0, s1, s1] and leave
     * one face without a slot, while [1, 0] give [s0, s1, s1, s1]; a negative count adds nothing.
     * Calling it twice would append twice.
     */
    public final void fillFaces(int faceCount) {
        Iterator slotIterator = this.multi_face_sticker.iterator();

        while (slotIterator.hasNext()) {
            FaceSlot faceSlot = (FaceSlot) slotIterator.next();

            int currentFaceCount = faceSlot.face_count;
            if (currentFaceCount == 0) {
                // A face_count of 0 takes all remaining faces.
                while (faceCount > 0) {
                    this.faces.add(faceSlot);
                    --faceCount;
                }
                faceCount = 0;
            } else {
                while (currentFaceCount > 0 && faceCount > 0) {
                    --faceCount;
                    this.faces.add(faceSlot);
                    --currentFaceCount;
                }
            }

            // Once every face has a slot, the remaining slots are ignored.
            if (faceCount <= 0) {
                return;
            }
        }
    }

    /**
     * Each faces entry gets the first bound distortion among its slot's stickers, or stickerAll if
     * none is bound, so faces sharing a slot share a distortion. faceCount then counts the faces
     * still missing and those get EMPTY: faces [s0, s1, s1] with faceCount 4 give three chosen
     * entries plus one EMPTY.
     */
    public final void fillStickers(FaceDistortionSticker stickerAll, int faceCount) {
        Iterator slotIterator = this.faces.iterator();

        while (true) {
            while (slotIterator.hasNext()) {
                FaceSlot faceSlot = (FaceSlot) slotIterator.next();
                Iterator stickerIterator = faceSlot.face_sticker.iterator();

                FaceDistortionSticker faceDistortionSticker;
                // Stickers without a binding are skipped; running out of stickers selects
                // stickerAll.
                do {
                    if (!stickerIterator.hasNext()) {
                        faceDistortionSticker = stickerAll;
                        break;
                    }

                    FaceSticker faceSticker = (FaceSticker) stickerIterator.next();
                    faceDistortionSticker = faceSticker.faceDistortion;
                } while (faceDistortionSticker == null);

                this.stickers.add(faceDistortionSticker);
                --faceCount;
            }

            while (faceCount > 0) {
                this.stickers.add(FaceDistortionSticker.EMPTY);
                --faceCount;
            }

            return;
        }
    }

    /**
     * Afterwards stickers holds faceCount EMPTY entries and the face stickers of every slot in
     * faces have no binding.
     */
    public final void resetStickers(int faceCount) {
        this.stickers.clear();

        while (faceCount > 0) {
            this.stickers.add(FaceDistortionSticker.EMPTY);
            --faceCount;
        }

        if (!NullSafeCollections.isEmptyCollection(this.faces)) {
            Iterator slotIterator = this.faces.iterator();

            while (true) {
                while (slotIterator.hasNext()) {
                    FaceSlot faceSlot = (FaceSlot) slotIterator.next();
                    Iterator stickerIterator = faceSlot.getFaceStickers().iterator();

                    while (stickerIterator.hasNext()) {
                        FaceSticker faceSticker = (FaceSticker) stickerIterator.next();
                        faceSticker.faceDistortion = null;
                    }
                }

                return;
            }
        }

    }

    /**
     * Resets to ALWAYS_ON each scene sticker, and each face sticker of the slots in faces, whose
     * parsed trigger ordinal is in triggerEvents. With {3, 4, 1, 2}, "mouth_closing_event_once"
     * (4) becomes 0 while "eye_blinking_event_once" (5) is kept. getTriggerIndex also caches the
     * trigger of every sticker visited.
     */
    public final void disableTriggeredEvents(Collection<Integer> triggerEvents) {
        Iterator faceIterator;
        Iterator stickerIterator;
        TriggeredSticker triggeredSticker;
        if (!NullSafeCollections.isEmptyCollection(this.scene_sticker)) {
            faceIterator = this.scene_sticker.iterator();

            while (faceIterator.hasNext()) {
                triggeredSticker = (TriggeredSticker) faceIterator.next();
                if (triggerEvents.contains(triggeredSticker.getTriggerIndex())) {
                    triggeredSticker.resetTrigger();
                }
            }
        }

        if (!NullSafeCollections.isEmptyCollection(this.faces)) {
            faceIterator = this.faces.iterator();

            while (true) {
                while (faceIterator.hasNext()) {
                    FaceSlot faceSlot = (FaceSlot) faceIterator.next();
                    stickerIterator = faceSlot.getFaceStickers().iterator();

                    while (stickerIterator.hasNext()) {
                        triggeredSticker = (TriggeredSticker) stickerIterator.next();
                        if (triggerEvents.contains(triggeredSticker.getTriggerIndex())) {
                            triggeredSticker.resetTrigger();
                        }
                    }
                }

                return;
            }
        }

    }

    public final String getGuid() {
        return this.guid;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getFolder() {
        return this.folder;
    }

    /**
     * After parse this is never null; the fallback covers templates parse did not build, such as
     * DEFAULT.
     */
    public final List<SceneSticker> getSceneStickers() {
        return this.scene_sticker != null ? this.scene_sticker : Collections.emptyList();
    }

    public final List<ExtraEvent> getExtraEvents() {
        return this.extra_event != null ? this.extra_event : Collections.emptyList();
    }

    // Version 2 -> 3: multiface action hints become action_hint_image entries.
    public final void upgradeVersion() {
        // Versions 3 to 5 keep action_hint_image as read; for version 2 it is overwritten with the
        // multiface names found, or with null when there are none.
        if (this.version == 2) {
            this.version = 3;
            List<String> actionHints = this.action_hint;

            List<String> images = null;
            // A null cache forces a fresh parse; the result is never null, so the check below
            // always passes, and it holds at most two hints.
            List<ActionHint> hints = resolveEnumList(actionHints, null, ActionHint.NONE);
            if (hints != null) {
                List<String> enumList = new ArrayList();
                Iterator hintIterator = hints.iterator();
                while (hintIterator.hasNext()) {
                    ActionHint actionHint = (ActionHint) hintIterator.next();
                    String hint = null;
                    // Only the two multiface hints map to image names; e.g. hints [MULTIFACE3,
                    // MOUTH_OPEN] yield just "multiface3".
                    switch (actionHint) {
                        case MULTIFACE: {
                            hint = "multiface";
                            break;
                        }
                        case MULTIFACE3: {
                            hint = "multiface3";
                            break;
                        }
                    }

                    if (hint != null) {
                        enumList.add(hint);
                    }
                }
                images = !enumList.isEmpty() ? enumList : images;
                this.action_hint_image = images;
            }
        }

    }

    /**
     * The first call parses action_hint and stores the result in actions; later calls return that
     * list even if action_hint has since changed.
     */
    public final List<ActionHint> getActionHints() {
        return this.actions = resolveEnumList(this.action_hint, this.actions, ActionHint.NONE);
    }

    @Override
    public final String toString() {
        return Codec.GSON.toJson(this);
    }

    /**
     * A non-null cache is returned as is. Otherwise each string is mapped by
     * EnumParser.of(fallback), entries equal to the fallback are removed and only the first two
     * remaining are kept, in a Guava ImmutableList; a null strList gives an immutable empty list.
     */
    public static <T extends Enum<T>> List<T> resolveEnumList(List<String> strList, List<T> cache, T fallback) {
        if (cache != null) {
            return cache;
        } else {
            return strList == null ? Collections.emptyList() :
                    FluentIterable.from(strList).transform(EnumParser.of(fallback)).filter(EnumNotEqualPredicate.create(fallback)).limit(2).toList();
        }
    }

    /**
     * Same as parseEnum, with the arguments in the other order.
     */
    public static Enum parseEnumFirst(Enum defaultValue, String name) {
        return valueOfSafe(name, defaultValue);
    }

    public static Enum parseEnum(String name, Enum defaultValue) {
        return valueOfSafe(name, defaultValue);
    }

    /**
     * Uppercases with Locale.US so the match does not depend on the device locale; a null or
     * unknown name is logged and t is returned. t must not be null, since its class selects the
     * enum.
     */
    public static <T extends Enum<T>> T valueOfSafe(String name, T t) {
        try {
            return Enum.valueOf((Class<T>) t.getClass(), name.toUpperCase(Locale.US));
        } catch (Throwable ignored) {
            Logger.warn("FunStickerTemplate", "The name doesn't exist in input enum!!! class=" + t.getClass() + ", name=" + name);
            return t;
        }
    }

    /**
     * Reference comparison suffices because each enum constant is a single instance.
     */
    public static boolean notEqual(Enum left, Enum right) {
        return right != left;
    }
}
