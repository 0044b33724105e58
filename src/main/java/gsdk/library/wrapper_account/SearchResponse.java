package gsdk.library.wrapper_account;

/**
 * Result SearchBinder receives; it adds nothing to BaseResult.
 */
public class SearchResponse extends BaseResult {
    public SearchResponse(boolean success, int type) {
        super(success, type);
    }
}
