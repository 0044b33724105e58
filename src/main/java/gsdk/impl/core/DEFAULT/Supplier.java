package gsdk.impl.core.DEFAULT;

/**
 * 返回指定类型的实例
 *
 * @param <T> 实例类型
 */
public interface Supplier<T> {
    /**
     * 获取指定类型的实例
     *
     * @return 实例
     */
    T get();
}
