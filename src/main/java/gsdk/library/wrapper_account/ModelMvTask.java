package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMv> with ModelMv as its model.
 */
public abstract class ModelMvTask extends AbstractTask<ModelResult<ModelMv>, ModelMv> {
}
