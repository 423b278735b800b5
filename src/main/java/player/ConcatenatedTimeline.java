/*
 * Presents a sequence of child n_2 objects as one combined n_2 by translating window indices,
 * period indices and uids between the combined range and each child's range. Subclasses supply the
 * lookups: child index by period, window or uid, each child's first period and window index, its
 * uid and its n_2. The methods here subtract those offsets before delegating to the child and add
 * them back to the child's answers. Combined uids are Pairs of child uid and child-level uid. With
 * isAtomic set, shuffle is forced off and repeatMode 1 is turned into 2.
 */
package player;

import android.util.Pair;

import c9.l0_2;

import com.fentavio.peltedor.exoplayer2.common.n_2;

public abstract class ConcatenatedTimeline extends n_2 {
    public final boolean isAtomic;
    public final l0_2 shuffleOrder;
    public final int childCount;

    public ConcatenatedTimeline(boolean isAtomic, l0_2 shuffleOrder) {
        this.isAtomic = isAtomic;
        this.shuffleOrder = shuffleOrder;
        // Child count comes from shuffleOrder.a(); unshuffled navigation treats children as
        // indices 0 to childCount - 1.
        this.childCount = shuffleOrder.a();
    }

    public static Object getSecond(Object pair) {
        return ((Pair<?, ?>)pair).second;
    }

    public static Object getFirst(Object pair) {
        return ((Pair<?, ?>)pair).first;
    }

    public static Object createPair(Object first, Object second) {
        return Pair.create(first, second);
    }

    public abstract int getChildIndexByPeriod(int periodIndex);

    public abstract int getChildIndexByUid(Object uid);

    public abstract int getChildIndexByWindow(int windowIndex);

    public abstract Object getChildUid(int childIndex);

    public abstract int getFirstPeriodIndex(int childIndex);

    public abstract int getFirstWindowIndex(int childIndex);

    public abstract n_2 getChildTimeline(int childIndex);

