/*
 * Error report for a billing response code, attached as the error_code parameter.
 */
package com.calrofen.stickynotes.presentation.payment.error;

import errors.AppException;

public class BillingError extends AppException {
    private int code;

    public BillingError(int code) {
        super();
        this.code = code;

        addParam("error_code",code);
    }
}
