/*
 * Presents face alignment results as feature points, a rotation and a validity flag. of() is the
 * entry point. It returns the shared EMPTY instance for missing or invalid data, and otherwise an
 * AlignedFaceData holding its own ShowAlignData, so callers can read all three values without null
 * checks.
 */
package com.renvivel.perfectlib;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyberlink.clgpuimage.cosmetic.CLShowAlignFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Collections;
import java.util.List;

@Keep
@KeepPublicClassMembers
public abstract class FaceAlignmentData
{
    public static final FaceAlignmentData EMPTY = new EmptyFaceAlignmentData();

    /**
     * Private, so only the nested AlignedFaceData and EmptyFaceAlignmentData can extend this
     * class.
     */
    private FaceAlignmentData()
    {

    }

    @NonNull
    public static FaceAlignmentData of(@Nullable CLShowAlignFilter.ShowAlignData alignData)
    {
        // Example: null, or data whose m_is_data_valid is false, both yield EMPTY, which reports
        // no points, rotation 0 and not valid.
        return alignData == null || !alignData.m_is_data_valid ? EMPTY : new AlignedFaceData(alignData);
    }

    @NonNull
    public abstract List<PointF> getFeaturePoints();

    public abstract int getRotation();

    /**
     * Returns {@code true} if the face alignment data is valid.
     */
    public abstract boolean isValid();

    public static final class AlignedFaceData extends FaceAlignmentData
    {
        @NonNull
        public final CLShowAlignFilter.ShowAlignData alignData;

        public AlignedFaceData(@NonNull CLShowAlignFilter.ShowAlignData alignData)
        {
            // Fills a new ShowAlignData through Copy instead of keeping a reference to the
            // caller's object.
            this.alignData = new CLShowAlignFilter.ShowAlignData();
            this.alignData.Copy(alignData);
        }

        @NonNull
        @Override
        public List<PointF> getFeaturePoints()
        {
            // Returns the stored list itself, so changes a caller makes to it alter this object's
            // data.
            return alignData.m_face_align_data;
        }

        @Override
        public int getRotation()
        {
            return alignData.rotation;
        }

        @Override
        public boolean isValid()
        {
            return alignData.m_is_data_valid;
        }
    }

    public static final class EmptyFaceAlignmentData extends FaceAlignmentData
    {
        @NonNull
        @Override
        public List<PointF> getFeaturePoints()
        {
            return Collections.emptyList();
        }

        @Override
        public int getRotation()
        {
            return 0;
        }

        @Override
        public boolean isValid()
        {
            return false;
        }
    }
}
