package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMm> with ModelMm as its model.
 */
public abstract class ModelMmTask extends AbstractTask<ModelResult<ModelMm>, ModelMm> {
}
