/*
 * Exception type that wraps a failure cause, passing it to AppException.
 */
package com.calrofen.stickynotes.data.notesync.error;

import errors.AppException;

public class UpdateRemoteNoteError extends AppException {

  public UpdateRemoteNoteError(Throwable cause) {
    super(cause);
  }
}
