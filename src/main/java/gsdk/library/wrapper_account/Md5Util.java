/*
 * Computes MD5 digests of strings or byte arrays as 32-character lowercase hex text, and returns
 * null when hashing fails. The string form encodes with the platform default charset and hands the
 * bytes to the array form.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class Md5Util {

    public static ChangeQuickRedirect patchRedirect;
    public static String md5(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, "d3386202bde9d1cbf146a78845c54855");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // under different defaults. A null value throws here, and the method then returns
            // null.
            byte[] input = value.getBytes();
            return md5(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};


    public static String md5(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, "5f08470ccaff9bfd88b2deb5b9009589");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String ret = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] data = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = data[i];
                // Each byte becomes two hex digits, high nibble first. The 0xf mask drops sign
                // extension, so the byte 0xA3 gives "a" and then "3".
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            ret = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
