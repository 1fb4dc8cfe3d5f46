/*
 * Immutable two-value holder with value equality. equals compares both fields with Objects.equals,
 * so null matches null, and hashCode XORs the two field hashes.
 */
package util;

import java.util.Objects;

public final class Pair<F, S> {
    public final S second;
    public final F first;

    public Pair(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair)) return false;
        Pair pair = (Pair) obj;
        return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Pair{").append(this.first).append(" ").append(this.second).append("}").toString();
    }

    @Override
    public final int hashCode() {
        F f = this.first;
        int secondHash = 0;
        int firstHash = f == null ? 0 : f.hashCode();
        S s = this.second;
        if (s != null)
            secondHash = s.hashCode();
        // XOR makes swapped pairs collide and equal fields cancel, e.g. Pair(1, 2) and Pair(2, 1)
        // both hash to 3, and Pair(5, 5) hashes to 0.
        return firstHash ^ secondHash;
    }
}
