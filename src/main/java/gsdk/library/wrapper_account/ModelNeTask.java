package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelNe> with ModelNe as its model.
 */
public abstract class ModelNeTask extends AbstractTask<ModelResult<ModelNe>, ModelNe> {
}
