/*
 * Exception type that wraps a failure cause, passing it to AppException.
 */
package com.calrofen.stickynotes.data.database.error;

import errors.AppException;

public class DatabaseQueryError extends AppException {

  public DatabaseQueryError(Throwable cause) {
    super(cause);
  }
}
