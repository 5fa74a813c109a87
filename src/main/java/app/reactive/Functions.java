/*
 * Supplies small function helpers for rx code: identity returns a Func1 that passes its argument
 * through unchanged, and IDENTITY holds one shared NullCallableFunction whose call methods return
 * null.
 */
package app.reactive;

import java.util.concurrent.Callable;

import rx.functions.Func1;

public final class Functions {

    public static <T> Func1<T, T> identity() {
        return new Func1<T, T>() {
            @Override
            public T call(T t) {
                return t;
            }
        };
    }

    public static final NullCallableFunction IDENTITY = new NullCallableFunction();


    // Ignores its arguments and always returns null
    public static final class NullCallableFunction<T0, T1, T2, T3, T4, T5, T6, T7, T8, T9, R>
            implements Callable<R>, Func1<T0, R> {
        @Override
        public R call(T0 t0) {
            return null;
        }

        @Override
        public R call() {
            return null;
        }
    }
}
