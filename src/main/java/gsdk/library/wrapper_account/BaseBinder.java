/*
 * Stores the task passed to setTask and then hands it to the subclass's onBind; a non-null
 * PatchProxy result skips both steps, so onBind only ever runs after the field is assigned.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 赋值器
 * 保存传入的target并交给子类处理
 */
public abstract class BaseBinder<T extends BaseTask<U>, U extends BaseResult> implements TaskHolder<T, U> {
    public static ChangeQuickRedirect patchRedirect;
    private T target;

    @Override
    public void setTask(T target) {
        if (PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, "aedc30ef243854f9444210fc30b095d2") != null) {
            return;
        }

        this.target = target;
        onBind(this.target);
    }

    /**
     * 绑定回调
     */
    protected abstract void onBind(T target);
}
