/*
 * Subject side of the selection observer pair: registers, removes and notifies ILKSelectObserver
 * instances.
 */
package com.lorsalin.lib.lki18n.select;

public interface ILKSelectObserverable {

    public void register(ILKSelectObserver observer);

    public void remove(ILKSelectObserver observer);

    public void send(LKLanguageSelectEvent event);
}
