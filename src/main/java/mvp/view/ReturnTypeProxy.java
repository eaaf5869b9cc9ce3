/*
 * Invocation handler for dynamic proxies that answers every call with the invoked method's
 * declared return type as a Class, whatever the arguments.
 */
package mvp.view;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ReturnTypeProxy {

  public static final ReturnTypeHandler handler = new ReturnTypeHandler();

  public static final class ReturnTypeHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      return method.getReturnType();
    }
  }
}
