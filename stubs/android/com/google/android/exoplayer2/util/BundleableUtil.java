// Stand-in for ExoPlayer's BundleableUtil (ExoPlayer is not served): rebuilds a list of values from their Bundles.
package com.google.android.exoplayer2.util;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class BundleableUtil {
    private BundleableUtil() {
    }

    /** Each Bundle rebuilt by the creator, in the list's order. */
    public static <T extends Bundleable> ImmutableList<T> fromBundleList(Bundleable.Creator<T> creator, List<Bundle> bundles) {
        ImmutableList.Builder<T> values = ImmutableList.builder();
        for (Bundle bundle : bundles) {
            values.add(creator.fromBundle(bundle));
        }
        return values.build();
    }
}
