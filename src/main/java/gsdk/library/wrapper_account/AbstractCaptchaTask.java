/*
 * Specialises AbstractListTask to CaptchaResponse for subclasses to extend and implement.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractCaptchaTask extends AbstractListTask<CaptchaResponse> {
}
