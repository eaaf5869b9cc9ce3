/*
 * An empty generic class that carries only its type parameter Base.
 */
package app.registry;

public final class TypeReference<Base> {

  public TypeReference() {
  }
}
