// Stand-in for Fetch2's Downloader: only its nested FileDownloaderType (a_2) is used.
package c.e.b;

public interface e_2 {

  /** FileDownloaderType. */
  enum a_2 {
    SEQUENTIAL, PARALLEL
  }
}
