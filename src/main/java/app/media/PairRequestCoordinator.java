/*
 * Coordinates a thumbnail request and a full-size request under one shared lock, and reports to an
 * optional parent. Only the full request's outcome goes up to the parent, and full success clears
 * an unfinished thumbnail. isRunning, isComplete and isCleared reflect only the full request's
 * state, and only the full request may set an image or a result.
 */
package app.media;

/**
 * 缩略图 + 全图 请求协调
 *
 */
public final class PairRequestCoordinator implements LoadCoordinator, LoadRequest {
	
	/**
	 * Supplied by the caller, it guards every state access except isEquivalentTo.
	 */
	public final Object lock;
	/**
	 * May be null; then this coordinator is its own root and every parent permission check passes.
	 */
	public final LoadCoordinator parent;
	
	/**
	 * Both child requests must be set before begin, clear, pause or isAnyResourceSet, because
	 * these use them without null checks.
	 */
	public volatile LoadRequest thumbRequest;
	public volatile LoadRequest fullRequest;
	public LoadState fullState;
	public LoadState thumbState;
	public boolean isAncestorUpdating;
	
	public PairRequestCoordinator(Object lock, LoadCoordinator parent) {
		this.fullState = LoadState.CLEARED;
		this.thumbState = LoadState.CLEARED;
		this.lock = lock;
		this.parent = parent;
	}
	
	@Override
	public final boolean isAnyResourceSet() {
		synchronized (this.lock) {
			return this.thumbRequest.isAnyResourceSet() || this.fullRequest.isAnyResourceSet();
		}
	}
	
	@Override
	public final LoadCoordinator getRoot() {
		synchronized (this.lock) {
			LoadCoordinator root = this.parent != null ? this.parent.getRoot() : this;
			return root;
		}
	}
	
	@Override
	public final void onRequestSucceeded(LoadRequest request) {
		synchronized (this.lock) {
			// Thumbnail success is only recorded and is not reported to the parent.
			if (request.equals(this.thumbRequest)) {
				this.thumbState = LoadState.SUCCESS;
				return;
			}
			this.fullState = LoadState.SUCCESS;
			if (this.parent != null) {
				this.parent.onRequestSucceeded(this);
			}
			// A thumbnail whose state is not complete is cleared once the full image succeeds.
			if (!this.thumbState.isComplete) {
				this.thumbRequest.clear();
			}
		}
	}
	
	@Override
	public final void clear() {
		synchronized (this.lock) {
			this.isAncestorUpdating = false;
			this.fullState = LoadState.CLEARED;
			this.thumbState = LoadState.CLEARED;
			this.thumbRequest.clear();
			this.fullRequest.clear();
		}
	}
	
	@Override
	public final boolean isEquivalentTo(LoadRequest request) {
		if (request instanceof PairRequestCoordinator) {
			PairRequestCoordinator other = (PairRequestCoordinator) request;
			return (this.fullRequest == null
				? other.fullRequest == null
				: this.fullRequest.isEquivalentTo(other.fullRequest))
				&& (this.thumbRequest == null
				? other.thumbRequest == null
				: this.thumbRequest.isEquivalentTo(other.thumbRequest));
		}
		return false;
	}
	
	@Override
	public final boolean canSetImage(LoadRequest request) {
		synchronized (this.lock) {
			return (this.parent == null || this.parent.canSetImage(this))
				&& request.equals(this.fullRequest)
				&& this.fullState != LoadState.PAUSED;
		}
	}
	
	@Override
	public final boolean isCleared() {
		synchronized (this.lock) {
			return this.fullState == LoadState.CLEARED;
		}
	}
	
	@Override
	public final boolean canNotifyFull(LoadRequest request) {
		synchronized (this.lock) {
			return (this.parent == null || this.parent.canNotifyFull(this))
				&& (request.equals(this.fullRequest) || this.fullState != LoadState.SUCCESS);
		}
	}
	
	@Override
	public final void onRequestFailed(LoadRequest request) {
		synchronized (this.lock) {
			// Any request other than the full one counts as the thumbnail, so its failure is
			// recorded without notifying the parent.
			if (!request.equals(this.fullRequest)) {
				this.thumbState = LoadState.FAILED;
				return;
			}
			this.fullState = LoadState.FAILED;
			if (this.parent != null) {
				this.parent.onRequestFailed(this);
			}
		}
	}
	
	@Override
	public final void begin() {
		synchronized (this.lock) {
			this.isAncestorUpdating = true;
			try {
				// Example: with the full state SUCCESS, the thumbnail is skipped, but the next
				// block still begins the full request again, since only RUNNING blocks it.
				if (this.fullState != LoadState.SUCCESS && this.thumbState != LoadState.RUNNING) {
					this.thumbState = LoadState.RUNNING;
					this.thumbRequest.begin();
				}
				// clear() resets this flag, so a clear reached during thumbRequest.begin() on the
				// same thread skips starting the full request.
				if (this.isAncestorUpdating && this.fullState != LoadState.RUNNING) {
					this.fullState = LoadState.RUNNING;
					this.fullRequest.begin();
				}
			} finally {
				this.isAncestorUpdating = false;
			}
		}
	}
	
	@Override
	public final boolean isRunning() {
		synchronized (this.lock) {
			return this.fullState == LoadState.RUNNING;
		}
	}
	
	@Override
	public final boolean isComplete() {
		synchronized (this.lock) {
			return this.fullState == LoadState.SUCCESS;
		}
	}
	
	@Override
	public final boolean canSetResult(LoadRequest request) {
		synchronized (this.lock) {
			// Refuses once either child already holds a resource.
			return (this.parent == null || this.parent.canSetResult(this))
				&& request.equals(this.fullRequest)
				&& !this.isAnyResourceSet();
		}
	}
	
	@Override
	public final void pause() {
		synchronized (this.lock) {
			// Completed children keep their state; only unfinished ones are marked PAUSED and
			// paused.
			if (!this.thumbState.isComplete) {
				this.thumbState = LoadState.PAUSED;
				this.thumbRequest.pause();
			}
			if (!this.fullState.isComplete) {
				this.fullState = LoadState.PAUSED;
				this.fullRequest.pause();
			}
		}
	}
}
