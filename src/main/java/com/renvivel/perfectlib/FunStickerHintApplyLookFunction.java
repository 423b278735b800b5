/*
 * Maps a LookCollection to the result of MakeupCamInternal.handleFunStickerHint. The helper, int
 * index, string and action-hint callback are fixed at creation, so one instance handles every look
 * it receives with the same index, string and callback. Only the LookCollection changes from one
 * apply call to the next.
 */
package com.renvivel.perfectlib;

import app.makeup2.MakeupData;
import io.reactivex.functions.Function;

/**
 * Applies a loaded LookCollection through MakeupCamInternal.handleFunStickerHint, using the helper,
 * index, text and callback fixed at construction.
 */
public final class FunStickerHintApplyLookFunction
    implements Function
{
    public final MakeupCamInternal helper;
    /**
     * Passed unchanged as the second argument of handleFunStickerHint; no range check happens
     * here.
     */
    public final int index;
    public final String text;
    public final VtoApplier.FunStickerActionHintCallback callback;

    public FunStickerHintApplyLookFunction(MakeupCamInternal helper, int index, String text, VtoApplier.FunStickerActionHintCallback callback)
    {
        this.helper = helper;
        this.index = index;
        this.text = text;
        this.callback = callback;
    }

    public static Function create(MakeupCamInternal helper, int index, String text, VtoApplier.FunStickerActionHintCallback callback)
    {
        return new FunStickerHintApplyLookFunction(helper, index, text, callback);
    }

    @Override
    public final Object apply(Object input)
    {
        // The input is cast to MakeupData.LookCollection by its fully qualified name, and any
        // other type throws ClassCastException.
        return MakeupCamInternal.handleFunStickerHint(this.helper, this.index, this.text, this.callback, (app.makeup2.MakeupData.LookCollection)input);
    }
}
