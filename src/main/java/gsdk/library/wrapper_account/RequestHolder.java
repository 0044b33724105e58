/*
 * Pairs an HttpRequest with a retry counter starting at zero plus token, name, type and path
 * strings.
 */
package gsdk.library.wrapper_account;

/**
 * 支持重试的保存结构体
 */
public class RequestHolder {
    public int retryCount = 0; //重试次数
    public HttpRequest request; //请求
    public String token;
    public String name;
    public String type;
    public String path;

    public RequestHolder(HttpRequest request) {
        this.request = request;
    }
}
