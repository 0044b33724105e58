package gsdk.library.wrapper_account;

/**
 * 登录回调监听器
 */
public interface LoginListener {
    /**
     * 处理用户登录
     *
     * @param data 登录信息
     */
    void onLogin(AuthResponse data);
}
