// Stand-in for Fetch2's DownloadBlock: a type only (the stand-in downloads in one piece).
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
