/*
 * Wraps the exception thrown while writing a downloaded backup locally.
 */
package com.calrofen.stickynotes.presentation.backup.error;

import errors.AppException;

public class RestoreBackupError extends AppException {

    public RestoreBackupError(Throwable cause) {
        super(cause);
    }
}
