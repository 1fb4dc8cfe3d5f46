package app.media;

/**
 * Base of the small function objects this app hands to its lazies; arity is the number of
 * parameters the function takes.
 */
public abstract class Lambda {
    public final int arity;

    public Lambda() {
        this(0);
    }

    public Lambda(int arity) {
        this.arity = arity;
    }
}
