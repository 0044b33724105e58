// Stand-in for the Npth crash SDK: the app's header values sent with every report.
package com.bytedance.crash;

import java.util.Map;

public interface ICommonParams {
    Map<String, Object> getCommonParams();
}
