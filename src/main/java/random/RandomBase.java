/*
 * Defines a random-number source: subclasses supply nextBits, nextInt and nextIntBounded, and the
 * base class builds a uniform nextIntInRange from them. Default sends every call to platformImpl,
 * which UtilKt chooses once when the class is initialised. Serialization swaps Default for a
 * marker object that turns back into defaultInstance when read, so only one default object exists.
 */
package random;

import java.io.Serializable;

import platform.UtilKt;

public abstract class RandomBase {
    
    /**
     * Created before platformImpl is assigned; this does no harm, because Default reads
     * platformImpl at call time, not at construction.
     */
    public static final Default defaultInstance = new Default();

    public static final RandomBase platformImpl = UtilKt.implementations.defaultPlatformRandom();

    public int nextIntInRange(int from, int until) {
        // A range where until is not above from is empty and throws; for example, from 5 with
        // until 5 throws.
        if (until > from) {
            int n = until - from;
            // A negative n means until - from overflowed; for example, from -2000000000 and until
            // 2000000000 give -294967296. MIN_VALUE is left out because that case is a range of
            // exactly 2^31, which the power-of-two path below handles.
            if (n <= 0 && n != Integer.MIN_VALUE) {
                // the range does not fit in an int: draw until a value lands inside it
                int value;
                do {
                    value = this.nextInt();
                } while (from > value || until <= value);
                return value;
            }

            int offset;
            if ((-n & n) == n) {
                // For a power of two, the top bits are enough; for example, n = 8 gives
                // nextBits(31 - 28) = 3 bits, which is 0..7. n = MIN_VALUE gives 31 bits, covering
                // 0..2^31-1.
                offset = this.nextBits(31 - Integer.numberOfLeadingZeros(n));
            } else {
                int bits;
                do {
                    // The unsigned shift leaves a non-negative 31-bit value. The loop draws again
                    // when bits falls in the last incomplete block of n values, where n - 1 +
                    // (bits - offset) overflows, so every remainder is equally likely.
                    bits = this.nextInt() >>> 1;
                    offset = bits % n;
                } while (n - 1 + (bits - offset) < 0);
            }
            return from + offset;
        }

        throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
    }

    public abstract int nextBits(int bitCount);

    public abstract int nextInt();
    
    public abstract int nextIntBounded(int until);

    /**
     * Holds no state of its own; each method hands the call to platformImpl.
     */
    public static final class Default extends RandomBase implements Serializable {
        @Override
        public final int nextBits(int bitCount) {
            return RandomBase.platformImpl.nextBits(bitCount);
        }

        @Override
        public final int nextInt() {
            return RandomBase.platformImpl.nextInt();
        }

        @Override
        public final int nextIntBounded(int until) {
            return RandomBase.platformImpl.nextIntBounded(until);
        }

        @Override
        public final int nextIntInRange(int from, int until) {
            // Runs the range algorithm on platformImpl itself, so that object's own nextBits and
            // nextInt make the draws.
            return RandomBase.platformImpl.nextIntInRange(from, until);
        }

        // serialized as a marker object instead of the delegating instance
        private final Object writeReplace() {
            return DefaultSerialized.INSTANCE;
        }

        public static final class DefaultSerialized implements Serializable {
            /**
             * This marker carries no fields, so a fixed version id of 0 is enough.
             */
            private static final long serialVersionUID = 0L;
            public static final DefaultSerialized INSTANCE = new DefaultSerialized();

            // deserializes back to the shared default instance
            private final Object readResolve() {
                return RandomBase.defaultInstance;
            }
        }
    }
}
