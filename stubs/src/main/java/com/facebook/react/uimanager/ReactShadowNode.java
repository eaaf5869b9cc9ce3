// Stand-in for React Native (com.facebook.react:react-android): the layout node of a native view.
// The renderer does not run on this host, so no node is made.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}
