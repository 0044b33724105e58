/*
 * Declares the Retrofit GET call that fetches settings for a user, adding the common request
 * parameters when asked, plus the unique id and registration time as query values.
 */
package com.bytedance.ttgame.core.cache;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

public interface UpdateSettingsApi {
    @GET("/service/settings/v3/")
    Call<SettingsResponse> fetchSettings(@AddCommonParam boolean addCommon, @Query("user_unique_id") String userUniqueId,
                                         @Query("user_register_time") String userRegisterTime);
}
