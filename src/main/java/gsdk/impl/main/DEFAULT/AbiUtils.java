/*
 * Detects the device's primary CPU ABI and maps it to a bit width of "32" or "64", keeping both in
 * static caches. getAbiBits calls readCpuAbi only when no ABI is cached yet, then looks the name
 * up in the table that the static block fills.
 */
package gsdk.impl.main.DEFAULT;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AbiUtils {
	private static final String BITS_32 = "32";
	private static final String BITS_64 = "64";
	private static String cachedBits;
	private static String cachedAbi;
	private static final String ARM64_V8A = "arm64-v8a";
	private static final String ARMEABI_V7A = "armeabi-v7a";
	private static final String ARMEABI = "armeabi";
	private static final String X86_64 = "x86_64";
	private static final String X86 = "x86";
	private static final String MIPS64 = "mips64";
	private static final String MIPS = "mips";
	private static Map<String, String> abiBitsByName = new HashMap();

	public AbiUtils() {
	}

	public static String getAbiBits() {
		if (!TextUtils.isEmpty(cachedBits)) {
			return cachedBits;
		} else {
			if (TextUtils.isEmpty(cachedAbi)) {
				cachedAbi = readCpuAbi();
			}

			// An ABI missing from the table, such as "riscv64", leaves the result null, so the
			// next call repeats the lookup but does not re-read the ABI.
			cachedBits = abiBitsByName.get(cachedAbi);
			return cachedBits;
		}
	}

	/**
	 * Each call reads the platform value again and overwrites cachedAbi. From API 21 the first
	 * SUPPORTED_ABIS entry is the device's most preferred ABI.
	 */
	public static String readCpuAbi() {
		if (Build.VERSION.SDK_INT >= 21) {
			cachedAbi = Build.SUPPORTED_ABIS[0];
		} else {
			cachedAbi = Build.CPU_ABI;
		}

		return cachedAbi;
	}

	/** The ABIs the device supports, most preferred first, joined with ",". */
	public static String getSupportedAbis() {
		return TextUtils.join(",", Build.SUPPORTED_ABIS);
	}

	static {
		abiBitsByName.put("arm64-v8a", "64");
		abiBitsByName.put("armeabi-v7a", "32");
		abiBitsByName.put("armeabi", "32");
		abiBitsByName.put("x86_64", "64");
		abiBitsByName.put("x86", "32");
		abiBitsByName.put("mips64", "64");
		abiBitsByName.put("mips", "32");
	}
}
