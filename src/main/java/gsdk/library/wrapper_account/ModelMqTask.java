package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMq> with ModelMq as its model.
 */
public abstract class ModelMqTask extends AbstractTask<ModelResult<ModelMq>, ModelMq> {
}
