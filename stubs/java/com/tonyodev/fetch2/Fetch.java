// Stand-in for Fetch2's Fetch: a small download manager. Each request is downloaded in one piece
// with HttpURLConnection on a worker thread; listeners and callbacks are called on the main thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class Fetch {
  private static final AtomicInteger nextId = new AtomicInteger(1);
  private static final long PROGRESS_INTERVAL_MS = 200;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
  /**
   * Downloads are held only in this map, so a new manager knows none of them, unlike Fetch2, which
   * keeps them in a database.
   */
  private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();
  private final ExecutorService executor;
  private volatile boolean closed;

  Fetch(FetchConfiguration configuration) {
    executor = Executors.newFixedThreadPool(configuration.concurrentLimit, new ThreadFactory() {
      @Override public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "fetch-" + configuration.namespace);
        thread.setDaemon(true);
        return thread;
      }
    });
  }

  /** Where a manager is made. */
  public static final class Impl {
    private Impl() {
    }

    /** A new manager. */
    public static Fetch getInstance(FetchConfiguration configuration) {
      return new Fetch(configuration);
    }
  }

  /**
   * Gives the request an id, hands it to ok, reports it added and queued, then downloads
   * it. A closed manager hands CLOSED to fail instead.
   */
  public void enqueue(final Request request, final Func<Request> ok, final Func<Error> fail) {
    if (closed) {
      mainHandler.post(new Runnable() {
        @Override public void run() {
          if (fail != null) {
            fail.call(Error.CLOSED);
          }
        }
      });
      return;
    }
    // Ids come from a counter shared by all managers, so the same URL and file get a new id on
    // each enqueue, unlike Fetch2, where the request's id follows from its URL and file.
    request.id = nextId.getAndIncrement();
    final Download download = new Download(request.id, request.getUrl(), request.getFile());
    downloads.put(download.getId(), download);
    post(new Runnable() {
      @Override public void run() {
        if (ok != null) {
          ok.call(request);
        }
        for (FetchListener listener : listeners) {
          listener.onAdded(download);
          listener.onQueued(download, false);
        }
      }
    });
    executor.execute(new Runnable() {
      @Override public void run() {
        download(download);
      }
    });
  }

  /** Stops the download, deletes its partial file and reports it cancelled. */
  public void cancel(int id) {
    final Download download = downloads.get(id);
    if (download != null && stop(download)) {
      post(new Runnable() {
        @Override public void run() {
          for (FetchListener listener : listeners) {
            listener.onCancelled(download);
          }
        }
      });
    }
  }

  /** Stops the download if it is running, forgets it and reports it removed. */
  public void remove(int id) {
    final Download download = downloads.remove(id);
    if (download != null) {
      stop(download);
      post(new Runnable() {
        @Override public void run() {
          for (FetchListener listener : listeners) {
            listener.onRemoved(download);
          }
        }
      });
    }
  }

  /** Calls back with the download, or null when the id is unknown. */
  public void getDownload(int id, final Func<Download> callback) {
    final Download download = downloads.get(id);
    post(new Runnable() {
      @Override public void run() {
        callback.call(download);
      }
    });
  }

  public void addListener(FetchListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(FetchListener listener) {
    listeners.remove(listener);
  }

  public boolean isClosed() {
    return closed;
  }

  /** Stops every running download and the workers; nothing is reported afterwards. */
  public void close() {
    closed = true;
    for (Download download : downloads.values()) {
      stop(download);
    }
    listeners.clear();
    mainHandler.removeCallbacksAndMessages(null);
    executor.shutdownNow();
  }

  /** Marks an unfinished download stopped and deletes its file; false if it had finished. */
  private boolean stop(Download download) {
    synchronized (download) {
      if (download.finished) {
        return false;
      }
      download.finished = true;
      download.cancelled = true;
    }
    new File(download.getFile()).delete();
    return true;
  }

  private void download(final Download download) {
    if (download.cancelled) {
      return;
    }
    File file = new File(download.getFile());
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(download.getUrl()).openConnection();
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(15000);
      int code = connection.getResponseCode();
      if (code < 200 || code > 299) {
        throw new Failure(code == 404 ? Error.HTTP_NOT_FOUND : Error.HTTP_ERROR, "HTTP " + code, null);
      }
      download.total = connection.getContentLengthLong();
      reportStarted(download);

      long startTime = now();
      long lastReport = startTime;
      try (InputStream in = connection.getInputStream(); OutputStream out = open(file)) {
        byte[] buffer = new byte[8192];
        int count;
        // Each attempt writes from byte 0 into a fresh file and sends no Range header, unlike
        // Fetch2, which can resume a partial file.
        while (!download.cancelled && (count = in.read(buffer)) != -1) {
          try {
            out.write(buffer, 0, count);
          } catch (IOException error) {
            throw new Failure(Error.WRITE_ERROR, error.getMessage(), error);
          }
          download.downloaded += count;
          if (now() - lastReport >= PROGRESS_INTERVAL_MS) {
            lastReport = now();
            reportProgress(download, lastReport - startTime);
          }
        }
      }
      synchronized (download) {
        if (download.cancelled) {
          file.delete();
          return;
        }
        download.finished = true;
      }
      download.total = download.downloaded;
      reportProgress(download, now() - startTime);
      post(new Runnable() {
        @Override public void run() {
          for (FetchListener listener : listeners) {
            listener.onCompleted(download);
          }
        }
      });
    } catch (Failure error) {
      fail(download, error.error, error);
    } catch (IOException error) {
      fail(download, Error.CONNECTION_FAILED, error);
    } catch (RuntimeException error) {
      fail(download, Error.UNKNOWN, error);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  private static OutputStream open(File file) throws Failure {
    File parent = file.getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    try {
      return new FileOutputStream(file);
    } catch (IOException error) {
      throw new Failure(Error.WRITE_ERROR, error.getMessage(), error);
    }
  }

  /** Wall-clock milliseconds (Robolectric's SystemClock stands still on worker threads). */
  private static long now() {
    return System.nanoTime() / 1000000L;
  }

  private void fail(final Download download, final Error error, final Throwable throwable) {
    synchronized (download) {
      if (download.finished) {
        return;
      }
      download.finished = true;
    }
    new File(download.getFile()).delete();
    post(new Runnable() {
      @Override public void run() {
        for (FetchListener listener : listeners) {
          listener.onError(download, error, throwable);
        }
      }
    });
  }

  private void reportStarted(final Download download) {
    post(new Runnable() {
      @Override public void run() {
        for (FetchListener listener : listeners) {
          listener.onStarted(download, Collections.<DownloadBlock>emptyList(), 1);
        }
      }
    });
  }

  private void reportProgress(final Download download, long elapsedMs) {
    final long bytesPerSecond = elapsedMs > 0 ? download.downloaded * 1000 / elapsedMs : 0;
    long length = download.total;
    final long etaMs = length < 0 || bytesPerSecond <= 0 ? -1
        : (length - download.downloaded) * 1000 / bytesPerSecond;
    post(new Runnable() {
      @Override public void run() {
        for (FetchListener listener : listeners) {
          listener.onProgress(download, etaMs, bytesPerSecond);
        }
      }
    });
  }

  private void post(Runnable runnable) {
    if (!closed) {
      mainHandler.post(runnable);
    }
  }

  /** A failure whose kind is already known. */
  private static final class Failure extends IOException {
    final Error error;

    Failure(Error error, String message, Throwable cause) {
      super(message, cause);
      this.error = error;
    }
  }
}
