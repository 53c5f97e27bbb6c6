/*
 * Wraps any Throwable, given as its cause, in an AppException subtype.
 */
package com.calrofen.stickynotes.data.config.remote.error;

import errors.AppException;

public final class RemoteConfigError extends AppException {
  public RemoteConfigError(Throwable t) {
    super(t);
  }
}
