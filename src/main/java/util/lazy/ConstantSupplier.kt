package util.lazy

/** A simple supplier that always returns the given value. */
public class ConstantSupplier(private val value: String) : () -> String {
    /**
     * Returns the same string on every call; nothing is computed lazily.
     */
    override fun invoke(): String = value
}
