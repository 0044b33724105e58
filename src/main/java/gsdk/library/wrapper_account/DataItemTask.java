/*
 * Abstract task whose result type is ModelResult wrapping an ItemResponse.DataItem.
 */
package gsdk.library.wrapper_account;

import gsdk.library.wrapper_account.ItemResponse.DataItem;

public abstract class DataItemTask extends BaseTask<ModelResult<DataItem>> {
}
