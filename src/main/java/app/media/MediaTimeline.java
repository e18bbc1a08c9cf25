/*
 * Abstract model of a playlist as an ordered list of windows, each spanning a contiguous range of
 * periods; subclasses supply counts, lookups and period UIDs. Window navigation takes a mode: 0
 * stops at the ends with -1, 1 returns the same index, and 2 wraps around. getNextPeriodIndex
 * crosses window boundaries using that logic. Lookups fill caller-supplied Window and PeriodInfo
 * holders, so each call overwrites the holder it is given. equals, hashCode and toBundle each
 * cover the windows, the periods and the forward window order.
 */
package app.media;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Objects;

public abstract class MediaTimeline implements Bundleable {

    public static final EmptyTimeline emptyWindow = new EmptyTimeline();
    public static final String fieldWindows = MediaUtil.fieldKey(0);
    public static final String fieldPeriods = MediaUtil.fieldKey(1);
    public static final String fieldNextIndices = MediaUtil.fieldKey(2);

    /**
     * Mirror of getNextWindowIndex. In mode 0 the first window has no predecessor (-1), mode 2
     * wraps to the last window, and mode 1 returns i unchanged; any other mode throws. The base
     * class ignores the boolean.
     */
    public int getPreviousWindowIndex(int i, int i2, boolean z) {
        if (i2 == 0) {
            return i == getFirstWindowIndex(z) ? -1 : i - 1;
        }
        if (i2 != 1) {
            if (i2 == 2) {
                return i == getFirstWindowIndex(z) ? getLastWindowIndex(z) : i - 1;
            }
            throw new IllegalStateException();
        }
        return i;
    }

    /**
     * If period i is not the last of its window, the result is i + 1. Otherwise it is the first
     * period of the next window, chosen by getNextWindowIndex. Example: with windows [0..1] and
     * [2..4] in mode 0, period 1 gives 2, while period 4 is in the last window and gives -1.
     */
    public final int getNextPeriodIndex(int i, PeriodInfo periodInfo, Window window, int i2, boolean z) {
        int i3 = getPeriod(i, periodInfo, false).windowIndex;
        if (getWindow(i3, window).lastPeriodIndex != i) {
            return i + 1;
        }
        int nextWindowIndex = getNextWindowIndex(i3, i2, z);
        if (nextWindowIndex == -1) {
            return -1;
        }
        return getWindow(nextWindowIndex, window).firstPeriodIndex;
    }

    public abstract int getIndexOfPeriod(Object obj);

    public PeriodInfo getPeriodByUid(Object obj, PeriodInfo periodInfo) {
        return getPeriod(getIndexOfPeriod(obj), periodInfo, true);
    }

    /**
     * Passes 0 as the default-position projection and demands a result. requireNonNull throws when
     * getPeriodPositionUs returns null, that is, when j is unset and the window has no default
     * position.
     */
    public final Pair getPeriodPosition(Window window, PeriodInfo periodInfo, int i, long j) {
        Pair periodPositionUs = getPeriodPositionUs(window, periodInfo, i, j, 0L);
        Objects.requireNonNull(periodPositionUs);
        return periodPositionUs;
    }

    /**
     * Converts a position j in window i into a pair of period UID and offset within that period.
     * The value -9223372036854775807 means "not set" here: it is replaced by the window's default
     * position, and null is returned if that is also unset.
     */
    public final Pair getPeriodPositionUs(Window window, PeriodInfo periodInfo, int i, long j, long j2) {
        int i2;
        IndexChecks.checkIndex(i, getWindowCount());
        getWindowAt(i, window, j2);
        if (j == -9223372036854775807L) {
            j = window.defaultPositionUs;
            if (j == -9223372036854775807L) {
                return null;
            }
        }
        // Walks forward from the window's first period while the next period starts at or before
        // j, stopping early on an exact match. Example: with periods starting at 0, 5000 and 9000
        // and j = 7000, it stops on the second period.
        int i3 = window.firstPeriodIndex;
        getPeriod(i3, periodInfo, false);
        while (i3 < window.lastPeriodIndex && periodInfo.positionInWindowUs != j) {
            int i4 = i3 + 1;
            if (getPeriod(i4, periodInfo, false).positionInWindowUs > j) {
                break;
            }
            i3 = i4;
        }
        // Fetched again with UIDs requested (true), because the loop fetched without them.
        getPeriod(i3, periodInfo, true);
        // Offset into the chosen period, clamped to durationUs - 1 when the duration is known and
        // to at least 0. Example: j = 7000 in a period starting at 5000 gives 2000.
        long j3 = j - periodInfo.positionInWindowUs;
        long j4 = periodInfo.durationUs;
        if (j4 != -9223372036854775807L) {
            j3 = Math.min(j3, j4 - 1);
        }
        return Pair.create(Objects.requireNonNull(periodInfo.periodUid), Long.valueOf(Math.max(0L, j3)));
    }

