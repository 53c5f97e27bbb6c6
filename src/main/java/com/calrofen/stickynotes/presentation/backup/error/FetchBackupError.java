/*
 * Wraps the exception a backup download reports, for the error logger.
 */
package com.calrofen.stickynotes.presentation.backup.error;

import errors.AppException;

public class FetchBackupError extends AppException {

    public FetchBackupError(Throwable cause) {
        super(cause);
    }
}
