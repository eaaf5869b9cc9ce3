package json

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Holds a type for the JSON parser: one type as it is, or a generic type and its arguments
 * (`TypeHolder(List::class.java, Foo::class.java)` is `List<Foo>`).
 */
open class TypeHolder(vararg args: Type) {
    val type: Type = if (args.size == 1) args[0] else object : ParameterizedType {
        override fun getRawType(): Type = args[0]
        override fun getActualTypeArguments(): Array<Type> = args.copyOfRange(1, args.size).map { it }.toTypedArray()
        override fun getOwnerType(): Type? = null
    }
}