    public int getFirstWindowIndex(boolean z) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean z) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public abstract PeriodInfo getPeriod(int i, PeriodInfo periodInfo, boolean z);

    public abstract int getPeriodCount();

    public abstract Object getUidOfPeriod(int i);

    public final Window getWindow(int i, Window window) {
        return getWindowAt(i, window, 0L);
    }

    public abstract Window getWindowAt(int i, Window window, long j);

    public abstract int getWindowCount();

    /**
     * Mixes the counts, every window, every period with its UID, and the mode-0 window order,
     * which are the same data equals compares, so equal timelines hash alike.
     */
    @Override
    public final int hashCode() {
        int windowCount = getWindowCount() + 217;
        Window window = new Window();
        PeriodInfo periodInfo = new PeriodInfo();
        for (int i = 0; i < getWindowCount(); i++) {
            windowCount = (windowCount * 31) + getWindow(i, window).hashCode();
        }
        int periodCount = getPeriodCount() + (windowCount * 31);
        for (int i2 = 0; i2 < getPeriodCount(); i2++) {
            periodCount = (periodCount * 31) + getPeriod(i2, periodInfo, true).hashCode();
        }
        // The loop ends when getNextWindowIndex in mode 0 returns -1 after the last window.
        for (int firstWindowIndex = getFirstWindowIndex(true); firstWindowIndex != -1; firstWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true)) {
            periodCount = (periodCount * 31) + firstWindowIndex;
        }
        return periodCount;
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public int getNextWindowIndex(int i, int i2, boolean z) {
        if (i2 == 0) {
            return i == getLastWindowIndex(z) ? -1 : i + 1;
        }
        if (i2 != 1) {
            if (i2 == 2) {
                return i == getLastWindowIndex(z) ? getFirstWindowIndex(z) : i + 1;
            }
            throw new IllegalStateException();
        }
        return i;
    }

    /**
     * Writes windows and periods as bundle lists, with periods written without UIDs (false). It
     * also records the play order: nextIndices[k] is the k-th window reached from the first in
     * mode 0, for example [0, 1, 2] for the default order.
     */
    @Override // app.media.Bundleable
    public final Bundle toBundle() {
        int i;
        ArrayList<Bundle> arrayList = new ArrayList<>();
        int windowCount = getWindowCount();
        Window window = new Window();
        for (int i2 = 0; i2 < windowCount; i2++) {
            arrayList.add(getWindowAt(i2, window, 0L).toBundle());
        }
        ArrayList<Bundle> arrayList2 = new ArrayList<>();
        int periodCount = getPeriodCount();
        PeriodInfo periodInfo = new PeriodInfo();
        for (int i3 = 0; i3 < periodCount; i3++) {
            arrayList2.add(getPeriod(i3, periodInfo, false).toBundle());
        }
        int[] nextIndices = new int[windowCount];
        if (windowCount > 0) {
            nextIndices[0] = getFirstWindowIndex(true);
        }
        for (i = 1; i < windowCount; i++) {
            nextIndices[i] = getNextWindowIndex(nextIndices[i - 1], 0, true);
        }
        Bundle bundle = new Bundle();
        BundleUtil.put(bundle, fieldWindows, new BundleableList(arrayList));
        BundleUtil.put(bundle, fieldPeriods, new BundleableList(arrayList2));
        bundle.putIntArray(fieldNextIndices, nextIndices);
        return bundle;
    }

    /**
     * Checks the counts first as a cheap rejection, then each window and period by index, then the
     * first and last indices, then the forward chain. Four holders are reused throughout, with
     * each lookup overwriting its holder.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaTimeline)) {
            return false;
        }
        MediaTimeline other = (MediaTimeline) obj;
        if (other.getWindowCount() != getWindowCount() || other.getPeriodCount() != getPeriodCount()) {
            return false;
        }
        Window window = new Window();
        PeriodInfo periodInfo = new PeriodInfo();
        Window otherWindow = new Window();
        PeriodInfo otherPeriodInfo = new PeriodInfo();
        for (int i3 = 0; i3 < getWindowCount(); i3++) {
            if (!getWindow(i3, window).equals(other.getWindow(i3, otherWindow))) {
                return false;
            }
        }
        for (int i4 = 0; i4 < getPeriodCount(); i4++) {
            if (!getPeriod(i4, periodInfo, true).equals(other.getPeriod(i4, otherPeriodInfo, true))) {
                return false;
            }
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        if (firstWindowIndex != other.getFirstWindowIndex(true)) {
            return false;
        }
        int lastWindowIndex = getLastWindowIndex(true);
        if (lastWindowIndex != other.getLastWindowIndex(true)) {
            return false;
        }
        // Follows this timeline's mode-0 chain from first to last, requiring the other timeline to
        // give the same successor at each step. When first equals last the loop is skipped.
        while (firstWindowIndex != lastWindowIndex) {
            int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
            if (nextWindowIndex != other.getNextWindowIndex(firstWindowIndex, 0, true)) {
                return false;
            }
            firstWindowIndex = nextWindowIndex;
        }
        return true;
    }
}
