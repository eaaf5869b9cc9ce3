/*
 * Provides two serializer lookups. serializerOrThrow asks the module through l0_2.z with true as
 * the third argument and throws a SerializationException naming the class when that returns null.
 * serializerOrNull tries x0_2.a, then falls back to the h1_2.a lookup keyed by the class.
 */
package serialization

import b5.l0_2
import ks.h1_2
import ks.x0_2
import ks.y0_2
import app.registry.SerializersModule
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.SerializationException

fun SerializersModule.serializerOrThrow(type: KType): KSerializer<Any> =
    l0_2.z(this, type, true)
        ?: throw SerializationException(
            "Serializer for class '" + y0_2.c(type).simpleName +
                "' is not found.\nMark the class as @Serializable or provide the serializer explicitly."
        )

/**
 * The cast is unchecked, so the result's type parameter is trusted to match the class rather than
 * verified.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.serializerOrNull(): KSerializer<T>? =
    x0_2.a(this) ?: h1_2.a[this] as KSerializer<T>?
