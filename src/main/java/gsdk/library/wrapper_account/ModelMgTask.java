package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMg> with ModelMg as its model.
 */
public abstract class ModelMgTask extends AbstractTask<ModelResult<ModelMg>, ModelMg> {
}
