// Stand-in for Fetch2's DownloadBlock: a type only (the stand-in downloads in one piece).
package c.e.b;

public interface c_2 {
}
