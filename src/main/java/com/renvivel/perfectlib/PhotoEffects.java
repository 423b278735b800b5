package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.renvivel.perfectlib.makeup.EffectCatalog;
import com.renvivel.perfectlib.makeup.EffectRepository;
import com.renvivel.perfectlib.reactive.TaskSingles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.makeup2.MakeupData;
import app.thread.ThreadMode;
import beauty.ContourSide;
import beauty.MakeupType;
import sku.SkuRecord;

/**
 * The photo's makeup steps between {@link PhotoMakeupInternal} and its engine: what to apply is
 * turned into {@link EffectCatalog} commands, and what is on is read from the
 * {@link EffectRepository}. The reads run as tasks on the photo's frame thread, where the commands
 * run too.
 */
public final class PhotoEffects {

    private PhotoEffects() {
    }

    /**
     * One effect of an apply: its beauty mode, its id (null for a reshape, which has no effect id)
     * and the command that puts it on the photo.
     */
    public static final class AppliedEffect implements EffectCatalog.CommandBuilder {
        public final MakeupType beautyMode;
        public final EffectId effectId;
        public final EffectCatalog.Command command;

        public AppliedEffect(MakeupType beautyMode, EffectId effectId, EffectCatalog.Command command) {
            this.beautyMode = beautyMode;
            this.effectId = effectId;
            this.command = command;
        }

        @Override
        public EffectCatalog.Command build() {
            return command;
        }
    }

    /** The commands of one apply, run as one, and the ids they put on. */
    public static final class ApplyResult {
        public final EffectCatalog.Command command;
        public final List<EffectId> effectIds;

        public ApplyResult(EffectCatalog.Command command, List<EffectId> effectIds) {
            this.command = command;
            this.effectIds = effectIds;
        }
    }

    /** The looks whose effects are on the photo as the look put them. */
    public static final class LookTracker {
        private final Set<String> lookGuids = Collections.newSetFromMap(new ConcurrentHashMap<>());

        public void add(String lookGuid) {
            lookGuids.add(lookGuid);
        }

        public void clear() {
            lookGuids.clear();
        }

        public boolean contains(String lookGuid) {
            return lookGuids.contains(lookGuid);
        }
    }

    /**
     * The ids of the given modes that are on. The task is handed to the dispatcher (the frame
     * thread) when the result is subscribed. The ids are those given at apply time, in preview mode
     * as much as in any other.
     */
    public static io.reactivex.Single<List<EffectId>> getEffectIds(final Set<MakeupType> beautyModes,
                                                                   final EffectRepository repository,
                                                                   final PhotoMakeup.Session session,
                                                                   final io.reactivex.functions.Consumer dispatcher,
                                                                   final boolean previewMode) {
        return io.reactivex.Single.defer(() -> {
            ListenableFutureTask<List<EffectId>> task = ListenableFutureTask.create(() -> repository.getEffectIds(beautyModes));
            dispatcher.accept(task);
            return TaskSingles.from(task, ThreadMode.ANY);
        });
    }

    /** The reshape effects that are on, with their intensities. */
    @SuppressWarnings("unchecked")
    public static ListenableFutureTask<List<ReshapeEffectId>> getReshapeEffectIdsTask(final EffectRepository repository) {
        return ListenableFutureTask.create(SourceReshapeEffectIdsCallable.create(repository.state));
    }

    /**
     * The intensities of the effects that are on: one per colour where the effect has colours,
     * else the effect's own.
     */
    public static ListenableFutureTask<Map<PerfectEffect, int[]>> getIntensitiesTask(final PhotoMakeup.Session session,
                                                                                     final EffectRepository repository) {
        return getIntensitiesTask(repository);
    }

    /** The same over any session's repository (the live camera's too). */
    public static ListenableFutureTask<Map<PerfectEffect, int[]>> getIntensitiesTask(final EffectRepository repository) {
        return ListenableFutureTask.create(() -> {
            Map<PerfectEffect, int[]> intensities = new LinkedHashMap<>();
            for (EffectId effectId : repository.getEffectIds(EffectCatalog.BEAUTY_MODES)) {
                MakeupType beautyMode = effectId.type.beautyMode;
                List<MakeupData.ColorItem> colors = repository.state.getEffectMetadata(beautyMode);
                int[] values;
                if (colors == null || colors.isEmpty()) {
                    values = new int[]{repository.getIntensity(beautyMode)};
                } else {
                    values = new int[colors.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = colors.get(i).intensity;
                    }
                }
                intensities.put(effectId.type, values);
            }
            return intensities;
        });
    }

