/*
 * Finds the deserializer for a polymorphic value by calling decoder.a().d with the base class and
 * the serial name. When that returns null, it throws a SerializationException whose message
 * separates a missing discriminator (null name) from an unregistered name.
 */
package serialization

import kotlinx.serialization.SerializationException
import js.b_2
import ks.AbstractPolymorphicSerializer

fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicSerializer(
    decoder: b_2,
    serialName: String?
): DeserializationStrategy<out T> =
    decoder.a().d(
        baseClass,
        serialName
    )
        ?: run {
            // For the base class Shape, the suffix reads "in the scope of 'Shape'".
            val scope = "in the scope of '" + baseClass.simpleName + "'"
            throw SerializationException(
                if (serialName == null)
                    "Class discriminator was missing and no default polymorphic serializers were registered $scope"
                else
                    "Class '$serialName' is not registered for polymorphic serialization $scope.\n" +
                        "Mark the base class as 'sealed' or register the serializer explicitly."
            )
        }
