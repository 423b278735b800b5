/*
 * Pairs one face's rectangle with its alignment data and an index. The rectangle and alignment
 * data are public and non-final, so they can be replaced after construction, while the index is
 * fixed; the getters return whatever is current.
 */
package com.renvivel.perfectlib;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class FaceData
{
    @NonNull
    public Rect faceRect;
    @NonNull
    public FaceAlignmentData alignmentData;
    public final int index;

    public FaceData(@NonNull Rect faceRect, @NonNull FaceAlignmentData alignmentData, int index)
    {
        this.faceRect = faceRect;
        this.alignmentData = alignmentData;
        this.index = index;
    }

    @NonNull
    public final Rect getFaceRect()
    {
        return faceRect;
    }

    @NonNull
    public final FaceAlignmentData getFaceAlignmentData()
    {
        return alignmentData;
    }
}
