/*
 * A marker interface with no methods, used for modules passed to a serializer registry.
 */
package app.registry;

public interface SerialModule {
}
