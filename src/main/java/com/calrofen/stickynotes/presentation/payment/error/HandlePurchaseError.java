/*
 * Wraps a failed purchase in an AppException and records the numeric state as the "state" param.
 */
package com.calrofen.stickynotes.presentation.payment.error;

import errors.AppException;

public final class HandlePurchaseError extends AppException {

    public HandlePurchaseError(int state) {
        addParam("state", state);
    }

}
