package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMk> with ModelMk as its model.
 */
public abstract class ModelMkTask extends AbstractTask<ModelResult<ModelMk>, ModelMk> {
}
