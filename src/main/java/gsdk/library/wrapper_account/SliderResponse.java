package gsdk.library.wrapper_account;

/**
 * Adds nothing to AccountDetail beyond its constructor.
 */
public class SliderResponse extends AccountDetail {
    public SliderResponse(boolean success, int error) {
        super(success, error);
    }
}
