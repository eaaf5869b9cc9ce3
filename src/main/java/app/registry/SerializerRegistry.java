package app.registry;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import serialization.PolymorphicSerializer;
import serialization.Serializer;

public abstract class SerializerRegistry {

  public abstract void registerModule(@NotNull SerialModule module);

  @Nullable
  public abstract <T> Serializer<T> createSerializer(@NotNull KClass<T> cls, @NotNull List<? extends Serializer<?>> list);

  public static Serializer createSerializerWithDefaults(
      SerializerRegistry serializerRegistry,
      KClass cls,
      List names,
      int defaultTypeNames,
      Object defaultImpl) {

    return serializerRegistry.createSerializer(cls, CollectionsKt.emptyList());
  }

  @Nullable
  public abstract <T> PolymorphicSerializer<? extends T> findPolymorphicSerializerOrNull(
      @NotNull KClass<? super T> baseClass,
      @Nullable String serializedClassName);
}
