// Stand-in for Fetch2's Request: a URL to download into a file; the manager sets its id when it is
// enqueued.
package c.e.a;

public class q {
  private final String url;
  private final String file;
  int id;

  public q(String url, String file) {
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
