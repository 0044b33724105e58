package com.brivania.core.utils;

class FYServerTime$1 implements Runnable {
		final FYServerTime this$0;

		FYServerTime$1(FYServerTime serverTime) {
			this.this$0 = serverTime;
		}

		@Override
		public void run() {
			// Wraps the request so it can be posted to run later or on another thread.
			this.this$0.getServerTimeWithRequest();
		}
	}
