// Stand-in for React Native (com.facebook.react:react-android): a native view that JavaScript
// places by name. The renderer does not run on this host, so no view manager is asked for views.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
}
