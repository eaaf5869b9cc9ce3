/*
 * Declares a callback that takes no arguments and returns nothing.
 */
package com.quamera.nofsdk.card;

public abstract interface VoidCallback
{
  public abstract void invoke();
}
