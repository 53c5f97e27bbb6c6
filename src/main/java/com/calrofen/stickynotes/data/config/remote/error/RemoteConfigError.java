package com.calrofen.stickynotes.data.config.remote.error;

import errors.AppError;

/**
 * Wraps a failure from the remote config layer as an AppError, keeping the cause.
 */
public final class RemoteConfigError extends AppError {
  public RemoteConfigError(Throwable t) {
    super(t);
  }
}
