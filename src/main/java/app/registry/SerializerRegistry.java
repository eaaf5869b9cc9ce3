/*
 * An abstract registry that accepts serial modules, creates kotlinx serializers from a class and
 * its type-argument serializers, and looks up polymorphic serializers by base class and serialized
 * name.
 */
package app.registry;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;

public abstract class SerializerRegistry {

  public abstract void registerModule(@NotNull SerialModule module);

  @Nullable
  public abstract <T> KSerializer<T> createSerializer(@NotNull KClass<T> cls, @NotNull List<? extends KSerializer<?>> list);

  public static KSerializer createSerializerWithDefaults(
      SerializerRegistry serializerRegistry,
      KClass cls,
      List names,
      int defaultTypeNames,
      Object defaultImpl) {

    // Delegates to createSerializer with an empty list of type-argument serializers, so a null
    // result is passed straight back.
    return serializerRegistry.createSerializer(cls, CollectionsKt.emptyList());
  }

  @Nullable
  public abstract <T> PolymorphicSerializer<? extends T> findPolymorphicSerializerOrNull(
      @NotNull KClass<? super T> baseClass,
      @Nullable String serializedClassName);
}
