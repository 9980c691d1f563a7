(function () {
    if (window.jcmp) {
        return;
    }
    window.jcmp = {
        call: function (handlerName, data, callback) {
            if (window.WebViewJavascriptBridge) {
                WebViewJavascriptBridge.callHandler(handlerName, data, callback);
            } else {
                document.addEventListener('WebViewJavascriptBridgeReady', function () {
                    WebViewJavascriptBridge.callHandler(handlerName, data, callback);
                }, false);
            }
        }
    };
    if (typeof window.onPageLoadedFromMobile !== 'function') {
        window.onPageLoadedFromMobile = function () {};
    }
})();
