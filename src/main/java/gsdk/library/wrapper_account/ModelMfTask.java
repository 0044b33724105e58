package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMf> with ModelMf as its model.
 */
public abstract class ModelMfTask extends AbstractTask<ModelResult<ModelMf>, ModelMf> {
}
