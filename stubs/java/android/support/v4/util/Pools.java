/*
 * Stand-in for the support library's Pools (not served by any registry), with the pool Fresco
 * uses for its decode buffers: up to maxPoolSize released objects are kept for later acquires.
 */
package android.support.v4.util;

public final class Pools {

    public static class SynchronizedPool<T> {

        private final Object[] pool;

        private int size;

        /**
         * maxPoolSize is not checked here. 0 gives a pool that keeps nothing, and a negative size
         * throws NegativeArraySizeException. The support library instead throws
         * IllegalArgumentException for any size up to 0.
         */
        public SynchronizedPool(int maxPoolSize) {
            pool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size == 0) {
                return null;
            }
            T instance = (T) pool[--size];
            pool[size] = null;
            return instance;
        }

        public synchronized boolean release(T instance) {
            for (int i = 0; i < size; i++) {
                if (pool[i] == instance) {
                    throw new IllegalStateException("This object was released twice");
                }
            }
            if (size == pool.length) {
                return false;
            }
            pool[size++] = instance;
            return true;
        }
    }
}
