// Stand-in for Fetch2's Fetch: a small download manager. Each request is downloaded in one piece
// with HttpURLConnection on a worker thread; listeners and callbacks are called on the main thread.
package c.e.a;

import android.os.Handler;
import android.os.Looper;

import c.e.b.Func;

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

public class d_2 {
  private static final AtomicInteger nextId = new AtomicInteger(1);
  private static final long PROGRESS_INTERVAL_MS = 200;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<k> listeners = new CopyOnWriteArrayList<>();
  private final Map<Integer, a_2> downloads = new ConcurrentHashMap<>();
  private final ExecutorService executor;
  private volatile boolean closed;

  d_2(e_2 configuration) {
    executor = Executors.newFixedThreadPool(configuration.concurrentLimit, new ThreadFactory() {
      @Override public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "fetch-" + configuration.namespace);
        thread.setDaemon(true);
        return thread;
      }
    });
  }

  /** Impl: where a manager is made. */
  public static final class a {
    private a() {
    }

    /** getInstance(configuration): a new manager. */
    public static d_2 a(e_2 configuration) {
      return new d_2(configuration);
    }
  }

  /**
   * enqueue: gives the request an id, hands it to ok, reports it added and queued, then downloads
   * it. A closed manager hands CLOSED to fail instead.
   */
  public void a(final q request, final Func<q> ok, final Func<c_2> fail) {
    if (closed) {
      mainHandler.post(new Runnable() {
        @Override public void run() {
          if (fail != null) {
            fail.call(c_2.CLOSED);
          }
        }
      });
      return;
    }
    request.id = nextId.getAndIncrement();
    final a_2 download = new a_2(request.id, request.getUrl(), request.getFile());
    downloads.put(download.getId(), download);
    post(new Runnable() {
      @Override public void run() {
        if (ok != null) {
          ok.call(request);
        }
        for (k listener : listeners) {
          listener.a(download);
          listener.a(download, false);
        }
      }
    });
    executor.execute(new Runnable() {
      @Override public void run() {
        download(download);
      }
    });
  }

  /** cancel: stops the download, deletes its partial file and reports it cancelled. */
  public void a(int id) {
    final a_2 download = downloads.get(id);
    if (download != null && stop(download)) {
      post(new Runnable() {
        @Override public void run() {
          for (k listener : listeners) {
            listener.c(download);
          }
        }
      });
    }
  }

  /** remove: stops the download if it is running, forgets it and reports it removed. */
  public void remove(int id) {
    final a_2 download = downloads.remove(id);
    if (download != null) {
      stop(download);
      post(new Runnable() {
        @Override public void run() {
          for (k listener : listeners) {
            listener.d(download);
          }
        }
      });
    }
  }

  /** getDownload: calls back with the download, or null when the id is unknown. */
  public void a(int id, final Func<a_2> callback) {
    final a_2 download = downloads.get(id);
    post(new Runnable() {
      @Override public void run() {
        callback.call(download);
      }
    });
  }

  /** addListener. */
  public void b(k listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /** removeListener. */
  public void a(k listener) {
    listeners.remove(listener);
  }

  public boolean isClosed() {
    return closed;
  }

  /** Stops every running download and the workers; nothing is reported afterwards. */
  public void close() {
    closed = true;
    for (a_2 download : downloads.values()) {
      stop(download);
    }
    listeners.clear();
    mainHandler.removeCallbacksAndMessages(null);
    executor.shutdownNow();
  }

  /** Marks an unfinished download stopped and deletes its file; false if it had finished. */
  private boolean stop(a_2 download) {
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

  private void download(final a_2 download) {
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
        throw new Failure(code == 404 ? c_2.HTTP_NOT_FOUND : c_2.HTTP_ERROR, "HTTP " + code, null);
      }
      download.total = connection.getContentLengthLong();
      reportStarted(download);

      long startTime = now();
      long lastReport = startTime;
      try (InputStream in = connection.getInputStream(); OutputStream out = open(file)) {
        byte[] buffer = new byte[8192];
        int count;
        while (!download.cancelled && (count = in.read(buffer)) != -1) {
          try {
            out.write(buffer, 0, count);
          } catch (IOException error) {
            throw new Failure(c_2.WRITE_ERROR, error.getMessage(), error);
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
          for (k listener : listeners) {
            listener.g(download);
          }
        }
      });
    } catch (Failure error) {
      fail(download, error.error, error);
    } catch (IOException error) {
      fail(download, c_2.CONNECTION_FAILED, error);
    } catch (RuntimeException error) {
      fail(download, c_2.UNKNOWN, error);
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
      throw new Failure(c_2.WRITE_ERROR, error.getMessage(), error);
    }
  }

  /** Wall-clock milliseconds (Robolectric's SystemClock stands still on worker threads). */
  private static long now() {
    return System.nanoTime() / 1000000L;
  }

  private void fail(final a_2 download, final c_2 error, final Throwable throwable) {
    synchronized (download) {
      if (download.finished) {
        return;
      }
      download.finished = true;
    }
    new File(download.getFile()).delete();
    post(new Runnable() {
      @Override public void run() {
        for (k listener : listeners) {
          listener.a(download, error, throwable);
        }
      }
    });
  }

  private void reportStarted(final a_2 download) {
    post(new Runnable() {
      @Override public void run() {
        for (k listener : listeners) {
          listener.a(download, Collections.<c.e.b.c_2>emptyList(), 1);
        }
      }
    });
  }

  private void reportProgress(final a_2 download, long elapsedMs) {
    final long bytesPerSecond = elapsedMs > 0 ? download.downloaded * 1000 / elapsedMs : 0;
    long length = download.total;
    final long etaMs = length < 0 || bytesPerSecond <= 0 ? -1
        : (length - download.downloaded) * 1000 / bytesPerSecond;
    post(new Runnable() {
      @Override public void run() {
        for (k listener : listeners) {
          listener.a(download, etaMs, bytesPerSecond);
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
    final c_2 error;

    Failure(c_2 error, String message, Throwable cause) {
      super(message, cause);
      this.error = error;
    }
  }
}
