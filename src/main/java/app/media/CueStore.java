/*
 * Keeps timed cue groups in a list sorted by start time and answers playback queries against it.
 * addCue inserts in order, getCues collects the groups active at a time, and the next and previous
 * methods find the nearest start or end boundary. discardBefore drops groups that have fully
 * ended. Every query depends on the list staying sorted, because each scan stops at the first
 * group that starts after the queried time.
 */
package app.media;

import java.util.ArrayList;
import java.util.Arrays;

public final class CueStore implements CueResolver {
    public final ArrayList entries;

    /**
     * Sorts active groups with a chain of two keyed comparators, the first ascending and the
     * second descending when the first ties.
     */
    public static final ChainedComparator ORDERING = new ChainedComparator(new KeyedComparator(new Tracer(1), NaturalOrder.INSTANCE), new KeyedComparator(new Tracer(2), ReverseNaturalOrder.INSTANCE));

    public CueStore() {
        this.entries = new ArrayList<>();
    }

    @Override
    public final FixedList getCues(long timeUs) {
        ArrayList entries = this.entries;
        // Since entries are sorted by start, an empty list or a time before the first start means
        // no group can be active.
        if (entries.isEmpty() || timeUs < ((TimedCues) entries.get(0)).startTimeUs) {
            FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
            return ArrayFixedList.EMPTY;
        }
        ArrayList cuesInfo = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            TimedCues cue = (TimedCues) entries.get(i);
            if (timeUs >= cue.startTimeUs && timeUs < cue.endTimeUs) {
                cuesInfo.add(cue);
            }
            // Every later entry starts even later, so the scan can stop here; the range check
            // above has already rejected this entry.
            if (timeUs < cue.startTimeUs) {
                break;
            }
        }
        FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
        ChainedComparator ordering = ORDERING;
        ordering.getClass();
        Object[] array = cuesInfo.toArray();
        // Rejects null elements before sorting, so the sort and the fixed list never see a null.
        ArrayChecks.checkElementsNotNull(array.length, array);
        Arrays.sort(array, ordering);
        ArrayFixedList sorted = FixedList.asList(array.length, array);
        FixedListBuilder builder = new FixedListBuilder();
        for (int i = 0; i < sorted.count; i++) {
            // Appends each active group's cues field in comparator order.
            builder.add(((TimedCues) sorted.get(i)).cues);
        }
        return builder.build();
    }

    @Override
    public final long getNextEventTime(long timeUs) {
        int i = 0;
        // Sentinel meaning no candidate yet; when nothing is found it becomes Long.MIN_VALUE on
        // return.
        long next = -9223372036854775807L;
        while (true) {
            ArrayList entries = this.entries;
            if (i >= entries.size()) {
                break;
            }
            long start = ((TimedCues) entries.get(i)).startTimeUs;
            long end = ((TimedCues) entries.get(i)).endTimeUs;
            // Example with entries [0,100) and [50,200): at timeUs 20 the first end gives 100,
            // then start 50 lies ahead, so the result is min(100,50)=50. At timeUs 60 both ends
            // count and the result is 100.
            if (timeUs < start) {
                next = next == -9223372036854775807L ? start : Math.min(next, start);
                break;
            }
            if (timeUs < end) {
                next = next == -9223372036854775807L ? end : Math.min(next, end);
            }
            i++;
        }
        return next == -9223372036854775807L ? Long.MIN_VALUE : next;
    }

    @Override
    public final long getPreviousEventTime(long timeUs) {
        // Unlike getNextEventTime, this returns the sentinel itself when the list is empty or
        // timeUs comes before the first start.
        long previous = -9223372036854775807L;
        ArrayList entries = this.entries;
        if (!entries.isEmpty() && timeUs >= ((TimedCues) entries.get(0)).startTimeUs) {
            previous = ((TimedCues) entries.get(0)).startTimeUs;
            for (int i = 0; i < entries.size(); i++) {
                long start = ((TimedCues) entries.get(i)).startTimeUs;
                long end = ((TimedCues) entries.get(i)).endTimeUs;
                // Example with entries [0,100) and [50,200) at timeUs 150: previous starts at 0,
                // the first end 100 has passed, the second is active with start 50, and the result
                // stays max(100,50)=100.
                if (end <= timeUs) {
                    previous = Math.max(previous, end);
                } else if (start > timeUs) {
                    break;
                } else {
                    previous = Math.max(previous, start);
                }
            }
        }
        return previous;
    }

    @Override
    public final boolean addCue(TimedCues cue, long presentationTimeUs) {
        long start = cue.startTimeUs;
        // Both start and duration must be real times and not the unset sentinel, or checkArgument
        // throws.
        Preconditions2.checkArgument(start != -9223372036854775807L);
        Preconditions2.checkArgument(cue.durationUs != -9223372036854775807L);
        // The return value reports whether the new cue is already active at presentationTimeUs.
        boolean inRange = start <= presentationTimeUs && presentationTimeUs < cue.endTimeUs;
        ArrayList entries = this.entries;
        // Keep the entries sorted by start time.
        for (int i = entries.size() - 1; i >= 0; i--) {
            // Scanning from the end puts a cue with an equal start after the existing ones, so
            // ties keep arrival order.
            if (start >= ((TimedCues) entries.get(i)).startTimeUs) {
                entries.add(i + 1, cue);
                return inRange;
            }
        }
        entries.add(0, cue);
        return inRange;
    }

    @Override
    public final void discardBefore(long presentationTimeUs) {
        int i = 0;
        while (true) {
            ArrayList entries = this.entries;
            if (i >= entries.size()) {
                return;
            }
            long start = ((TimedCues) entries.get(i)).startTimeUs;
            // An entry is removed only when it both started and ended strictly before the time; an
            // entry whose end equals the time is kept.
            if (presentationTimeUs > start && presentationTimeUs > ((TimedCues) entries.get(i)).endTimeUs) {
                entries.remove(i);
                // Steps back so that the index increment below lands on the element that shifted
                // into this slot.
                i--;
            } else if (presentationTimeUs < start) {
                return;
            }
            i++;
        }
    }

    @Override
    public final void clear() {
        this.entries.clear();
    }
}
