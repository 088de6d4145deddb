// Stand-in for Fetch2's HttpUrlConnectionDownloader: the stand-in manager always downloads in one
// piece with HttpURLConnection, so the downloader type is only kept.
package c.e.a;

public class m implements c.e.b.e_2 {
  final c.e.b.e_2.a_2 type;

  public m(c.e.b.e_2.a_2 type) {
    this.type = type;
  }
}
