package com.quarerio.pos.newpos.utils;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Container to ease passing around a tuple of three objects. This object provides a sensible
 * implementation of equals(), returning true if equals() is true on each of the contained
 * objects.
 */
public class Triple<F, S, T> {

    /**
     * Fields are final but the objects they hold are not copied, so equality and hash follow any
     * later change inside those objects.
     */
    public final F first;
    public final S second;
    public final T third;

    /**
     * Constructor for a Triple.
     *
     * @param first  the first object in the Triple
     * @param second the second object in the Triple
     * @param third  the third object in the Triple
     */
    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        // Also rejects null. The cast is raw, so type arguments are never compared; only the three
        // elements decide.
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple p = (Triple) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second)
                && Objects.equals(p.third, third);
    }

    @Override
    public int hashCode() {
        // XOR of the element hashes with null counted as 0, which keeps it consistent with equals.
        // Order does not matter, so (a, b, c) and (b, a, c) hash alike.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode()) ^ (third == null ? 0 : third.hashCode());
    }

    /**
     * Convenience method for creating an appropriately typed Triple.
     *
     * @param a the first object in the Triple
     * @param b the second object in the Triple
     * @param c the third object in the Triple
     * @return a Triple that is templatized with the types of a, b and c
     */
    public static <A, B, C> Triple<A, B, C> create(A a, B b, C c) {
        return new Triple<>(a, b, c);
    }

    @NonNull
    @Override
    public String toString() {
        return "Triple{" +
                "first=" + first +
                ", second=" + second +
                ", third=" + third +
                '}';
    }
}
