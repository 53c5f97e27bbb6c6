/*
 * Runs the same three guards as AppSecurityChecker: a debuggable-flag test, an installer prefix
 * test and a signing-digest comparison, each logging a SecurityWarningReport through ErrorLogger
 * and killing its own process on failure. checkSignatures gets its digests from
 * getSignatureHashes, which picks a certificate source by API level and SHA-1-hashes every
 * certificate. The expected digest is held in two static byte arrays that are the only shared
 * state, and no call order is required.
 */
package app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Process;

import com.calrofen.stickynotes.error.SecurityWarningReport;

import logging.ErrorLogger;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public final class AppSecurityCheckerCompat {
    public static final Companion Companion = new Companion();

    // Expected signing-certificate digest, stored in two parts.
    private static byte[] expectedHashHead = {};
    private static byte[] expectedHashTail = {};

    public final void checkDebuggable(Context context) {
        // A nonzero result of masking flags with FLAG_DEBUGGABLE means the app was built
        // debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ErrorLogger.INSTANCE.log(new SecurityWarningReport());
            Process.killProcess(Process.myPid());
        }
    }

    public final void checkSignatures(Context context) {
        try {
            final List<byte[]> signatureHashes = getSignatureHashes(context);
            // An empty list covers both the case where no certificates were found and the case
            // where getSignatureHashes caught an exception.
            if (signatureHashes.isEmpty()) {
                ErrorLogger.INSTANCE.log(new SecurityWarningReport());
                Process.killProcess(Process.myPid());
            }

            for (byte[] signatureHash : signatureHashes) {
                final int length = signatureHash.length;
                // Bytes past the head are compared against the tail part.
                for (int i = 0; i < length; i++) {
                    // Index i is compared with expectedHashHead[i] while i is below the head
                    // length, and with expectedHashTail[i minus head length] after that; a 20-byte
                    // digest with a 12-byte head checks index 12 against tail index 0.
                    if (i < expectedHashHead.length) {
                        if (signatureHash[i] != expectedHashHead[i]) {
                            ErrorLogger.INSTANCE.log(new SecurityWarningReport());
                            Process.killProcess(Process.myPid());
                        }
                    } else {
                        if (signatureHash[i] != expectedHashTail[i - expectedHashHead.length]) {
                            ErrorLogger.INSTANCE.log(new SecurityWarningReport());
                            Process.killProcess(Process.myPid());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions thrown during comparison, including an out-of-range index into the tail
            // array, are handled the same way as a mismatch.
            ErrorLogger.INSTANCE.log(new SecurityWarningReport());
            Process.killProcess(Process.myPid());
        }
    }

    public final List<byte[]> getSignatureHashes(Context context) {
        final String packageName = context.getPackageName();
        try {
            // From API 28 the signer data comes from SigningInfo; on earlier releases the
            // GET_SIGNATURES field is read instead.
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo sig = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                // Multiple signers are read from getApkContentsSigners; a single signer uses
                // getSigningCertificateHistory, which includes any rotated earlier certificates,
                // and every entry gets its own digest.
                if (sig.hasMultipleSigners()) {
                    final Signature[] s = sig.getApkContentsSigners();
                    final List<byte[]> tmp = new ArrayList<byte[]>(s.length);
                    for (Signature signature : s) {
                        // "SHA" selects SHA-1, so each certificate yields a 20-byte digest
                        // computed by its own MessageDigest instance.
                        final MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        final byte[] digest = md.digest();
                        tmp.add(digest);
                    }

                    return tmp;
                }

                final Signature[] s = sig.getSigningCertificateHistory();
                final List<byte[]> tmp = new ArrayList<byte[]>(s.length);
                for (Signature signature : s) {
                    final MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    final byte[] digest = md.digest();
                    tmp.add(digest);
                }

                return tmp;
            }

            final Signature[] s = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            final List<byte[]> tmp = new ArrayList<byte[]>(s.length);
            for (Signature signature : s) {
                final MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final byte[] digest = md.digest();
                tmp.add(digest);
            }

            return tmp;
        } catch (final Exception e) {
            // Any failure here yields an empty list, which the empty check in checkSignatures then
            // rejects.
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }

    public final void checkInstaller(Context context) {
        // A null installer name, which the platform returns when no installer is recorded, fails
        // the check below.
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Matching is a case-sensitive prefix test, so installer names that only start with the
        // expected string also pass.
        if (installer == null || !kotlin.text.StringsKt.startsWith(installer, "com.android.vending", false)) {
            ErrorLogger.INSTANCE.log(new SecurityWarningReport());
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Companion declares nothing but a private constructor; the static Companion field is its sole
     * instance.
     */
    public static final class Companion {
        private Companion() {

        }
    }
}
