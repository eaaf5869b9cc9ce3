/*
 * Declares a runtime-retained marker annotation for types, nested inside a plain class that other
 * types in the package can extend.
 */
package app.sync;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SyncAnnotations {
    /**
     * Runtime retention keeps the annotation visible to reflection, and it can only be placed on
     * type declarations.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Synchronized {
    }
}
