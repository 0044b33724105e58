package gsdk.library.wrapper_account;

/**
 * 手机号检查任务 父类
 */
public abstract class MobileCheckListTask extends AbstractListTask<FlagWrapper> {
}
