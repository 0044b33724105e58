package gsdk.impl.core.DEFAULT;

import com.bytedance.ttnet.TTNetInit;

/**
 * The SDK's side of the network library's start in the crash-collector process.
 */
public class TTNetInitCallback implements TTNetInit.Depend {
}
