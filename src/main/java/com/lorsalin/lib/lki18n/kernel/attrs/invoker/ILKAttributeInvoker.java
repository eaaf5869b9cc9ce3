/*
 * A single action that applies one attribute replacement when invoke is called.
 */
package com.lorsalin.lib.lki18n.kernel.attrs.invoker;

public interface ILKAttributeInvoker {
    void invoke();
}
