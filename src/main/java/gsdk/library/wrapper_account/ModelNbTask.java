package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelNb> with ModelNb as its model.
 */
public abstract class ModelNbTask extends AbstractTask<ModelResult<ModelNb>, ModelNb> {
}
