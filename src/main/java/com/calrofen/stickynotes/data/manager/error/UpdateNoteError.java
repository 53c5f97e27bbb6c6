/*
 * Exception type that wraps a failure cause, passing it to AppException.
 */
package com.calrofen.stickynotes.data.manager.error;

import errors.AppException;

public class UpdateNoteError extends AppException {
  public UpdateNoteError(Throwable cause) {
    super(cause);
  }
}
