package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelNa> with ModelNa as its model.
 */
public abstract class ModelNaTask extends AbstractTask<ModelResult<ModelNa>, ModelNa> {
}
