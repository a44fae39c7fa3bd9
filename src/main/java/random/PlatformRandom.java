package random;

import java.util.Random;

public abstract class PlatformRandom extends RandomBase {

    public abstract Random getImpl();

    // Takes the top bitCount bits of a random int; yields 0 when bitCount is 0.
    @Override
    public final int nextBits(int bitCount) {
        // -bitCount >> 31 is all ones for bitCount 1..32 and zero for 0. For 0 the shift is by 32,
        // which Java treats as a shift by 0, so the mask is what returns 0.
        return -bitCount >> 31 & this.getImpl().nextInt() >>> 32 - bitCount;
    }

    @Override
    public final int nextInt() {
        return this.getImpl().nextInt();
    }

    @Override
    public final int nextIntBounded(int until) {
        return this.getImpl().nextInt(until);
    }
}
