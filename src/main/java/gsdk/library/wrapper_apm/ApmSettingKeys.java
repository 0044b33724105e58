/*
 * String constants naming setting keys; as interface fields they are implicitly public, static and
 * final, and each value is its constant name in lower case.
 */
package gsdk.library.wrapper_apm;

/**
 * APM\u914D\u7F6E\u952E\u540D\u5E38\u91CF\u5B9A\u4E49
 */
public interface ApmSettingKeys {

    /**
     * The first five keys stand alone, each separated from the next by a blank line.
     */
    static final String GENERAL = "general";

    static final String CLEANUP = "cleanup";

    static final String CUSTOM_EVENT_SETTINGS = "custom_event_settings";

    static final String PERFORMANCE_MODULES = "performance_modules";

    static final String SLARDAR_API_SETTINGS = "slardar_api_settings";


    static final String ALLOW_LOG_TYPE = "allow_log_type";

    /**
     * From here the keys are grouped by blank lines, and DISK and MEMORY each open a group with
     * the keys listed after them.
     */
    static final String DISK = "disk";
    static final String ENABLE_COLLECT_APM6 = "enable_collect_apm6";

    static final String MEMORY = "memory";
    static final String DUMP_SWITCH = "dump_switch";
    static final String EXCEPTION_DISK = "exception_disk";
    static final String DUMP_THRESHOLD = "dump_threshold";
    static final String ABNORMAL_FOLDER_SIZE = "abnormal_folder_size";
    static final String ABNORMAL_FILE_SIZE = "abnormal_file_size";
    static final String OUTDATED_DAYS = "outdated_days";
    static final String DUMP_TOP_COUNT = "dump_top_count";
    static final String DUMP_OUTDATED_COUNT = "dump_outdated_count";
    static final String DUMP_TOP_FILE_COUNT = "dump_top_file_count";
    static final String DUMP_EXCEPTION_DIR_COUNT = "dump_exception_dir_count";
    static final String DISK_CUSTOMED_PATHS = "disk_customed_paths";
    static final String IGNORED_RELATIVE_PATHS = "ignored_relative_paths";

    /**
     * This last group has no group-name constant at its head.
     */
    static final String ENABLE_COLLECT = "enable_collect";
    static final String ENABLE_UPLOAD = "enable_upload";
    static final String ENABLE_THREAD_COLLECT = "enable_thread_collect";
    static final String COLLECT_INTERVAL = "collect_interval";
    static final String MONITOR_INTERVAL = "monitor_interval";
}
