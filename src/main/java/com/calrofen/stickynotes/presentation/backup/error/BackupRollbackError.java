/*
 * Wraps a cause for the error logger, for rollback and upload failures.
 */
package com.calrofen.stickynotes.presentation.backup.error;

import errors.AppException;

public class BackupRollbackError extends AppException {

    public BackupRollbackError(Throwable cause) {
        super(cause);
    }
}
