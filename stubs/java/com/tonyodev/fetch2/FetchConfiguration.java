// Stand-in for Fetch2's FetchConfiguration and its Builder.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

public class FetchConfiguration {
  final Context context;
  final int concurrentLimit;
  /**
   * This downloader is kept but never read by Fetch here, unlike Fetch2, which downloads through
   * the configured downloader.
   */
  final HttpUrlConnectionDownloader downloader;
  final String namespace;

  FetchConfiguration(Builder builder) {
    this.context = builder.context;
    this.concurrentLimit = builder.concurrentLimit;
    this.downloader = builder.downloader;
    this.namespace = builder.namespace;
  }

  public static class Builder {
    final Context context;
    int concurrentLimit = 1;
    HttpUrlConnectionDownloader downloader =
        new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.SEQUENTIAL);
    String namespace = "fetch";

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setDownloadConcurrentLimit(int limit) {
      this.concurrentLimit = Math.max(1, limit);
      return this;
    }

    public Builder setHttpDownloader(HttpUrlConnectionDownloader downloader) {
      this.downloader = downloader;
      return this;
    }

    public Builder setNamespace(String namespace) {
      this.namespace = namespace;
      return this;
    }

    public FetchConfiguration build() {
      return new FetchConfiguration(this);
    }
  }
}
