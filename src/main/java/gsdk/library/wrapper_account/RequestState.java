/*
 * Tracks one request. requestType is fixed by the constructor, while state and finished start at 0
 * and false and are set directly.
 */
package gsdk.library.wrapper_account;

public class RequestState {
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public final int requestType;
    public int state;
    public boolean finished;

    public RequestState(int requestType) {
        this.requestType = requestType;
    }
}
