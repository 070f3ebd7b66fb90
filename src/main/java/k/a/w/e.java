package k.a.w;

import io.reactivex.functions.Function;

/**
 * RxJava 2's {@link Function} under a shortened name.
 */
public interface e<T, R> extends Function<T, R> {
}
