/*
 * Builds an ApiComponent of type T from a Context.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

public interface PresenterFactory<T extends ApiComponent> {

	T create(Context context);

}
