package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMd> with ModelMd as its model.
 */
public abstract class ModelMdTask extends AbstractTask<ModelResult<ModelMd>, ModelMd> {
}
