// Stand-in for the UvMOS SDK's RandomUtil (the SDK is not served by any registry): random numbers from
// java.util.Random.
package com.huawei.uvmos.util;

import java.util.Random;

public final class RandomUtil {

    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /** A random number from 0 to bound - 1. */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
