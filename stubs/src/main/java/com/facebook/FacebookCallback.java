// Stand-in for the Facebook SDK's (facebook-common) FacebookCallback: the outcome of a dialog the SDK showed.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
