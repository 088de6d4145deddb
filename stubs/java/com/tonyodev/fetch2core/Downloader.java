// Stand-in for Fetch2's Downloader: only its nested FileDownloaderType is used.
package com.tonyodev.fetch2core;

public interface Downloader {

  enum FileDownloaderType {
    SEQUENTIAL, PARALLEL
  }
}
