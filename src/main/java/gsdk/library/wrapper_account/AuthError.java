/*
 * Error value handed to AuthCallback3.onError, with public fields filled by whichever constructor
 * fits.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class AuthError {
	/**
	 * Starts as an empty string, while the other strings and extras start null.
	 */
	public String tag = "";
	@Nullable
	public String errorMessage;
	@Nullable
	public String errorCode;
	@Nullable
	public String errorDetail;
	/**
	 * Set only by the boolean constructor or by direct assignment.
	 */
	public boolean cancelled;
	public Bundle extras;

	public AuthError() {
	}

	public AuthError(@Nullable String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public AuthError(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public AuthError(@Nullable String errorCode, @Nullable String errorMessage) {
		this.errorMessage = errorMessage;
		this.errorCode = errorCode;
	}

	/**
	 * Integer codes are stored as decimal text, so 110405 becomes "110405".
	 */
	public AuthError(int errorCode, String errorMessage) {
		this.errorCode = String.valueOf(errorCode);
		this.errorMessage = errorMessage;
	}

	public AuthError(int errorCode, @Nullable String errorMessage, @Nullable String errorDetail) {
		this.errorCode = String.valueOf(errorCode);
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
