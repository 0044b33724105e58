package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMz> with ModelMz as its model.
 */
public abstract class ModelMzTask extends AbstractTask<ModelResult<ModelMz>, ModelMz> {
}
