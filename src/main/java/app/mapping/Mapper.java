package app.mapping;

/**
 * maps an input value into a result
 * 将输入值映射为结果
 * @param <P1> input type 输入类型
 * @param <R>  result type 结果类型
 */
public interface Mapper<P1, R> {
    /**
     * mapping function
     * 映射函数
     * @param content input value
     * @return mapped result
     */
    R apply(P1 content);
}
