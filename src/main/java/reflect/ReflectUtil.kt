/*
 * Every method returns null at once when a_2.b is true for this class. Otherwise it makes one
 * reflection call and turns the expected lookup or invocation failures into null without reporting
 * them. Any other Throwable goes to a_2.a before null is returned, so callers cannot tell absence
 * from failure.
 */
package reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import ha.a_2

/**
 * Reflection lookups that return null instead of throwing.
 * Unexpected failures are passed to the crash handler, which can also switch this class off.
 */
object ReflectUtil {

    @JvmStatic
    fun forName(className: String): Class<*>? {
        if (a_2.b(ReflectUtil::class.java)) return null
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            a_2.a(t, ReflectUtil::class.java)
            null
        }
    }

    /**
     * getDeclaredMethod matches methods of any visibility declared on clazz itself, but not
     * inherited ones.
     */
    @JvmStatic
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg paramTypes: Class<*>): Method? {
        if (a_2.b(ReflectUtil::class.java)) return null
        return try {
            clazz.getDeclaredMethod(methodName, *paramTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            a_2.a(t, ReflectUtil::class.java)
            null
        }
    }

    /**
     * getMethod matches only public methods, including ones inherited from superclasses and
     * interfaces.
     */
    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg paramTypes: Class<*>): Method? {
        if (a_2.b(ReflectUtil::class.java)) return null
        return try {
            clazz.getMethod(methodName, *paramTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            a_2.a(t, ReflectUtil::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        if (a_2.b(ReflectUtil::class.java)) return null
        return try {
            // A null obj stays null, as a static method needs. An obj that is not a clazz throws
            // ClassCastException, which is reported through the generic catch.
            val target = obj?.let { clazz.cast(it) }
            method.invoke(target, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        } catch (t: Throwable) {
            a_2.a(t, ReflectUtil::class.java)
            null
        }
    }
}
