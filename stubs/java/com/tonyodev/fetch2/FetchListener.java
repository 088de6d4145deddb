// Stand-in for Fetch2's FetchListener: what the manager reports, always on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

public interface FetchListener {
  void onAdded(Download download);

  void onQueued(Download download, boolean waitingOnNetwork);

  void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks);

  /** Never reported: downloads are not split. */
  void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

  void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

  void onError(Download download, Error error, Throwable throwable);

  /** Never reported. */
  void onPaused(Download download);

  void onCancelled(Download download);

  void onRemoved(Download download);

  /** Never reported. */
  void onResumed(Download download);

  /** Never reported. */
  void onWaitingNetwork(Download download);

  void onCompleted(Download download);
}
