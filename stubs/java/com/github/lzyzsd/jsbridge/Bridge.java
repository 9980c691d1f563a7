// STAND-IN for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native half of the bridge, for any web view. The page half (asset
 * WebViewJavascriptBridge.js) queues its messages and signals yy://__QUEUE_MESSAGE__/; the native
 * half then fetches the queue, which arrives as yy://return/_fetchQueue/&lt;json&gt;. Native messages
 * reach the page through WebViewJavascriptBridge._handleMessageFromNative. Messages are JSON objects
 * with handlerName, data, callbackId, responseId and responseData.
 */
public class Bridge {

    /** What the bridge needs of its web view. */
    public interface Page {
        Context getContext();

        void runScript(String script);
    }

    public static final String SCRIPT_ASSET = "WebViewJavascriptBridge.js";
    private static final String QUEUE_HAS_MESSAGE = "yy://__QUEUE_MESSAGE__/";
    private static final String RETURN_DATA = "yy://return/_fetchQueue/";

    private final Page page;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public Bridge(Page page) {
        this.page = page;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls a handler the page registered; before the page is ready, the call waits. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatch(message);
        }
    }

    /** Returns true when the url belonged to the bridge. */
    public boolean handleUrl(String url) {
        if (url.startsWith(RETURN_DATA)) {
            receive(Uri.decode(url.substring(RETURN_DATA.length())));
            return true;
        } else if (url.startsWith(QUEUE_HAS_MESSAGE)) {
            page.runScript("WebViewJavascriptBridge._fetchQueue();");
            return true;
        }
        return false;
    }

    /** The page has loaded: its half of the bridge goes in, then the waiting calls go out. */
    public void onPageFinished() {
        page.runScript(asset(page.getContext(), SCRIPT_ASSET));
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                dispatch(message);
            }
        }
    }

    private void receive(String queue) {
        try {
            JSONArray messages = new JSONArray(queue);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String responseId = message.optString("responseId", null);
                if (responseId != null) {
                    CallBackFunction callBack = callbacks.remove(responseId);
                    if (callBack != null) {
                        callBack.onCallBack(message.optString("responseData", null));
                    }
                    continue;
                }
                final String callbackId = message.optString("callbackId", null);
                CallBackFunction answer = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        if (callbackId == null) {
                            return;
                        }
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        dispatch(response);
                    }
                };
                BridgeHandler handler = handlers.get(message.optString("handlerName"));
                if (handler != null) {
                    handler.handler(message.optString("data", null), answer);
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad bridge message: " + queue, e);
        }
    }

    private void dispatch(JSONObject message) {
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        page.runScript("WebViewJavascriptBridge._handleMessageFromNative('" + json + "');");
    }

    /** An asset's script as one line, without its comment lines. */
    public static String asset(Context context, String path) {
        StringBuilder script = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().startsWith("//")) {
                    script.append(line).append(' ');
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("no asset " + path, e);
        }
        return script.toString();
    }
}
