/*
 * Callback contract for download events. Each event except onPause takes a set of task ids
 * together with the URL, so one notification can cover several tasks.
 */
package vip.qnjx.v.download;

import java.io.File;
import java.util.Set;

public interface DownloadListner {
	public void onFinished(Set<Long> taskId, String url, File file);

	public void onProgress(Set<Long> taskId, long finished, String url, String path);

	public void onError(Set<Long> taskId, String url, Exception e);

	public void onCancel(Set<Long> taskId, String url);
    
    public void onPause();
}
