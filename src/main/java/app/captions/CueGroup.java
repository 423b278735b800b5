/*
 * Holds an immutable list of TextCue objects and rebuilds one from a Bundle, where the cues sit as
 * a list of nested Bundles under the key for field 0.
 */
package app.captions;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class CueGroup implements Bundleable {
    public static final CueGroup EMPTY = new CueGroup(ImmutableList.of());
    public static final Bundleable.Creator<CueGroup> CREATOR = bundle -> fromBundle(bundle);

    public final ImmutableList<TextCue> cues;

    public CueGroup(List<TextCue> cues) {
        // ImmutableList.copyOf takes a snapshot, so later changes to the caller's list don't reach
        // the group; a null element makes it throw.
        this.cues = ImmutableList.copyOf(cues);
    }

    public static final CueGroup fromBundle(Bundle bundle) {
        ArrayList<Bundle> arrayList = bundle.getParcelableArrayList(keyForField(0));
        // A missing key gives a group with no cues, and each nested Bundle becomes a TextCue
        // through TextCue.CREATOR.
        ImmutableList cues = arrayList == null ? ImmutableList.of()
            : BundleableUtil.fromBundleList(TextCue.CREATOR, arrayList);
        return new CueGroup(cues);
    }

    public static String keyForField(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
