/*
 * Exception type that wraps a failure cause, passing it to AppException.
 */
package com.calrofen.stickynotes.data.notesync.error;

import errors.AppException;

public class NoteSyncError extends AppException {
  public NoteSyncError(Throwable cause) {
    super(cause);
  }
}
