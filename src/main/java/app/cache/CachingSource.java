/*
 * Holds a Backend together with a raw HashMap cache that starts empty with an initial capacity of
 * 32.
 */
package app.cache;

import backend.Backend;

import java.util.HashMap;

public final class CachingSource {
  public HashMap cache;
  public Backend source;

  public CachingSource(Backend source) {
    cache = new HashMap(32);
    this.source = source;
  }
}
