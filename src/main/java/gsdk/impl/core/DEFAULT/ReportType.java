/*
 * Source-retention annotation listing string report-type keys, such as file, directory, stat,
 * network, database, shared-preference, alog, patch and data-clear. Each value is a lowercase tag.
 */
package gsdk.impl.core.DEFAULT;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportType {
    String NEW_FILE    = "new_file";
    String NEW_DISKDIR = "new_diskdir";
    String STAT        = "stat";
    String NETWORK     = "network";
    String ROUTE       = "route";
    String CUSTOM      = "custom";
    String DB          = "db";
    String SP          = "sp";
    String PERMISSION  = "permission";
    String MONITOR_LOG = "monitor_log";
    String ALOG        = "alog";
    String ABTEST      = "abtest";
    String PLUGIN        = "plugin";
    String PATCH = "patch";
    String HEAP_OOM = "heap_oom";
    String DATA_CLEAR = "data_clear";
    String NET_FLOW = "net_flow";
}
