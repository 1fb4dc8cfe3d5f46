package app.function;

/**
 * A factory of one value, as the lazies in this app hold it.
 */
public interface Function0<R> {
    R create();
}
