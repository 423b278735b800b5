/*
 * Adapts AbstractNailVtoApplier.applyLookObjectTask into an RxJava Function. The applier, id and
 * name are fixed at construction, and each LookCollection arriving in the stream is passed along
 * with them.
 */
package com.renvivel.perfectlib;

public final class ApplierSettingFunction implements io.reactivex.functions.Function {
    public final AbstractNailVtoApplier applier;
    public final int id;
    public final String name;

    public ApplierSettingFunction(AbstractNailVtoApplier abstractNailVtoApplier, int i, String str) {
        this.applier = abstractNailVtoApplier;
        this.id = i;
        this.name = str;
    }

    public static io.reactivex.functions.Function create(AbstractNailVtoApplier abstractNailVtoApplier, int i, String str) {
        return new ApplierSettingFunction(abstractNailVtoApplier, i, str);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The cast requires a MakeupModels.Looks.LookCollection, so any other input throws
        // ClassCastException before the task runs.
        return AbstractNailVtoApplier.applyLookObjectTask(this.applier, this.id, this.name, (MakeupModels.Looks.LookCollection) obj);
    }
}
