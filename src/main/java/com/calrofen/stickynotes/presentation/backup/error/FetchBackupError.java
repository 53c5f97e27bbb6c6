package com.calrofen.stickynotes.presentation.backup.error;

import errors.BillingClientError;

/**
 * Logged when downloading a backup fails, in both fetch and restore.
 */
public class FetchBackupError extends BillingClientError {

    public FetchBackupError(Throwable cause) {
        super(cause);
    }
}
