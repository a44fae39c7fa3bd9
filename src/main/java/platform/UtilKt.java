/*
 * Holds one shared instance whose defaultPlatformRandom returns a new ThreadLocalPlatformRandom,
 * typed as RandomBase, on every call.
 */
package platform;

import random.RandomBase;
import random.ThreadLocalPlatformRandom;

public final class UtilKt {

    public static final UtilKt implementations = new UtilKt();

    public RandomBase defaultPlatformRandom() {
        return new ThreadLocalPlatformRandom();
    }
}
