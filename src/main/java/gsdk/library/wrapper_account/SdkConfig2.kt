/*
 * Holds the SDK's built-in settings as a JSON string and exposes them parsed as a JSONObject. The
 * text sits in a lazy delegate, but config is built when the object is initialized, so the first
 * access to SdkConfig2 evaluates the lazy block and parses it at once. The JSON has a common
 * section and per-feature sections. Each section maps region codes that match Region to hosts or
 * page URLs, alongside height and width values.
 */
package gsdk.library.wrapper_account

import org.json.JSONObject

object SdkConfig2 {

    /**
     * Keys inside each host or url map are the Region codes. captcha_cdn has no boe entry, so
     * JSONObject.getString("boe") on that map throws JSONException.
     */
    private val configLazy = lazy {
        """{
	"common": {
		"period": 300000,
		"retry_count": 3,
		"retry_interval": 2000,
		"alpha": "0.5",
		"rgb": "000000",
		"skip_launch": 0,
		"use_jsb_request": 0,
        "use_native_report":0,
		"pre_create": 0,
		"request_encrypt": 0,
		"host": {
			"cn": "https://vcs.service-cn.example/",
			"va": "https://vcs-va.service-intl.example/",
			"sg": "https://vcs-sg.service-intl.example/",
            "boe":"https://vcs-boe.internal-test.example/"
		},
		"back_up_host": {
			"cn": "https://vcs.service-cn.example/",
			"va": "https://vcs-va.backup-intl.example/",
			"sg": "https://vcs-sg.backup-intl.example/",
            "boe":"https://vcs-boe.internal-test.example/"
		}
	},
	"self_unpunish": {
		"url": {
            "cn":"https://unpkg.cdn-cn.example/pkg/secsdk-unpunish/1.4.0/output/index.html",
            "va":"",
            "sg":"",
            "boe": "https://unblock.web.internal-test.example/"
		},
		"host": {
            "cn":"https://rc.service-cn.example",
            "va":"",
            "sg":"",
            "boe": "https://rc-boe.service-cn.example/"
		},
        "height": 0,
		"width": 0
	},
	"qa": {
		"host": {
            "cn": "https://rc.service-cn.example",
			"va": "",
			"sg": "",
            "boe": "https://rc-boe.service-cn.example/"
		},
		"url": {
			"cn": "https://unpkg.cdn-cn.example/pkg/secsdk-qa/1.1.1/build/index.html",
			"va": "",
			"sg": "",
            "boe": "http://qa.web.internal-test.example"
		},
		"height": 318,
		"width": 300
	},
	"sms": {
		"host": {
            "cn": "https://rc.service-cn.example",
			"va": "",
			"sg": "",
            "boe": "https://rc-boe.service-cn.example/"
		},
		"url": {
            "cn": "https://unpkg.cdn-cn.example/pkg/secsdk-mobile-original/1.8.5/build/index.html",
			"va": "",
			"sg": "",
            "boe": "https://mobile.web.internal-test.example/"
		},
        "height": 0,
		"width": 0
	},
	"verify": {
		"host": {
            "cn":"https://verify.service-cn.example/",
            "sg":"https://verify-sg.service-intl.example/",
            "va":"https://verification-va.service-intl.example/",
            "boe": "https://boe-verify.service-cn.example/"
		},
		"back_up_host": {
            "cn":"https://verify.service-cn.example/",
            "sg":"https://verify-sg.backup-intl.example/",
            "va":"https://verification-va.backup-intl.example/",
            "boe": "https://boe-verify.service-cn.example/"
		},
		"url": {
            "cn":"https://unpkg.cdn-cn.example/pkg/secsdk-captcha/2.8.15/build/index.html",
            "sg":"https://s0.cdn-intl.example/sec-sdk/secsdk-captcha/2.8.15/index.html",
            "va":"https://s0.cdn-intl.example/sec-sdk/secsdk-captcha/2.8.15/index.html",
            "boe": "https://captcha.web.internal-test.example/"
		},
        "captcha_cdn":{
            "sg": "https://s0.cdn-intl.example/sec-sdk/secsdk-captcha/2.8.15/captcha.js",
            "va": "https://s0.cdn-intl.example/sec-sdk/secsdk-captcha/2.8.15/captcha.js",
            "cn": "https://unpkg.cdn-cn.example/pkg/secsdk-captcha/2.8.15/build/captcha.js"
        },
		"height": 303,
		"width": 300
	}
}"""
    }
    /**
     * Parsed once per process in the object initializer. Malformed text would make JSONObject
     * throw JSONException and fail initialization of SdkConfig2. The JSONObject is mutable and
     * shared, so any write to it is seen by every reader.
     */
    val config = JSONObject(loadConfigJson())

    private fun loadConfigJson(): String {
        // Reading value evaluates the lazy block on first use and returns the same string
        // afterwards.
        return configLazy.value
    }
}
