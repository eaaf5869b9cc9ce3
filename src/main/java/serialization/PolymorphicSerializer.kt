/*
 * A serializer for an open polymorphic base class. Its descriptor is built once, lazily, as a
 * two-element type/value descriptor wrapped in a ContextDescriptor together with the base class.
 * The annotations are copied only when that descriptor is first built, so set them before anything
 * reads descriptor.
 */
package serialization

import `is`.ContextDescriptor
import `is`.SerialDescriptor
import `is`.SerialDescriptorsKt
import `is`.d_2
import kotlin.reflect.KClass
import ks.AbstractPolymorphicSerializer

class PolymorphicSerializer<T : Any> (override val baseClass: KClass<T>) :
    AbstractPolymorphicSerializer<T>()
{

    var annotations: List<Annotation> = emptyList()

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"

    /**
     * With PUBLICATION, racing threads may each run the initializer, but the first value stored is
     * the one every caller gets.
     */
    val lazyDescriptor = lazy(LazyThreadSafetyMode.PUBLICATION) {
        ContextDescriptor(
            SerialDescriptorsKt.buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                d_2.a_2.a,
                emptyArray(),
                PolymorphicDescriptorInit(this as PolymorphicSerializer<Any>)
            ),
            baseClass
        )
    }

    override val descriptor: SerialDescriptor
        get() = lazyDescriptor.value

}
