package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMi> with ModelMi as its model.
 */
public abstract class ModelMiTask extends AbstractTask<ModelResult<ModelMi>, ModelMi> {
}
