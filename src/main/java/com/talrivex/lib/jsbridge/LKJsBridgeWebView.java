/*
 * Provides a WebView that lets page script and native code talk in both directions. The
 * constructor creates a Dispatcher and exposes a JsBridge to the page under a fixed name. Native
 * handlers are kept as lists per action in the dispatcher's registry. dispatchMessage sends a
 * WebMessage to the page by running a window.luckinwebkit.__on call, or queues it while
 * startupMessages is not null. The handler methods need the dispatcher that the constructor sets.
 */
package com.talrivex.lib.jsbridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.lorsalin.component.webview.view.BridgeWebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import fp.WebMessage;
import yo.BridgeHandler;
import yo.JsInvoker;
import com.talrivex.lib.jsbridge.message.jsbuilder.OnJsInvokeBuilder;
import yo.Dispatcher;
import yo.HandlerRegistry;
import web.bridge.JsBridge;

public class LKJsBridgeWebView extends BridgeWebView {
	public Dispatcher dispatcher = null;
	/**
	 * Messages for the page held back until a host sends them (a host that wants to wait for its page
	 * sets a list); null: each message goes to the page at once.
	 */
	public List<WebMessage> startupMessages = null;

	/**
	 * Sends a message to the page's handler of that name, through the bridge script's __on(handlerName, data).
	 */
	public void dispatchMessage(WebMessage message) {
		if (startupMessages != null) {
			startupMessages.add(message);
			return;
		}
		// The builder starts with no arguments, and both fields go in as escaped JavaScript
		// strings; for example, handler "a" with data "x" becomes __on("a","x"). A null field
		// arrives as the text "null".
		JsInvoker.invoke(this, new OnJsInvokeBuilder(null).appendString(message.handlerName).appendString(message.data).build());
	}

	/**
	 * Ignores a null or empty action. It creates the action's list the first time and skips a
	 * handler the list already contains, so a handler that is added twice is stored once.
	 */
	public final void addHandler(String action, BridgeHandler handler) {
		HandlerRegistry registry = dispatcher.registry;
		if (!TextUtils.isEmpty(action)) {
			List list = (List) registry.handlers.get(action);
			if (list == null) {
				list = new ArrayList<>();
			}
			// Writes the list back on every call; for a list that already exists this only
			// replaces it with itself.
			registry.handlers.put(action, list);
			if (!list.contains(handler)) {
				list.add(handler);
			}
		}
	}

	/**
	 * Matches by identity and removes every copy of the handler. An action whose list becomes
	 * empty keeps its empty list in the map.
	 */
	public final void removeHandler(String action, BridgeHandler handler) {
		HandlerRegistry registry = dispatcher.registry;
		if (!TextUtils.isEmpty(action)) {
			List list = (List) registry.handlers.get(action);
			if (list != null) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					if (iterator.next() == handler) {
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Goes through the list of every action and removes each entry that is this exact handler
	 * instance.
	 */
	public final void removeHandlerFromAll(BridgeHandler handler) {
		for (Object item : dispatcher.registry.handlers.entrySet()) {
			List value = (List) ((Map.Entry) item).getValue();
			if (value == null) {
				continue;
			}
			Iterator iterator = value.iterator();
			while (iterator.hasNext()) {
				if (iterator.next() == handler) {
					iterator.remove();
				}
			}
		}
	}

	public LKJsBridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dispatcher = new Dispatcher(this);

		// This static switch affects every WebView in the process; it is turned on only when the
		// app is built as debuggable.
		WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

		// Exposes the JsBridge object to page script under this global name; the page reaches
		// native code through its methods.
		this.addJavascriptInterface(new JsBridge(this, dispatcher), "luckinwebkitready");
	}
}
