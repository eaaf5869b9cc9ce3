/*
 * Adapts the JavaScript bridge's callbacks to the dialog's Callback2 listener. It reads the
 * listener fresh through CaptchaDialog.getCallback on every call, so once the dialog clears its
 * listener each event is dropped and getPayload returns an empty string. Results arrive as JSON
 * and are turned into numeric codes, each paired with a message from MessageTable before being
 * forwarded.
 */
package cn.zenbedex.captchalib.xooOoOOOX;

import cn.zenbedex.captchalib.bridge.TDJsBridge;
import cn.zenbedex.captchalib.constants.MessageTable;

import org.json.JSONException;
import org.json.JSONObject;

class BridgeCallback implements TDJsBridge.JsCallback {
    public final CaptchaDialog dialog;

    public BridgeCallback(CaptchaDialog captchaDialog) {
        this.dialog = captchaDialog;
    }

    @Override // cn.zenbedex.captchalib.bridge.TDJsBridge.JsCallback
    public void runScript(String script) {
        if (CaptchaDialog.getCallback(this.dialog) != null) {
            CaptchaDialog.getCallback(this.dialog).runScript(script);
        }
    }

    @Override // cn.zenbedex.captchalib.bridge.TDJsBridge.JsCallback
    public void handleResult(String result) {
        // Fallback code, kept when the JSON cannot be parsed or the field is not an integer,
        // because the assignment below happens only after both parses succeed.
        int code = 2113;
        try {
            // The field value is shifted by 2000, so "5" becomes 2005. The value 202 gives 2202,
            // which is swallowed without notifying the listener.
            code = Integer.parseInt(new JSONObject(result).optString(CaptchaDialog.decodeBase64Xor(""), CaptchaDialog.decodeBase64Xor(""))) + 2000;
            if (code == 2202) {
                return;
            }
        } catch (JSONException | NumberFormatException e) {
        }
        if (CaptchaDialog.getCallback(this.dialog) != null) {
            CaptchaDialog.getCallback(this.dialog).onResult(code, MessageTable.getMessage(code));
        }
    }

    /**
     * The key argument is not consulted, so every key gets the same payload.
     */
    @Override // cn.zenbedex.captchalib.bridge.TDJsBridge.JsCallback
    public String getPayload(String key) {
        return CaptchaDialog.getCallback(this.dialog) != null ? CaptchaDialog.getCallback(this.dialog).getPayload() : "";
    }

    /**
     * The bridge's ready signal asks the listener to run the reveal animation.
     */
    @Override // cn.zenbedex.captchalib.bridge.TDJsBridge.JsCallback
    public void onReady() {
        if (CaptchaDialog.getCallback(this.dialog) != null) {
            CaptchaDialog.getCallback(this.dialog).showWithAnimation();
        }
    }
}
