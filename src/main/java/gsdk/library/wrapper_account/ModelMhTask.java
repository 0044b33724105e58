package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMh> with ModelMh as its model.
 */
public abstract class ModelMhTask extends AbstractTask<ModelResult<ModelMh>, ModelMh> {
}
