package gsdk.impl.account.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.module.antiaddiction.entity.AntiAddictionResponse;

import java.util.Map;

public interface AntiAddictionApi {
    /**
     * Reports online time (source, duration or update_type) as form fields; common params go in
     * the query when addCommon is true.
     */
    @FormUrlEncoded
    @POST("/gsdk/anti_addiction/update_time")
    Call<AntiAddictionResponse> updateTime(@AddCommonParam boolean addCommon, @FieldMap Map<String, Object> params);
}
