/*
 * Exception type that wraps a failure cause, passing it to AppException.
 */
package com.calrofen.stickynotes.data.notesync.error;

import errors.AppException;

public class BackupSyncError extends AppException {

  public BackupSyncError(Throwable cause) {
    super(cause);
  }
}
