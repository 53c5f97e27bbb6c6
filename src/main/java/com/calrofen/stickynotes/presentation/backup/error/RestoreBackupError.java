package com.calrofen.stickynotes.presentation.backup.error;

import errors.BillingClientError;

/**
 * Logged when writing downloaded notes fails, before the old notes are put back.
 */
public class RestoreBackupError extends BillingClientError {

    public RestoreBackupError(Throwable cause) {
        super(cause);
    }
}
