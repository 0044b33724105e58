package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMw> with ModelMw as its model.
 */
public abstract class ModelMwTask extends AbstractTask<ModelResult<ModelMw>, ModelMw> {
}
