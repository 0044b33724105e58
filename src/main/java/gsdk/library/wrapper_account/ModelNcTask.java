package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelNc> with ModelNc as its model.
 */
public abstract class ModelNcTask extends AbstractTask<ModelResult<ModelNc>, ModelNc> {
}
