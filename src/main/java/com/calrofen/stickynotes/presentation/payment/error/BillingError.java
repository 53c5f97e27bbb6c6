package com.calrofen.stickynotes.presentation.payment.error;

import errors.BillingClientError;

public class BillingError extends BillingClientError {
    private int code;

    public BillingError(int code) {
        super();
        this.code = code;

        addParam("error_code",code);
    }
}
