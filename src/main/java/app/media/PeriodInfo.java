/*
 * Describes one media period: its window and period uids, window index, duration, position in the
 * window, an ad flag and an AdPlaybackState. The ad queries read the state's groups by index and
 * return -1, 0 or a sentinel when no group or value applies. set overwrites every field so one
 * instance can be reused. e() writes into a Bundle only the fields that differ from their
 * defaults.
 */
package app.media;

import android.os.Bundle;

public final class PeriodInfo implements Bundleable {
   public static final String FIELD_WINDOW_INDEX = MediaUtils.keyOf(0);
   public static final String FIELD_DURATION_US = MediaUtils.keyOf(1);
   public static final String FIELD_POSITION_IN_WINDOW_US = MediaUtils.keyOf(2);
   public static final String FIELD_IS_AD = MediaUtils.keyOf(3);
   public static final String FIELD_AD_PLAYBACK_STATE = MediaUtils.keyOf(4);
   public Object windowUid;
   public Object periodUid;
   public int windowIndex;
   public long durationUs;
   public long positionInWindowUs;
   public boolean isAd;
   public AdPlaybackState adPlaybackState;

   static {
      new Tracer(27);
   }

   public PeriodInfo() {
      // Starts from the shared AdPlaybackState.g instance, which e() leaves out of the Bundle.
      this.adPlaybackState = AdPlaybackState.g;
   }

