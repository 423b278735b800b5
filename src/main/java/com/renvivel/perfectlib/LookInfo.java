/*
 * Describes one look by combining its metadata with look data found among the downloaded looks,
 * which are keyed by GUID. The look is resolved in the constructor and, while still missing, again
 * on each isDownloaded call. Name and description therefore switch from metadata to look data once
 * a matching entry is found. The thumbnail URL is fixed at construction.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Map;
import java.util.Objects;

import com.google.common.base.Strings;
import com.google.common.base.MoreObjects;
import app.makeup2.MakeupData.LookCollection;
import image.ImageUrlResolver;
import app.makeup.metadata.AlviRelMetadata;

@Keep
@KeepPublicClassMembers
public final class LookInfo
{
    @NonNull
    public final Map<String, LookCollection> downloadedLookDatas;
    @NonNull
    public final AlviRelMetadata alviRelMetadata;
    /**
     * Volatile so that a look stored by isDownloaded on one thread is seen by getName and
     * getDescription on other threads.
     */
    @Nullable
    public volatile LookCollection look;
    @NonNull
    public final String thumbnailUrl;

    public LookInfo(@NonNull Map<String, LookCollection> downloadedLookDatas,
             @NonNull AlviRelMetadata alviRelMetadata,
             @Nullable LookCollection look,
             @NonNull Configuration.ImageSource imageSource)
    {
        this.downloadedLookDatas = Objects.requireNonNull(downloadedLookDatas,
                "downloadedLookDatas can't be null");
        this.alviRelMetadata = Objects.requireNonNull(alviRelMetadata,
                "alviRelMetadata can't be null");
        this.look = look;
        if (this.look == null)
        {
            // Runs after alviRelMetadata is assigned, because getGuid reads it.
            this.look = downloadedLookDatas.get(getGuid());
        }

        // The thumbnail comes from the given look only, not from the one found in the map.
        this.thumbnailUrl = Strings.nullToEmpty(look != null
                ? ImageUrlResolver.resolve(imageSource, look.getThumbnail())
                : alviRelMetadata.getThumbnailUrl());
    }

    @NonNull
    public final AlviRelMetadata getAlviRelMetadata()
    {
        return alviRelMetadata;
    }

    @NonNull
    public final String getDescription()
    {
        return Strings.nullToEmpty(this.look != null
                ? this.look.getSecondaryName()
                : alviRelMetadata.getDescription());
    }

    @NonNull
    public final String getGuid()
    {
        return Strings.nullToEmpty(alviRelMetadata.getGuid());
    }

    @NonNull
    public final String getName()
    {
        return Strings.nullToEmpty(this.look != null
                ? this.look.getPrimary().getName()
                : alviRelMetadata.getName());
    }

    @NonNull
    public final String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    public final boolean isDownloaded()
    {
        // Example: built with look null and an empty map, this returns false. Once the map holds
        // an entry under getGuid(), the next call stores that entry and returns true, and later
        // calls keep that look.
        if (this.look == null)
        {
            this.look = downloadedLookDatas.get(getGuid());
        }
        return this.look != null;
    }

    @Override
    public String toString()
    {
        // Calling isDownloaded here can also fill in look as a side effect.
        return MoreObjects.toStringHelper(LookInfo.class)
                .add("Guid", getGuid())
                .add("Name", getName())
                .add("isDownloaded", isDownloaded())
                .toString();
    }
}
