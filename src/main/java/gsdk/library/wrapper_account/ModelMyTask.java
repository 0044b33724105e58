package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMy> with ModelMy as its model.
 */
public abstract class ModelMyTask extends AbstractTask<ModelResult<ModelMy>, ModelMy> {
}
