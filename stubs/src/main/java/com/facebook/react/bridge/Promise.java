// Stand-in for React Native's bridge (com.facebook.react:react-android): the engine's JavaScript
// runtime and its native bridge do not run on this host, so a module's promise is a plain
// interface the caller implements to receive the answer.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    /** React Native's code for a rejection that names none */
    default void reject(Throwable throwable) {
        reject("EUNSPECIFIED", throwable.getMessage());
    }
}
