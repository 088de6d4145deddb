// Stand-in for Fetch2's FetchListener: what the manager reports, always on the main thread.
package c.e.a;

import java.util.List;

public interface k {
  /** onAdded. */
  void a(a_2 download);

  /** onQueued. */
  void a(a_2 download, boolean waitingOnNetwork);

  /** onStarted. */
  void a(a_2 download, List<? extends c.e.b.c_2> downloadBlocks, int totalBlocks);

  /** onDownloadBlockUpdated (never reported: downloads are not split). */
  void a(a_2 download, c.e.b.c_2 downloadBlock, int totalBlocks);

  /** onProgress. */
  void a(a_2 download, long etaInMilliSeconds, long downloadedBytesPerSecond);

  /** onError. */
  void a(a_2 download, c_2 error, Throwable throwable);

  /** onPaused (never reported). */
  void b(a_2 download);

  /** onCancelled. */
  void c(a_2 download);

  /** onRemoved. */
  void d(a_2 download);

  /** onResumed (never reported). */
  void e(a_2 download);

  /** onWaitingNetwork (never reported). */
  void f(a_2 download);

  /** onCompleted. */
  void g(a_2 download);
}
