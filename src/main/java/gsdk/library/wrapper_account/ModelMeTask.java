package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMe> with ModelMe as its model.
 */
public abstract class ModelMeTask extends AbstractTask<ModelResult<ModelMe>, ModelMe> {
}
