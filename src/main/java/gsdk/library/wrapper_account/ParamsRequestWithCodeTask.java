package gsdk.library.wrapper_account;

/**
 * Abstract task typed to ModelResult<ParamsRequestWithCode> with ParamsRequestWithCode as its
 * model.
 */
public abstract class ParamsRequestWithCodeTask extends AbstractTask<ModelResult<ParamsRequestWithCode>, ParamsRequestWithCode> {
}
