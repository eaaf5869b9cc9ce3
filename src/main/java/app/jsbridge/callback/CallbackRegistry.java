/*
 * A Registrable contract with setters for three Kotlin function callbacks: a map filter that
 * answers a Boolean, a title listener taking a string, and a result listener taking a map.
 */
package app.jsbridge.callback;

import java.util.Map;

import app.base.Registrable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface CallbackRegistry extends Registrable {
   void setFilterListener(@NotNull Function1<? super Map<String, Object>, Boolean> listener);

   void setTitleListener(@NotNull Function1<? super String, Unit> listener);

   void setResultListener(@NotNull Function1<? super Map<String, Object>, Unit> listener);
}
