/*
 * Carries one flag, whether the earring setting is for the left side, as a VtoSetting.Parameter
 * that an EffectId can hold. The Builder collects the flag, and build() passes it to the
 * constructor.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class EarringParameter implements VtoSetting.Parameter
{
    public final boolean left;

    public EarringParameter(@NonNull Builder builder)
    {
        this.left = Builder.getLeft(builder);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper("EarringParameter")
                .add("isLeft", left)
                .toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        /**
         * Defaults to false, so a builder built without calling isLeft gives left = false.
         */
        public boolean left;

        public static boolean getLeft(@NonNull Builder builder)
        {
            return builder.left;
        }

        public final Builder isLeft(boolean left)
        {
            this.left = left;
            return this;
        }

        public EarringParameter build()
        {
            return new EarringParameter(this);
        }
    }
}
