package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMt> with ModelMt as its model.
 */
public abstract class ModelMtTask extends AbstractTask<ModelResult<ModelMt>, ModelMt> {
}
