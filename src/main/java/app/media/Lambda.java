package app.media;

/**
 * Base of the small function objects this app hands to its lazies.
 */
public abstract class Lambda {
    public Lambda() {
    }

    /** The clock's providers pass the number of parameters they take; nothing reads it. */
    public Lambda(int arity) {
    }
}
