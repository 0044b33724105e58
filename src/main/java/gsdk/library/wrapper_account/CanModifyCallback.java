/*
 * Callback type whose result is fixed to CanModifyResponse, as checkCanModify takes.
 */
package gsdk.library.wrapper_account;

public abstract class CanModifyCallback extends AbstractListTask<CanModifyResponse> {
}
