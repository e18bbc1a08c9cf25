/*
 * Sizes one row of small, medium and large items so that their widths add up to a target width,
 * then scores how far the large size drifted from the requested one. findBestArrangement builds
 * one candidate for each combination of counts and keeps the one with the lowest cost.
 */
package app.media;

public final class ItemArrangement {
	public final int priority;
	public int smallCount;
	public float smallSize;
	public int mediumCount;
	public float mediumSize;
	public final int largeCount;
	public float largeSize;
	public final float cost;

	public ItemArrangement(int priority, float expectedSmallSize, float minSmallSize, float maxSmallSize, int smallCount,
					float mediumSize, int mediumCount, float largeSize, int largeCount, float expectedTotalWidth) {
		this.priority = priority;
		this.smallSize = expectedSmallSize;
		if(expectedSmallSize < minSmallSize) {
			this.smallSize = minSmallSize;
		}else if(expectedSmallSize > maxSmallSize) {
			this.smallSize = maxSmallSize;
		}
		this.smallCount = smallCount;
		this.mediumSize = mediumSize;
		this.mediumCount = mediumCount;
		this.largeSize = largeSize;
		this.largeCount = largeCount;

		// Width left over after the requested sizes; the small size absorbs it, but only within
		// its min and max.
		float scaleWidth = expectedTotalWidth - (smallCount*smallSize + mediumSize*mediumCount + largeSize*largeCount);
		if(smallCount > 0 && scaleWidth > 0) {
			this.smallSize += Math.min(scaleWidth/smallCount, maxSmallSize-this.smallSize);
		}else if(smallCount > 0 && scaleWidth < 0) {
			this.smallSize += Math.max(scaleWidth/smallCount, minSmallSize-this.smallSize);
		}

		// With no small items the small size is forced to 0, so it takes no share of the width.
		this.smallSize = this.smallCount > 0 ? this.smallSize : 0;
		// medium items count as half a large item when sharing the remaining width
		float halfMediumCount = this.mediumCount / 2.0f;
		// Medium size is the mean of small and large, so each medium item counts as half a small
		// plus half a large; solving the total width for large gives this. Example: width 100, two
		// small items at 12, two medium, one large gives (100-36)/2 = 32.
		this.largeSize = (expectedTotalWidth - (this.smallCount + halfMediumCount) * this.smallSize) / (halfMediumCount + largeCount);
		this.mediumSize = (this.smallSize + this.largeSize)/2;
		// Moves width between medium and large items toward the requested large size, capped at
		// 10% of the medium total. The medium total changes by shift and the large total by the
		// opposite amount, so the row width stays the same. Continuing the example with requested
		// large 30: shift 2, medium goes from 22 to 23, large from 32 to 30, cost 0.
		if(this.mediumCount > 0 && this.largeCount > 0 && this.largeSize != largeSize) {
			float staggerShift = (largeSize - this.largeSize) * this.largeCount;
			float staggerShiftMax = 0.1f* this.mediumSize *this.mediumCount;
			float shift = Math.min(Math.abs(staggerShift), staggerShiftMax);
			if(staggerShift > 0) {
				this.mediumSize -= shift/this.mediumCount;
				this.largeSize += shift/this.largeCount;
			}else {
				this.mediumSize += shift/this.mediumCount;
				this.largeSize -= shift/this.largeCount;
			}
		}
		// Ordering is checked only when large and small items are both present, and medium is
		// included when it is present too.
		boolean reasonable = true;
		if(largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0) {
			if(!(this.largeSize > this.mediumSize && this.mediumSize > this.smallSize)) {
				reasonable = false;
			}
		}else if(largeCount > 0 && this.smallCount > 0) {
			if(!(this.largeSize > this.smallSize)) {
				reasonable = false;
			}
		}
		this.cost = reasonable ? (priority * Math.abs(largeSize-this.largeSize)) : Float.MAX_VALUE;//代表不合理的布局
	}

	@Override
	public String toString() {
		return "Arrangement [priority=" + priority + ", smallCount=" + smallCount
				+ ", smallSize=" + smallSize + ", mediumCount=" + mediumCount + ", mediumSize=" + mediumSize
				+ ", largeCount=" + largeCount + ", largeSize=" + largeSize + ", cost=" + cost
				+ "]";
	}

	/**
	 * Priority grows by one per candidate in large, medium, small loop order, so later candidates
	 * pay more for the same drift. A cost of 0 returns at once, ties keep the earlier candidate,
	 * and null comes back only when a count array is empty.
	 */
	public static ItemArrangement findBestArrangement(float expectedTotalWidth, float expectedSmallSize, float minSmallSize, float maxSmallSize,
											   int[] smallCounts, float mediumSize, int[] mediumCounts, float largeSize, int[] largeCounts) {
		ItemArrangement bestArrangement = null;
		int priority = 1;
		for(int largeCount : largeCounts) {
			for(int mediumCount : mediumCounts) {
				for(int smallCount : smallCounts) {
					ItemArrangement arrangement = new ItemArrangement(priority, expectedSmallSize,
							minSmallSize, maxSmallSize, smallCount, mediumSize, mediumCount, largeSize, largeCount, expectedTotalWidth);
					float cost = arrangement.cost;
					if(bestArrangement == null || cost < bestArrangement.cost) {
						if(cost == 0) {
							return arrangement;
						}else {
							bestArrangement = arrangement;
						}
					}
					priority = priority + 1;
				}
			}
		}
		return bestArrangement;
	}

}
