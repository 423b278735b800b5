package app.panel;

import java.util.List;

import app.makeup2.MakeupData;
import app.makeup2.MakeupSessionState;

/**
 * Prepares the effects of one type of a look into a session: each effect's pattern and its masks become session
 * assets, so the renderer finds them when the look is applied.
 */
public final class EffectPreparer implements io.reactivex.functions.Function<List<MakeupData.Effect>, io.reactivex.ObservableSource<MakeupData.Effect>> {
    public final MakeupSessionState session;

    public EffectPreparer(MakeupSessionState session) {
        this.session = session;
    }

    @Override
    public io.reactivex.ObservableSource<MakeupData.Effect> apply(List<MakeupData.Effect> effects) {
        return io.reactivex.Observable.fromIterable(effects)
                .map(effect -> {
                    PanelDataCenter.prepareMakeupCamPatternAndMasks(session, effect.getType(), effect.externalGuid);
                    return effect;
                })
                .subscribeOn(PanelDataCenter.getScheduler());
    }
}
