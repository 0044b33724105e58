package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMu> with ModelMu as its model.
 */
public abstract class ModelMuTask extends AbstractTask<ModelResult<ModelMu>, ModelMu> {
}
