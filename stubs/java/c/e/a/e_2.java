// Stand-in for Fetch2's FetchConfiguration and its Builder (a_2).
package c.e.a;

import android.content.Context;

public class e_2 {
  final Context context;
  final int concurrentLimit;
  final m downloader;
  final String namespace;

  e_2(a_2 builder) {
    this.context = builder.context;
    this.concurrentLimit = builder.concurrentLimit;
    this.downloader = builder.downloader;
    this.namespace = builder.namespace;
  }

  /** Builder. */
  public static class a_2 {
    final Context context;
    int concurrentLimit = 1;
    m downloader = new m(c.e.b.e_2.a_2.SEQUENTIAL);
    String namespace = "fetch";

    public a_2(Context context) {
      this.context = context;
    }

    /** setDownloadConcurrentLimit. */
    public a_2 a(int limit) {
      this.concurrentLimit = Math.max(1, limit);
      return this;
    }

    /** setHttpDownloader. */
    public a_2 a(m downloader) {
      this.downloader = downloader;
      return this;
    }

    /** setNamespace. */
    public a_2 a(String namespace) {
      this.namespace = namespace;
      return this;
    }

    /** build. */
    public e_2 a() {
      return new e_2(this);
    }
  }
}
