/*
 * Builds the polymorphic descriptor. It adds a "type" element that uses the string serializer and
 * a "value" element whose descriptor is named after the base class. It then copies the
 * serializer's annotations into the builder. PolymorphicSerializer passes this lambda to
 * buildSerialDescriptor.
 */
package serialization

import `is`.ClassSerialDescriptorBuilder
import `is`.SerialDescriptorsKt
import `is`.j_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import ks.StringSerializer

class PolymorphicDescriptorInit(
    val serializer: PolymorphicSerializer<Any>
) : Lambda(1),
    Function1<ClassSerialDescriptorBuilder, Unit> {

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        ClassSerialDescriptorBuilder.a(
            builder,
            "type",
            StringSerializer.b
        )
        ClassSerialDescriptorBuilder.a(
            builder,
            "value",
            SerialDescriptorsKt.c(
                "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + '>',
                j_2.a_2.a,
                emptyArray()
            )
        )
        builder.annotations = serializer.annotations
    }
}
