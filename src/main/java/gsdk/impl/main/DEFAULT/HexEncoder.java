/*
 * Converts bytes to a lowercase hex string, two characters per byte; null input gives null.
 */
package gsdk.impl.main.DEFAULT;

/**
 * 十六进制编码工具类
 */
public class HexEncoder {
    
    /**
     * 将字节数组转换为十六进制字符串
     * 
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] hexChars = "0123456789abcdef".toCharArray();
        char[] result = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte such as -1 into 255, which gives "ff" instead of a
            // negative index.
            int v = bytes[i] & 0xFF;
            result[i * 2] = hexChars[v >>> 4];
            result[i * 2 + 1] = hexChars[v & 0x0F];
        }
        return new String(result);
    }
}
