// Stand-in for Fetch2's Error enum: why a download failed.
package com.tonyodev.fetch2;

public enum Error {
  NONE,
  UNKNOWN,
  /** The manager was already closed. */
  CLOSED,
  /** The server could not be reached or the connection broke. */
  CONNECTION_FAILED,
  HTTP_NOT_FOUND,
  /** Any other answer than 2xx or 404. */
  HTTP_ERROR,
  /** The file could not be written. */
  WRITE_ERROR
}
