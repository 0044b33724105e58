/*
 * Declares report methods that take a String key, further strings, a long, flags and a raw or
 * typed Map. They deliver outcomes to a BaseTask over BaseResult, AccountDetail or TextWrapper, or
 * to a BindListener. Several parameter lists exist twice, once ending in BaseTask<AccountDetail>
 * and once in BindListener, so the callback type picks the overload. reportRetry, reportAsync,
 * reportLocal and reportCustom reuse the same parameter shapes under their own names.
 */
package gsdk.library.wrapper_account;

import java.util.Map;

public interface EventReporter {
    void report(String str, int i, String str2, BaseTask<BaseResult> baseTask);

    void report(String str, BaseTask<BaseResult> baseTask);

    /**
     * Passing null as the last argument matches both this overload and the BindListener one with
     * the same leading parameters, so that call needs a typed variable or a cast.
     */
    void report(String str, String str2, String str3, long value, String str4, Map map, BaseTask<AccountDetail> baseTask);

    void report(String str, String str2, String str3, long value, String str4, Map map, BindListener bindListener);

    void report(String str, String str2, String str3, long value, Map map, BaseTask<AccountDetail> baseTask);

    void report(String str, String str2, String str3, long value, Map map, BindListener bindListener);

    /**
     * Takes four strings before the long, one more than the overloads above, so the argument count
     * alone decides between them.
     */
    void report(String str, String str2, String str3, String str4, long value, Map map, BaseTask<AccountDetail> baseTask);

    void report(String str, String str2, String str3, String str4, long value, Map map, BindListener bindListener);

    /**
     * Widest overload: seven strings, a long, two more strings, a typed Map and a BindListener, in
     * that order.
     */
    void report(String str, String str2, String str3, String str4, String str5, String str6, String str7, long value, String str8, String str9, Map<String, String> map, BindListener bindListener);

    void report(String str, String str2, String str3, String str4, String str5, long value, Map map, BaseTask<TextWrapper> baseTask);

    void report(String str, String str2, String str3, String str4, Map<String, String> map, BindListener bindListener);

    void report(String str, String str2, String str3, String str4, boolean flag, boolean flag2, Map map, BaseTask<AccountDetail> baseTask);

    void report(String str, String str2, String str3, Map<String, String> map, BaseTask<AccountDetail> baseTask);

    void report(String str, Map map, BindListener bindListener);

    void reportRetry(String str, String str2, String str3, long value, String str4, Map map, BindListener bindListener);

    void reportRetry(String str, String str2, String str3, long value, Map map, BaseTask<AccountDetail> baseTask);

    void reportRetry(String str, String str2, String str3, long value, Map map, BindListener bindListener);

    void reportRetry(String str, String str2, String str3, Map map, BaseTask<AccountDetail> baseTask);

    void reportAsync(String str, String str2, String str3, long value, Map map, BaseTask<AccountDetail> baseTask);

    void reportAsync(String str, String str2, String str3, long value, Map map, BindListener bindListener);

    void reportLocal(String str, String str2, String str3, long value, Map map, BaseTask<AccountDetail> baseTask);

    void reportLocal(String str, String str2, String str3, long value, Map map, BindListener bindListener);

    void reportCustom(String str, String str2, String str3, long value, Map map, BaseTask<AccountDetail> baseTask);
}
