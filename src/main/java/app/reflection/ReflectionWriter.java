/*
 * Writes a Gson JsonElement tree to a JsonWriter through Gson's built-in JsonElement adapter, so
 * no Gson instance or configuration is needed.
 */
package app.reflection;

import java.io.IOException;

import com.google.gson.JsonElement;

import com.google.gson.TypeAdapter;

import com.google.gson.internal.bind.TypeAdapters;

import com.google.gson.stream.JsonWriter;

public final class ReflectionWriter {
    public static void write(final JsonElement menuFragment, final JsonWriter writer) throws IOException {
        ((TypeAdapter) TypeAdapters.JSON_ELEMENT).write(writer, menuFragment);
    }
}
