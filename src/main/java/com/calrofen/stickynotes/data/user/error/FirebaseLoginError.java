/*
 * Exception type that wraps a failure cause, passing it to AppException.
 */
package com.calrofen.stickynotes.data.user.error;

import errors.AppException;

public class FirebaseLoginError extends AppException {
  public FirebaseLoginError(Throwable cause) {
    super(cause);
  }
}
