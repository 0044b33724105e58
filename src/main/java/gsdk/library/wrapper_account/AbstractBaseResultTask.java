/*
 * Fixes the AbstractListTask element type to BaseResult and adds no behaviour.
 */
package gsdk.library.wrapper_account;

public abstract class AbstractBaseResultTask extends AbstractListTask<BaseResult> {
}
