package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMj> with ModelMj as its model.
 */
public abstract class ModelMjTask extends AbstractTask<ModelResult<ModelMj>, ModelMj> {
}
