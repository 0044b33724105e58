/*
 * Callback type whose result is fixed to ProfileResponse, as the profile update calls take.
 */
package gsdk.library.wrapper_account;

public abstract class ProfileCallback extends AbstractListTask<ProfileResponse> {
}