    /**
     * The product ids of the effects that are on: the runnable to hand to the engine, and the
     * result it gives (the same task).
     */
    public static Pair<Runnable, ListenableFuture<List<ProductId>>> getProductIds(final Set<MakeupType> beautyModes,
                                                                                  final EffectRepository repository,
                                                                                  final boolean previewMode) {
        ListenableFutureTask<List<ProductId>> task = ListenableFutureTask.create(() -> {
            List<ProductId> productIds = new ArrayList<>();
            for (EffectId effectId : repository.getEffectIds(beautyModes)) {
                productIds.add(new ProductId(effectId));
            }
            return productIds;
        });
        return Pair.create(task, task);
    }

    /**
     * One command of a list: a PerfectEffect is taken off, a command (a reshape) is run as it is.
     */
    public static EffectCatalog.Command toCommand(EffectCatalog catalog, EffectRepository repository, List<?> items) {
        List<EffectCatalog.Command> commands = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof PerfectEffect) {
                commands.add(catalog.createClearCommand(((PerfectEffect) item).beautyMode));
            } else {
                commands.add((EffectCatalog.Command) item);
            }
        }
        return new EffectCatalog.CommandList(commands);
    }

    public static EffectCatalog.Command toIntensityCommand(EffectCatalog catalog, Map<PerfectEffect, int[]> intensities) {
        List<EffectCatalog.Command> commands = new ArrayList<>();
        for (Map.Entry<PerfectEffect, int[]> entry : intensities.entrySet()) {
            commands.add(catalog.createIntensityCommand(entry.getKey().beautyMode, entry.getValue()));
        }
        return new EffectCatalog.CommandList(commands);
    }

    /** The reshape commands of the given strengths, each checked against its effect's range. */
    public static List<EffectCatalog.Command> toReshapeList(EffectCatalog catalog, EffectRepository repository,
                                                           Map<ReshapeEffect, Integer> intensities) {
        List<EffectCatalog.Command> commands = new ArrayList<>();
        for (Map.Entry<ReshapeEffect, Integer> entry : intensities.entrySet()) {
            ReshapeEffect effect = entry.getKey();
            int intensity = effect.checkAndGetValidIntensity(entry.getValue(), effect.name());
            commands.add(catalog.createReshapeCommand(effect.beautyMode, intensity));
        }
        return commands;
    }

    /**
     * Each setting resolved against its SKU (its beauty mode, pattern and colours) into an effect
     * of the given face. Runs on an io thread: the SKUs are read from the database.
     */
    public static io.reactivex.Single<List<AppliedEffect>> applyVtoSettings(final EffectCatalog catalog,
                                                                          final EffectRepository repository,
                                                                          final int faceIndex,
                                                                          final int splitIndex,
                                                                          final List<VtoSetting> vtoSettings,
                                                                          final EffectConfig effectConfig) {
        return io.reactivex.Single.fromCallable(() -> {
            List<AppliedEffect> effects = new ArrayList<>();
            for (VtoSetting setting : vtoSettings) {
                SkuRecord sku = ApplyEffectUtility.querySku(setting);
                ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.generateApplySkuInfo(setting, sku);
                PerfectEffect type = PerfectEffect.of(info.beautyMode, ContourSide.of(info.beautyMode, sku.getSubType()));
                EffectId effectId = EffectId.builder(type)
                        .setSkuSetGuid(setting.skuSetGuid)
                        .setProductGuid(helper.SkuSetHelper.isSkuSet(setting.skuSetGuid) ? "" : setting.productGuid)
                        .setSkuGuid(setting.skuGuid)
                        .setWearingStyleGuid(setting.wearingStyleGuid)
                        .setColors(info.colors)
                        .setIntensities(intensitiesOf(info.colors))
                        .setEffectConfig(effectConfig)
                        .build();
                effects.add(new AppliedEffect(info.beautyMode, effectId, catalog.createApplyCommand(effectId, info.patternGuid, info.colors, faceIndex)));
            }
            return effects;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * The ids as given, each on the given face, and the reshape strengths. Fun sticker ids are
     * not among them: the caller leaves them out.
     */
    public static io.reactivex.Single<List<AppliedEffect>> applyEffectIds(final EffectCatalog catalog,
                                                                        final EffectRepository repository,
                                                                        final boolean funStickerProcessing,
                                                                        final Collection<EffectId> effectIds,
                                                                        final Iterable<ReshapeEffectId> reshapeEffectIds,
                                                                        final int faceIndex,
                                                                        final int splitIndex) {
        return io.reactivex.Single.fromCallable(() -> {
            List<AppliedEffect> effects = new ArrayList<>();
            for (EffectId effectId : effectIds) {
                effects.add(new AppliedEffect(effectId.type.beautyMode, effectId, catalog.createApplyCommand(effectId, effectId.patternGuid, effectId.colors, faceIndex)));
            }
            for (ReshapeEffectId reshapeEffectId : reshapeEffectIds) {
                MakeupType beautyMode = reshapeEffectId.type.beautyMode;
                effects.add(new AppliedEffect(beautyMode, null, catalog.createReshapeCommand(beautyMode, reshapeEffectId.intensity)));
            }
            return effects;
        });
    }

    /**
     * A look replaces the makeup: every beauty mode is taken off, then each effect of the look is
     * put on the given face.
     */
    public static ListenableFuture<EffectCatalog.Command> createLookTask(EffectCatalog catalog, EffectRepository repository,
                                                                         MakeupData.LookCollection look, int faceIndex, int splitIndex) {
        List<EffectCatalog.Command> commands = new ArrayList<>();
        for (MakeupType beautyMode : EffectCatalog.BEAUTY_MODES) {
            commands.add(catalog.createClearCommand(beautyMode));
        }
        for (MakeupData.Effect effect : look.getEffects()) {
            List<MakeupData.ColorItem> colors = effect.getColors() == null ? Collections.emptyList() : effect.getColors();
            EffectId effectId = EffectId.builder(effectOf(effect.getType()))
                    .setProductGuid(effect.externalGuid)
                    .setColors(colors)
                    .setIntensities(intensitiesOf(colors))
                    .build();
            commands.add(catalog.createApplyCommand(effectId, effect.getId(), colors, faceIndex));
        }
        return Futures.immediateFuture(new EffectCatalog.CommandList(commands));
    }

    /** One command of the effects whose mode is among the given ones, and of the reshapes. */
    public static ApplyResult toApplyResult(Set<MakeupType> beautyModes, EffectCatalog catalog, List<?> effects,
                                            boolean funStickerProcessing) {
        List<EffectCatalog.Command> commands = new ArrayList<>();
        List<EffectId> effectIds = new ArrayList<>();
        for (Object item : effects) {
            AppliedEffect effect = (AppliedEffect) item;
            if (beautyModes.contains(effect.beautyMode) || isReshape(effect.beautyMode)) {
                commands.add(effect.build());
                if (effect.effectId != null) {
                    effectIds.add(effect.effectId);
                }
            }
        }
        return new ApplyResult(new EffectCatalog.CommandList(commands), effectIds);
    }

    /**
     * After SKUs or effect ids are put on, a look they change is no longer on as the look put it.
     */
    public static io.reactivex.SingleTransformer<ApplyResult, ApplyResult> trackLooks(final LookTracker lookTracker,
                                                                                     final EffectRepository repository) {
        return upstream -> upstream.doOnSuccess(result -> {
            if (!result.effectIds.isEmpty()) {
                lookTracker.clear();
            }
        });
    }

    /** The first effect of a beauty mode (a look's contour is the highlighter). */
    static PerfectEffect effectOf(MakeupType beautyMode) {
        for (PerfectEffect effect : PerfectEffect.values()) {
            if (effect.beautyMode == beautyMode) {
                return effect;
            }
        }
        return PerfectEffect.of(beautyMode, ContourSide.NONE);
    }

    static boolean isReshape(MakeupType beautyMode) {
        for (ReshapeEffect effect : ReshapeEffect.values()) {
            if (effect.beautyMode == beautyMode) {
                return true;
            }
        }
        return false;
    }

    static List<Integer> intensitiesOf(List<MakeupData.ColorItem> colors) {
        List<Integer> intensities = new ArrayList<>();
        for (MakeupData.ColorItem color : colors) {
            intensities.add(color.intensity);
        }
        return intensities;
    }
}
