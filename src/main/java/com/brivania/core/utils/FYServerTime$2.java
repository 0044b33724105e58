package com.brivania.core.utils;

import com.brivania.core.volley.FYVolley;

import java.util.Map;

import org.json.JSONObject;

class FYServerTime$2 implements FYVolley.FYVolleyResponse {
		final FYServerTime this$0;
		final Long val$clientTime;

		FYServerTime$2(FYServerTime serverTime, Long clientTime) {
			this.this$0 = serverTime;
			this.val$clientTime = clientTime;
		}

		@Override
		public void onResponse(boolean isSuccess, String response, Map header) {
			if (isSuccess) {
				JSONObject responseJsonObject = FYJSONUtils.jsonToJSONObject(response);
				// Taken on arrival, so the round trip covers the whole request.
				long serveResponseTime = System.currentTimeMillis();
				String serverTimeText = responseJsonObject.optString("");
				// Missing or non-numeric text is handled like a failed request.
				if (!FYStringUtils.isEmpty(serverTimeText) && FYStringUtils.isInteger(serverTimeText)) {
					// server time minus half the round trip, relative to the client's request time
					long delta = Long.valueOf(serverTimeText) - (serveResponseTime - this.val$clientTime) / 2L - this.val$clientTime;
					// For example, sent at 1000, received at 1200, server says 1150: delta = 1150
					// - 100 - 1000 = 50.
					FYServerTime.access$002(this.this$0, delta);
				} else {
					FYServerTime.access$100(this.this$0);
					this.this$0.setServerTime();
				}
			} else {
				FYServerTime.access$100(this.this$0);
				this.this$0.setServerTime();
			}
		}
	}
