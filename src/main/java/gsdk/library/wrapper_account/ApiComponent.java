/*
 * Marker with no methods, extended by every component interface here and used as
 * PresenterFactory's bound.
 */
package gsdk.library.wrapper_account;

public interface ApiComponent {
}