   public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
      // Returns the sentinel -9223372036854775807L when the group's b is -1; otherwise it reads
      // the f array at adIndexInAdGroup without a bounds check.
      AdGroup adGroup = this.adPlaybackState.b(adGroupIndex);
      return adGroup.b != -1 ? adGroup.f[adIndexInAdGroup] : -9223372036854775807L;
   }

   public final int getAdGroupIndexAfterPositionUs(long positionUs) {
      // Returns -1 for a Long.MIN_VALUE position, or for one at or past a known duration.
      // Otherwise it scans forward from the state's e index. Example: with group times 0 and
      // 10000000 and position 5000000, group 0 is skipped because 0 is not later, and group 1 is
      // returned if it passes the check below.
      AdPlaybackState eventState = this.adPlaybackState;
      long contentDuration = this.durationUs;
      int result = -1;
      if (positionUs != Long.MIN_VALUE && (contentDuration == -9223372036854775807L || positionUs < contentDuration)) {
         int groupIndex = eventState.e;
         int groupCount;
         while(true) {
            groupCount = eventState.b;
            if (groupIndex >= groupCount) {
               break;
            }

            if (eventState.b(groupIndex).a == Long.MIN_VALUE || eventState.b(groupIndex).a > positionUs) {
               AdGroup adGroup = eventState.b(groupIndex);
               int count = adGroup.b;
               // stop at the first group that still has ads left to play
               if (count == -1 || adGroup.b(-1) < count) {
                  break;
               }
            }

            ++groupIndex;
         }

         if (groupIndex < groupCount) {
            result = groupIndex;
         }

         return result;
      }

      return result;
   }

   public final int getAdGroupIndexForPositionUs(long positionUs) {
      // Walks back from the last group until the position is not before one, then returns that
      // group only if its b is -1 or any ad state is 0 or 1. Example: with times 0 and 10000000,
      // position 5000000 stops at group 0 and position 15000000 at group 1.
      AdPlaybackState eventState = this.adPlaybackState;
      long contentDuration = this.durationUs;
      int lastIndex = eventState.b - 1;
      int groupIndex;
      // walk back from the last group (skipping a trailing placeholder) while the position lies before it
      for (groupIndex = lastIndex - (eventState.c(lastIndex) ? 1 : 0); groupIndex >= 0; --groupIndex) {
         boolean isBeforeGroup;
         if (positionUs != Long.MIN_VALUE) {
            AdGroup adGroup = eventState.b(groupIndex);
            long timeUs = adGroup.a;
            if (timeUs == Long.MIN_VALUE) {
               // A group at Long.MIN_VALUE counts as after the position when the duration is the
               // sentinel, when h is set and b is -1, or when the position is below the duration.
               isBeforeGroup = contentDuration == -9223372036854775807L || adGroup.h && adGroup.b == -1 || positionUs < contentDuration;
            } else {
               isBeforeGroup = positionUs < timeUs;
            }
         } else {
            isBeforeGroup = false;
         }

         if (!isBeforeGroup) {
            break;
         }
      }

      if (groupIndex >= 0) {
         AdGroup adGroup = eventState.b(groupIndex);
         int count = adGroup.b;
         boolean hasUnplayedAds = true;
         if (count != -1) {
            hasUnplayedAds = false;
            for (int adIndex = 0; adIndex < count; ++adIndex) {
               int adState = adGroup.e[adIndex];
               if (adState == 0 || adState == 1) {
                  hasUnplayedAds = true;
                  break;
               }
            }
         }

         if (hasUnplayedAds) {
            return groupIndex;
         }
      }

      return -1;
   }

   @Override
   public final Bundle e() {
      // Omits the defaults (index 0, the sentinel duration, position 0, false and
      // AdPlaybackState.g) and never writes the two uids, so a reader must supply the same
      // defaults.
      Bundle bundle = new Bundle();
      int windowIndex = this.windowIndex;
      if (windowIndex != 0) {
         bundle.putInt(FIELD_WINDOW_INDEX, windowIndex);
      }

      long durationUs = this.durationUs;
      if (durationUs != -9223372036854775807L) {
         bundle.putLong(FIELD_DURATION_US, durationUs);
      }

      long positionInWindowUs = this.positionInWindowUs;
      if (positionInWindowUs != 0L) {
         bundle.putLong(FIELD_POSITION_IN_WINDOW_US, positionInWindowUs);
      }

      boolean isAd = this.isAd;
      if (isAd) {
         bundle.putBoolean(FIELD_IS_AD, isAd);
      }

      if (!this.adPlaybackState.equals(AdPlaybackState.g)) {
         Bundle stateBundle = this.adPlaybackState.e();
         bundle.putBundle(FIELD_AD_PLAYBACK_STATE, stateBundle);
      }

      return bundle;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }

      if (o != null && PeriodInfo.class.equals(o.getClass())) {
         PeriodInfo other = (PeriodInfo) o;
         return MediaUtils.areEqual(this.windowUid, other.windowUid)
                 && MediaUtils.areEqual(this.periodUid, other.periodUid)
                 && this.windowIndex == other.windowIndex
                 && this.durationUs == other.durationUs
                 && this.positionInWindowUs == other.positionInWindowUs
                 && this.isAd == other.isAd
                 && MediaUtils.areEqual(this.adPlaybackState, other.adPlaybackState);
      }

      return false;
   }

   public final int getAdState(int adGroupIndex, int adIndexInAdGroup) {
      // Returns 0 when the group's b is -1; otherwise it reads the e array at the ad index without
      // a bounds check.
      AdGroup adGroup = this.adPlaybackState.b(adGroupIndex);
      return adGroup.b != -1 ? adGroup.e[adIndexInAdGroup] : 0;
   }

   public final int getFirstAdIndexToPlay(int adGroupIndex) {
      return this.adPlaybackState.b(adGroupIndex).b(-1);
   }

   public final boolean isLivePostrollPlaceholder(int adGroupIndex) {
      AdPlaybackState state = this.adPlaybackState;
      // Only the last group, at index b minus one, can qualify.
      return adGroupIndex == state.b - 1 && state.c(adGroupIndex);
   }

   @Override
   public final int hashCode() {
      Object windowUid = this.windowUid;
      // 217 is 7 times 31. Fields are folded in the order equals compares them, each long as the
      // xor of its high and low halves, and the ad state's hash is added last.
      int result = (217 + (windowUid == null ? 0 : windowUid.hashCode())) * 31;
      Object periodUid = this.periodUid;
      result = ((result + (periodUid != null ? periodUid.hashCode() : 0)) * 31 + this.windowIndex) * 31;
      long durationUs = this.durationUs;
      long positionInWindowUs = this.positionInWindowUs;
      result = (((result + (int) (durationUs ^ durationUs >>> 32)) * 31 + (int) (positionInWindowUs ^ positionInWindowUs >>> 32)) * 31 + (this.isAd ? 1 : 0)) * 31;
      return this.adPlaybackState.hashCode() + result;
   }

   public final void set(Object windowUid, Object periodUid, int windowIndex, long durationUs, long positionInWindowUs, AdPlaybackState adPlaybackState, boolean isAd) {
      this.windowUid = windowUid;
      this.periodUid = periodUid;
      this.windowIndex = windowIndex;
      this.durationUs = durationUs;
      this.positionInWindowUs = positionInWindowUs;
      this.adPlaybackState = adPlaybackState;
      this.isAd = isAd;
   }

   public final long getAdGroupTimeUs(int adGroupIndex) {
      return this.adPlaybackState.b(adGroupIndex).a;
   }

   public final boolean isServerSideInsertedAdGroup(int adGroupIndex) {
      return this.adPlaybackState.b(adGroupIndex).h;
   }
}
