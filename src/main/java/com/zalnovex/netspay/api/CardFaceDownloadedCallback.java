package com.zalnovex.netspay.api;

/** Told when a card face image has been downloaded (its index), or why the download failed. */
public interface CardFaceDownloadedCallback {

    void refreshDisplay(String cardFaceIndex);

    void cardfaceError(String errorCode, String errorMessage);
}
