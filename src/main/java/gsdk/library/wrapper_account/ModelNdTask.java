package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelNd> with ModelNd as its model.
 */
public abstract class ModelNdTask extends AbstractTask<ModelResult<ModelNd>, ModelNd> {
}
