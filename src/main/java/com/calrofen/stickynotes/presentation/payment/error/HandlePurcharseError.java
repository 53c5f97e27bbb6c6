package com.calrofen.stickynotes.presentation.payment.error;

import errors.AppException;

public final class HandlePurcharseError extends AppException {

    public HandlePurcharseError(int state) {
        addParam("state", state);
    }

}
