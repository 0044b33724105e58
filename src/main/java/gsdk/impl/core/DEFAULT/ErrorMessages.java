/*
 * Holds fixed Chinese error texts as string constants, one per failure case. The cases cover file
 * and directory retrieval, system and network info files, templates, data clearing, database
 * access and permission checks. The class has no state and no methods.
 */
package gsdk.impl.core.DEFAULT;

public class ErrorMessages {
    /**
     * The text says commands are not run on a 4G connection.
     */
    public static final String ERROR_MSG_NOT_RUN_ON_4G = "4G环境下不执行指令";
    /**
     * The text says alog retrieval is not repeated within three minutes.
     */
    public static final String ERROR_MSG_ALOG_FETCH_REPEATED = "3分钟内不重复执行alog回捞";
    public static final String ERROR_MSG_FILE_OR_DIR_NOT_EXIST = "文件/目录不存在";
    public static final String ERROR_MSG_DIR_TREE_FAILED = "目录树生成失败";
    public static final String ERROR_MSG_SQLITE_COPY_FAILED = "Sqlite文件拷贝失败";
    public static final String ERROR_MSG_SP_COPY_FAILED = "sp文件拷贝失败";
    public static final String ERROR_MSG_NETWORK_INFO_FAILED = "网络信息文件生成失败";
    public static final String ERROR_MSG_SYSTEM_INFO_FAILED = "系统信息文件生成失败";
    public static final String ERROR_MSG_NET_FLOW_INFO_FAILED = "网络流量信息文件生成失败";
    public static final String ERROR_MSG_NETWORK_INFO_FILE_FAILED = "网络信息文件生成失败";
    public static final String ERROR_MSG_ROUTE_SCHEME_EMPTY = "路由scheme为空";
    public static final String ERROR_MSG_TEMPLATE_FIELD_INVALID = "template字段异常";
    public static final String ERROR_MSG_TEMPLATE_FILE_FAILED = "template文件生成异常";
    public static final String ERROR_MSG_COMMAND_DISABLED = "当前云控指令已被sdk禁用";
    public static final String ERROR_MSG_NO_READ_WRITE_PERMISSION = "该文件没有读/写权限";
    public static final String ERROR_MSG_NO_READ_PERMISSION = "该文件没有读权限";
    public static final String ERROR_MSG_FILE_NAME_EMPTY = "文件名为空";
    public static final String ERROR_MSG_DIR_NAME_EMPTY = "目录名为空";
    public static final String ERROR_MSG_MONITOR_LOG_EMPTY = "Monitor日志查询为空";
    public static final String ERROR_MSG_DUMP_FILE_NAME_NOT_SET = "本地未设置dumpFileName";
    public static final String ERROR_MSG_DUMP_FILE_NOT_EXIST = "dumpFile不存在";
    /**
     * The text says data deletion failed because the delete operation failed on some of the files.
     */
    public static final String ERROR_MSG_DELETE_FAILED = "数据删除失败(部分文件执行delete操作失败)";
    public static final String ERROR_MSG_CLEAR_POLICY_INVALID = "数据清理策略不合法";
    public static final String ERROR_MSG_CLEAR_EXPIRE_TIME_EMPTY = "数据清理过期时间为空";
    public static final String ERROR_MSG_DB_FILE_BUSY = "数据库文件正在处理中";
    /**
     * The text says files that are not .so files may not be retrieved.
     */
    public static final String ERROR_MSG_NON_SO_FILE_DENIED = "非so文件无权回捞";
}
