/*
 * Network-side auth session with separate auth and login requests, each reporting through
 * AuthCallback3. It also has net-type and open-id getters and release, and ResponseKeys names the
 * result keys.
 */
package gsdk.library.wrapper_account;

public interface NetworkAuthSession extends ApiComponent {
	void requestAuth(AuthCallback3 callback);

	void requestLogin(AuthCallback3 callback);

	int getNetType();

	String getOpenId();

	void release();

	interface ResponseKeys {
		String netTypeKey = "net_type";
		String netStatusKey = "net_status";
		String rawResultKey = "raw_result";
		String securityPhoneKey = "security_phone";
		String openIdKey = "openId";
		String accessTokenKey = "access_token";
		String authTypeKey = "authType";
		String authTypeDesKey = "authTypeDes";
		String refreshTokenKey = "refreshToken";
		String expiresInKey = "expires_in";
	}

}
