/*
 * Receiver of the language selection results that SelectLanguageActivity sends; LKSelectManager
 * implements it.
 */
package com.lorsalin.lib.lki18n.select;

public interface ILKSelectObserver {
    public void receive(LKLanguageSelectEvent event);
}
