/*
 * Subclass of AppException with no members of its own.
 */
package com.calrofen.stickynotes.billing.error;

import errors.AppException;

public class BillingClientNullError extends AppException {
}
