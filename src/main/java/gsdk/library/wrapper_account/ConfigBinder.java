/*
 * Abstract AbstractListTask fixed to the base type BaseResult itself, adding nothing.
 */
package gsdk.library.wrapper_account;

public abstract class ConfigBinder
        extends AbstractListTask<BaseResult> {
}
