package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ParamsRequest> with ParamsRequest as its model.
 */
public abstract class ParamsRequestTask extends AbstractTask<ModelResult<ParamsRequest>, ParamsRequest> {
}
