package com.calrofen.stickynotes.presentation.backup.error;

import errors.BillingClientError;

/**
 * Logged when restoring previous notes fails, and also when an upload fails.
 */
public class BackupRollbackError extends BillingClientError {

    public BackupRollbackError(Throwable cause) {
        super(cause);
    }
}
