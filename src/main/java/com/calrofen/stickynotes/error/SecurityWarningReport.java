/*
 * Final AppException subtype with only the default constructor, carrying no cause.
 */
package com.calrofen.stickynotes.error;

import errors.AppException;

public final class SecurityWarningReport extends AppException {

}
