/*
 * Obtains the Random for every PlatformRandom call from its ImplStorage, asking again on each
 * call.
 */
package random;

import java.util.Random;

public final class ThreadLocalPlatformRandom extends PlatformRandom {

    public final ImplStorage implStorage = new ImplStorage();

    @Override
    public final Random getImpl() {
        return this.implStorage.get();

    }
}
