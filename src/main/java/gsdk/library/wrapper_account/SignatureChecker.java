/*
 * Checks a package's signing certificates against an expected MD5 fingerprint; any failure, a
 * missing package included, is answered with false.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SignatureChecker {

    /**
     * True when one of the package's signing certificates has the given MD5 (lower-case hex).
     */
    public static boolean validateSign(Context context, String packageName, String sign) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
                // %032x keeps leading zeros, so a digest whose first byte is 0x0a gives 32
                // lower-case hex digits beginning with 0a; the comparison is case-sensitive, so an
                // upper-case sign never matches.
                if (String.format("%032x", new BigInteger(1, md5)).equals(sign)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
