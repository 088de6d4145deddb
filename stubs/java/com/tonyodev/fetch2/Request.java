// Stand-in for Fetch2's Request: a URL to download into a file; the manager sets its id when it is
// enqueued.
package com.tonyodev.fetch2;

public class Request {
  private final String url;
  private final String file;
  int id;

  public Request(String url, String file) {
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
}
