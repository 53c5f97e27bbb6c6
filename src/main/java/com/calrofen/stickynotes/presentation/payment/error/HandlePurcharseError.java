package com.calrofen.stickynotes.presentation.payment.error;

import errors.BillingClientError;

public final class HandlePurcharseError extends BillingClientError {

    public HandlePurcharseError(int state) {
        addParam("state", state);
    }

}
