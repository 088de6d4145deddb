// Stand-in for Fetch2's HttpUrlConnectionDownloader: the stand-in manager always downloads in one
// piece with HttpURLConnection, so the downloader type is only kept.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

public class HttpUrlConnectionDownloader implements Downloader {
  final Downloader.FileDownloaderType type;

  public HttpUrlConnectionDownloader(Downloader.FileDownloaderType type) {
    this.type = type;
  }
}
