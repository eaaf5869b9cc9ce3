/*
 * Measures a cache entry by unwrapping its CountingStore.Entry and asking the wrapped
 * SizeCalculator for the size of the value it references.
 */
package app.util;

public final class KeyMapper implements SizeCalculator {
    public final SizeCalculator delegate;

    public KeyMapper(SizeCalculator calculator) {
        this.delegate = calculator;
    }

    @Override
    public final int sizeOf(Object value) {
        CountingStore.Entry entry = (CountingStore.Entry) value;
        return this.delegate.sizeOf(entry.reference.get());
    }
}
