/*
 * Holds the state of a suspending enqueueTask call on MediaDownloadManager across suspension. Its
 * fields keep the call's saved values, and invokeSuspend stores the resumed result and calls
 * enqueueTask again with this continuation.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
  public MediaDownloadManager savedManager;
  public DownloadConfig config;
  public DownloadState state;
  public MediaDownloadTask sourceA;
  public MediaDownloadTask sourceB;
  public Object result;
  public int resultFlags;
  public final MediaDownloadManager receiver;

  public SuspendCallContinuation(MediaDownloadManager downloadManager, Continuation<? super SuspendCallContinuation> continuation) {
    super(continuation);
    this.receiver = downloadManager;
  }

  @Override
  public final Object invokeSuspend(Object it) {
    this.result = it;
    // The sign bit is set in resultFlags before re-entry. The other arguments go in as null or
    // false, and the saved fields travel with this object.
    this.resultFlags |= Integer.MIN_VALUE;

    return receiver.enqueueTask(null, null, null, false, null, null, null, null, null, null, this);
  }
}
