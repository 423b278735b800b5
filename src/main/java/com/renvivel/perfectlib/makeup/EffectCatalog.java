package com.renvivel.perfectlib.makeup;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.renvivel.perfectlib.EffectId;
import com.renvivel.perfectlib.PerfectEffect;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupData;
import app.makeup2.MakeupSessionState;
import beauty.MakeupType;

/**
 * The commands that change a photo's makeup. A command is an effect configuration of the
 * session's pipeline: the photo's frame thread applies it and then renders the photo, so the
 * session state never changes while a frame is drawn.
 */
public final class EffectCatalog {
    /**
     * The beauty modes of the face effects; hand try-on (nails, ring, watch, bracelet) and fun
     * stickers have appliers of their own.
     */
    public static final Set<MakeupType> BEAUTY_MODES;

    static {
        EnumSet<MakeupType> modes = EnumSet.noneOf(MakeupType.class);
        for (PerfectEffect effect : PerfectEffect.values()) {
            modes.add(effect.beautyMode);
        }
        modes.removeAll(EnumSet.of(MakeupType.UNDEFINED, MakeupType.NAIL, MakeupType.RING, MakeupType.WATCH, MakeupType.BRACELET));
        BEAUTY_MODES = Sets.immutableEnumSet(modes);
    }

    public final EffectApplier pipeline;
    public final EffectRepository repository;

    public EffectCatalog(EffectApplier pipeline, EffectRepository repository) {
        this.pipeline = pipeline;
        this.repository = repository;
    }

    public abstract static class Command extends EffectApplier.Feature2 {
    }

    /** Something that makes a command. */
    public interface CommandBuilder {
        Command build();
    }

    /** Several commands applied in order. */
    public static final class CommandList extends Command {
        public final List<Command> commands;

        public CommandList(Collection<? extends Command> commands) {
            this.commands = ImmutableList.copyOf(commands);
        }

        @Override
        public void apply() {
            for (Command command : commands) {
                command.apply();
            }
        }
    }

    /** Whether the licence and the pipeline let the mode be drawn. */
    boolean isDrawn(MakeupType beautyMode) {
        return !EffectApplier.ConfigBuilder.isSkipped(pipeline.getBuilder(beautyMode)) && pipeline.isEffectSupported(beautyMode);
    }

    /** Takes a beauty mode off the photo. */
    public Command createClearCommand(final MakeupType beautyMode) {
        return new Command() {
            @Override
            public void apply() {
                MakeupSessionState state = pipeline.getSession();
                state.disableEffect(beautyMode);
                state.putAttachedObject(beautyMode, null);
                state.putEffectMetadataList(beautyMode, null);
                repository.removeEffectId(beautyMode);
            }
        };
    }

    /**
     * Puts an effect on one face: its pattern, its colours and its intensity (the id's first
     * intensity, else the first colour's, else the mode's default). An effect the licence does not
     * cover is taken off instead.
     */
    public Command createApplyCommand(final EffectId effectId, final String patternGuid,
                                      final List<MakeupData.ColorItem> colors, final int faceIndex) {
        final MakeupType beautyMode = effectId.type.beautyMode;
        return new Command() {
            @Override
            public void apply() {
                if (!isDrawn(beautyMode)) {
                    createClearCommand(beautyMode).apply();
                    return;
                }
                MakeupSessionState state = pipeline.getSession();
                state.putPrimaryTag(beautyMode, patternGuid);
                state.putEffectMetadataList(beautyMode, colors);
                int intensity;
                if (!effectId.intensities.isEmpty()) {
                    intensity = effectId.intensities.get(0);
                } else if (!colors.isEmpty() && colors.get(0).intensity >= 0) {
                    intensity = colors.get(0).intensity;
                } else {
                    intensity = MakeupSessionState.defaultIntensity(beautyMode);
                }
                state.setIntensity(beautyMode, intensity);
                pipeline.getBuilder(beautyMode).getFaceSetting(faceIndex).a = patternGuid == null ? "" : patternGuid;
                state.enableEffect(beautyMode);
                repository.putEffectId(beautyMode, effectId);
            }
        };
    }

    /** Sets the intensities of an effect that is on: the mode's and each colour's, in order. */
    public Command createIntensityCommand(final MakeupType beautyMode, final int[] intensities) {
        return new Command() {
            @Override
            public void apply() {
                MakeupSessionState state = pipeline.getSession();
                if (intensities.length == 0 || !state.isEnabled(beautyMode)) {
                    return;
                }
                state.setIntensity(beautyMode, intensities[0]);
                List<MakeupData.ColorItem> colors = state.getEffectMetadata(beautyMode);
                if (colors != null) {
                    for (int i = 0; i < colors.size() && i < intensities.length; i++) {
                        colors.get(i).intensity = intensities[i];
                    }
                }
            }
        };
    }

    /** Sets a reshape strength and turns the reshape on, where the licence covers it. */
    public Command createReshapeCommand(final MakeupType beautyMode, final int intensity) {
        return new Command() {
            @Override
            public void apply() {
                if (isDrawn(beautyMode)) {
                    pipeline.setFeatureValue(beautyMode, intensity);
                }
            }
        };
    }
}
