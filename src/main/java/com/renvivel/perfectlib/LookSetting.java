/*
 * Wraps a look GUID in URI-encoded form. A Builder takes either a raw GUID through setLookGuid,
 * which the constructor encodes, or an existing LookSetting whose GUID is already encoded and is
 * kept as it is. The private flag lookGuidEncoded tells the constructor which case applies.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

import com.google.common.base.MoreObjects;
import app.util.UriUtils;

@Keep
@KeepPublicClassMembers
public final class LookSetting
{
    public final String lookGuid;

    public LookSetting(@NonNull Builder builder)
    {
        // Skipping the encoding for copied GUIDs keeps a rebuilt LookSetting from encoding its
        // value a second time.
        this.lookGuid = builder.lookGuidEncoded
                ? Builder.getLookGuid(builder)
                : UriUtils.encode(Builder.getLookGuid(builder));
    }

    @NonNull
    public static String lookGuidOf(@NonNull LookSetting lookSetting)
    {
        // Returns the stored, encoded form, the same value as getLookGuid.
        return lookSetting.lookGuid;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Creates a {@code LookSetting} with a look GUID.
     *
     * @see #builder()
     */
    @NonNull
    public static LookSetting create(@NonNull String lookGuid)
    {
        return new Builder().setLookGuid(lookGuid).build();
    }

    public final String getLookGuid()
    {
        return this.lookGuid;
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper("LookSetting")
                .add("lookGuid", lookGuid)
                .toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        public String lookGuid;

        /**
         * True only after the copy constructor; setLookGuid resets it to false.
         */
        private boolean lookGuidEncoded;

        public Builder()
        {

        }

        public Builder(@NonNull LookSetting lookSetting)
        {
            lookGuid = LookSetting.lookGuidOf(lookSetting);
            lookGuidEncoded = true;
        }

        @NonNull
        public static String getLookGuid(@NonNull Builder builder)
        {
            return builder.lookGuid;
        }

        /**
         * LOOK guid.
         */
        @NonNull
        public final Builder setLookGuid(@NonNull String lookGuid)
        {
            this.lookGuid = Objects.requireNonNull(lookGuid, "lookGuid can't be null");
            // Resetting the flag means a builder copied from a LookSetting and then given a new
            // raw GUID encodes that new value.
            this.lookGuidEncoded = false;
            return this;
        }

        public LookSetting build()
        {
            return new LookSetting(this);
        }
    }
}
