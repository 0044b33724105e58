/*
 * setTask takes a BaseTask subtype T, and getTask returns its result type U.
 */
package gsdk.library.wrapper_account;

public interface TaskHolder<T extends BaseTask<U>, U extends BaseResult> {
    U getTask();

    void setTask(T t);
}