    /**
     * Callers in this class pass child indices. Unshuffled, it steps one child forward and returns
     * -1 after the last one; with childCount 3, 1 gives 2 and 2 gives -1. Shuffled, it defers to
     * shuffleOrder.d.
     */
    public final int getNextWindowIndex(int currentWindowIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return shuffleOrder.d(currentWindowIndex);
        }
        return currentWindowIndex < childCount - 1 ? currentWindowIndex + 1 : -1;
    }

    /**
     * Mirror of getNextWindowIndex: unshuffled, 0 gives -1; shuffled, it defers to shuffleOrder.c.
     */
    public final int getPreviousWindowIndex(int currentWindowIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return shuffleOrder.c(currentWindowIndex);
        }
        return currentWindowIndex > 0 ? currentWindowIndex - 1 : -1;
    }

    @Override
    public int e(boolean shuffleModeEnabled) {
        if (childCount == 0) {
            return -1;
        }
        int nextWindowIndex;
        boolean shuffleModeEnabled2 = isAtomic ? false : shuffleModeEnabled;
        if (shuffleModeEnabled2) {
            nextWindowIndex = shuffleOrder.g();
        }
        else {
            nextWindowIndex = 0;
        }
        while (getChildTimeline(nextWindowIndex).u()) {
            nextWindowIndex = getNextWindowIndex(nextWindowIndex, shuffleModeEnabled2);
            if (nextWindowIndex != -1) {
                continue;
            }
            return -1;
        }
        return getFirstWindowIndex(nextWindowIndex) + getChildTimeline(nextWindowIndex).e(shuffleModeEnabled2);
    }

    @Override
    public final int f(Object uid) {
        if (! (uid instanceof Pair)) {
            return -1;
        }
        Pair uidPair = (Pair) uid;
        Object childUid = getFirst(uidPair);
        Object childPeriodUid = getSecond(uidPair);
        int childIndex = getChildIndexByUid(childUid);
        if (childIndex == -1) {
            return -1;
        }
        int childPeriodIndex = getChildTimeline(childIndex).f(childPeriodUid);
        return childPeriodIndex == -1 ? -1 : getFirstPeriodIndex(childIndex) + childPeriodIndex;
    }

    @Override
    public int g(boolean shuffleModeEnabled) {
        int lastChildIndex;
        if (childCount == 0) {
            return -1;
        }
        boolean enabled = isAtomic ? false : shuffleModeEnabled;
        if (enabled) {
            lastChildIndex = shuffleOrder.e();
        }
        else {
            lastChildIndex = childCount - 1;
        }
        while (getChildTimeline(lastChildIndex).u()) {
            lastChildIndex = getPreviousWindowIndex(lastChildIndex, enabled);
            if (lastChildIndex != -1) {
                continue;
            }
            return -1;
        }
        return getFirstWindowIndex(lastChildIndex) + getChildTimeline(lastChildIndex).g(enabled);
    }

    @Override
    public int i(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int i;
        if (isAtomic) {
            boolean z = false;
            // Atomic case: mode 1 is handled as 2, and shuffle is turned off for the child calls
            // and for stepping between children.
            if (repeatMode == 1) {
                i = 2;
            } else {
                i = repeatMode;
            }
            shuffleModeEnabled = z;
        } else {
            i = repeatMode;
        }
        int childIndex = getChildIndexByWindow(windowIndex);
        int firstWindowIndex = getFirstWindowIndex(childIndex);
        int nextChildTimeline = getChildTimeline(childIndex).i(windowIndex - firstWindowIndex, i == 2 ? 0 : i, shuffleModeEnabled);
        if (nextChildTimeline != -1) {
            return firstWindowIndex + nextChildTimeline;
        }
        int nextChildIndex = getNextWindowIndex(childIndex, shuffleModeEnabled);
        while (nextChildIndex != -1 && getChildTimeline(nextChildIndex).u()) {
            nextChildIndex = getNextWindowIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            return getFirstWindowIndex(nextChildIndex) + getChildTimeline(nextChildIndex).e(shuffleModeEnabled);
        }
        return i == 2 ? e(shuffleModeEnabled) : -1;
    }

    @Override
    public final b_2 k(int periodIndex, b_2 period, boolean setIds) {
        int childIndex = getChildIndexByPeriod(periodIndex);
        int firstWindowInChildIndex = getFirstWindowIndex(childIndex);
        int firstPeriodIndex = getFirstPeriodIndex(childIndex);
        getChildTimeline(childIndex).k(periodIndex - firstPeriodIndex, period, setIds);
        period.d += firstWindowInChildIndex;
        if (setIds) {
            period.c = createPair(getChildUid(childIndex), s8.a_2.e(period.c));
        }
        return period;
    }

    @Override
    public final b_2 l(Object periodUid, b_2 period) {
        Object childUid = getFirst(periodUid);
        Object childPeriodUid = getSecond(periodUid);
        int childIndex = getChildIndexByUid(childUid);
        int firstWindowInChildIndex = getFirstWindowIndex(childIndex);
        getChildTimeline(childIndex).l(childPeriodUid, period);
        period.d += firstWindowInChildIndex;
        period.c = periodUid;
        return period;
    }

    @Override
    public int p(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int i = 0;
        if (this.isAtomic) {
            boolean z = false;
            if (repeatMode == 1) {
                i = 2;
            } else {
                i = repeatMode;
            }
            shuffleModeEnabled = z;
        } else {
            i = repeatMode;
        }
        int childIndex = getChildIndexByWindow(windowIndex);
        int childIndexByWindow2 = getFirstWindowIndex(childIndex);
        int previousChildTimeline = getChildTimeline(childIndex).p(windowIndex - childIndexByWindow2, i == 2 ? 0 : i, shuffleModeEnabled);
        if (previousChildTimeline != -1) {
            return childIndexByWindow2 + previousChildTimeline;
        }
        int previousChildIndex = getPreviousWindowIndex(childIndex, shuffleModeEnabled);
        while (previousChildIndex != -1 && getChildTimeline(previousChildIndex).u()) {
            previousChildIndex = getPreviousWindowIndex(previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != -1) {
            return getFirstWindowIndex(previousChildIndex) + getChildTimeline(previousChildIndex).g(shuffleModeEnabled);
        }
        return i == 2 ? g(shuffleModeEnabled) : -1;
    }

    @Override
    public final Object q(int periodIndex) {
        int childIndex = getChildIndexByPeriod(periodIndex);
        int firstPeriodIndexInChild = getFirstPeriodIndex(childIndex);
        Object childPeriodUid = getChildTimeline(childIndex).q(periodIndex - firstPeriodIndexInChild);
        return createPair(getChildUid(childIndex), childPeriodUid);
    }

    @Override
    public final d_2 s(int windowIndex, d_2 window, long defaultPositionProjectionUs) {
        int childIndex = getChildIndexByWindow(windowIndex);
        int firstWindowIndex = getFirstWindowIndex(childIndex);
        int firstPeriodIndex = getFirstPeriodIndex(childIndex);
        getChildTimeline(childIndex).s(windowIndex - firstWindowIndex, window, defaultPositionProjectionUs);
        Object childUid = getChildUid(childIndex);
        window.a = !d_2.s.equals(window.a) ? createPair(childUid, window.a) : childUid;
        window.p += firstPeriodIndex;
        window.q += firstPeriodIndex;
        return window;
    }
}
