/*
 * Specialises AbstractListTask to QrCodeResponse and adds no behaviour of its own.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractQrCodeTask extends AbstractListTask<QrCodeResponse> {
}
