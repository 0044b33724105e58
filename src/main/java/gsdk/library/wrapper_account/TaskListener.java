/*
 * Passed to AccountDao.runInTransaction; saveRecord puts its trim-and-write steps in onExecute.
 */
package gsdk.library.wrapper_account;

public interface TaskListener {
    void onExecute();

    void onFinish();
}
