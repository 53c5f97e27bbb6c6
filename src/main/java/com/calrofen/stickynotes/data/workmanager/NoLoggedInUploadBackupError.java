/*
 * Final AppException subtype with only the default constructor, carrying no cause.
 */
package com.calrofen.stickynotes.data.workmanager;

import errors.AppException;

public final class NoLoggedInUploadBackupError extends AppException {

}
