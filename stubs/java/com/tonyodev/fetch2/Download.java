// Stand-in for Fetch2's Download: an enqueued request and how far it has got.
package com.tonyodev.fetch2;

public class Download {
  private final int id;
  private final String url;
  private final String file;
  volatile long downloaded;
  /** -1 while the length is unknown. */
  volatile long total = -1;
  /** Set once, under the download's lock, when it completes, fails or is stopped. */
  boolean finished;
  volatile boolean cancelled;

  Download(int id, String url, String file) {
    this.id = id;
    this.url = url;
    this.file = file;
  }

  public int getId() {
    return id;
  }

  public String getUrl() {
    return url;
  }

  public String getFile() {
    return file;
  }

  /** Percent done, or -1 when the length is unknown. */
  public int getProgress() {
    long length = total;
    if (length < 0) {
      return -1;
    }
    if (length == 0) {
      return 100;
    }
    return (int) (downloaded * 100 / length);
  }
}
