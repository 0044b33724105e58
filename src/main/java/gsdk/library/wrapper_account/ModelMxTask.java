package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ModelMx> with ModelMx as its model.
 */
public abstract class ModelMxTask extends AbstractTask<ModelResult<ModelMx>, ModelMx> {
}
