package gsdk.library.wrapper_apm;

/**
 * APM\u914D\u7F6E\u6A21\u5757 \u65E5\u5FD7\u6807\u7B7E\u5E38\u91CF\u5B9A\u4E49
 */
public interface ApmConfigTags {
    /**
     * APM\u914D\u7F6E\u6A21\u5757\u7684\u9ED8\u8BA4\u65E5\u5FD7\u6807\u7B7E
     */
    static final String CONFIG_TAG = "APM-Config";
}
