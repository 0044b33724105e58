package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMs> with ModelMs as its model.
 */
public abstract class ModelMsTask extends AbstractTask<ModelResult<ModelMs>, ModelMs> {
}
