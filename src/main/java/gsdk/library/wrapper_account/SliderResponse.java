package gsdk.library.wrapper_account;

/**
 * Adds nothing to BaseModel beyond its constructor.
 */
public class SliderResponse extends BaseModel {
    public SliderResponse(boolean success, int error) {
        super(success, error);
    }
}
