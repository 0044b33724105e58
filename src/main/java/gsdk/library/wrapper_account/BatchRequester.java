/*
 * Declares four request variants, each overloaded with and without a long argument, and every one
 * delivers its outcome to a BaseTask typed on ExtraDataResponse.
 */
package gsdk.library.wrapper_account;

import java.util.Map;

public interface BatchRequester {
    /**
     * The long comes between the map and the task. The overload without it keeps the same
     * remaining parameters.
     */
    void request(String str, Map<String, String> map, long value, BaseTask<ExtraDataResponse> baseTask);

    void request(String str, Map<String, String> map, BaseTask<ExtraDataResponse> baseTask);

    void requestBatch(String str, Map<String, String> map, long value, BaseTask<ExtraDataResponse> baseTask);

    void requestBatch(String str, Map<String, String> map, BaseTask<ExtraDataResponse> baseTask);

    void requestCached(String str, Map<String, String> map, long value, BaseTask<ExtraDataResponse> baseTask);

    void requestCached(String str, Map<String, String> map, BaseTask<ExtraDataResponse> baseTask);

    void requestLater(String str, Map<String, String> map, long value, BaseTask<ExtraDataResponse> baseTask);

    void requestLater(String str, Map<String, String> map, BaseTask<ExtraDataResponse> baseTask);
}
