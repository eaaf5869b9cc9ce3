package app.reflection;

import java.io.IOException;

import sh.MenuFragment;

import app.callbacks.PreviewState;

import vh.WriterRegistry;

import zh.StreamWriter;

public final class ReflectionWriter {
    public static void write(final MenuFragment menuFragment, final StreamWriter writer) throws IOException {
        ((PreviewState) WriterRegistry.FRAGMENT_WRITER).write(writer, menuFragment);
    }
}
