/*
 * Holds three optional Kotlin callbacks that start out null: a title listener taking a string, a
 * result listener taking a map, and a filter that takes a map and answers a Boolean.
 */
package app.jsbridge.callback;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class CallbackHolder {
   @Nullable
   public Function1<? super String, Unit> titleListener;
   @Nullable
   public Function1<? super Map<String, ?>, Unit> resultListener;
   @Nullable
   public Function1<? super Map<String, ?>, Boolean> filterListener;
}
