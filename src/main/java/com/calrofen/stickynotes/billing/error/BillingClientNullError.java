package com.calrofen.stickynotes.billing.error;

import billing.BillingClientError;

/**
 * Has no members; the failure is told apart by its type alone.
 */
public class BillingClientNullError extends BillingClientError {
}
