/*
 * Bridges page JavaScript to static Java methods through prompt(). JsCallJava builds two things
 * from the injected class: a script defining one JavaScript function per eligible method name, and
 * a table of methods keyed by name and argument count. It also decides when to inject and runs
 * each call. SafeWebChromeClient and InjectedChromeClient each own one JsCallJava, load its script
 * once progress passes 25, and answer every prompt with the JSON reply from call.
 */
package com.beltevio.wp.tools;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.location.Logger2;

/**
 * 网页调用 Java：页面加载时注入 window.&lt;名字&gt;，其每个方法经 prompt() 把方法名和参数交给 Java，
 * 调用注入类里第一个参数为 WebView 的同名公开静态方法，返回值回给页面。不用 addJavascriptInterface。
 */
public class SafeWebViewBrige {

    /**
     * 注入的脚本与调用分发
     */
    public static class JsCallJava {
        /**
         * Keys are name_count, where count excludes the WebView, so foo(WebView, String, int) is
         * foo_2. Overloads with different argument counts can coexist; a later method with the
         * same name and count replaces the earlier one.
         */
        private final Map<String, Method> methods = new HashMap<>();
        private final String preloadJs;
        private boolean injected;

        public JsCallJava(String injectedName, Class<?> injectedCls) {
            Set<String> names = new HashSet<>();
            StringBuilder js = new StringBuilder("javascript:(function(b){if(b.").append(injectedName)
                    .append(")return;b.").append(injectedName).append("={");
            for (Method method : injectedCls.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Only static methods whose first parameter's simple name is WebView qualify,
                // which matches both the platform and X5 WebView classes.
                if (!Modifier.isStatic(method.getModifiers()) || types.length == 0
                        || !types[0].getSimpleName().equals("WebView")) {
                    continue;
                }
                methods.put(method.getName() + "_" + (types.length - 1), method);
                // One stub is made per name. It sends the name and all its arguments as JSON
                // through prompt() and returns prompt's reply string, which the page has to parse.
                if (names.add(method.getName())) {
                    js.append(method.getName()).append(":function(){return b.prompt(JSON.stringify({method:'")
                            .append(method.getName()).append("',args:Array.prototype.slice.call(arguments)}));},");
                }
            }
            // The opening guard skips everything if window already has a property with this name.
            preloadJs = js.append("};})(window)").toString();
        }

        /**
         * 进度过 25 后注入一次，页面重新加载（进度回到 25 以下）后再注入
         *
         * @return 该注入时为要加载的脚本，否则 null
         */
        public String scriptFor(int progress) {
            // For example, progress 10, 30, 60, 100 injects once at 30; a reload that reports 10
            // and then 40 injects again at 40.
            if (progress <= 25) {
                injected = false;
            } else if (!injected) {
                injected = true;
                return preloadJs;
            }
            return null;
        }

        /**
         * @param json {"method":名字,"args":[参数]}
         * @return {"code":200,"result":返回值} 或 {"code":500,"result":原因}
         */
        public String call(Object webView, String json) {
            try {
                JSONObject call = new JSONObject(json);
                JSONArray args = call.optJSONArray("args");
                int count = args == null ? 0 : args.length();
                // For example, {"method":"foo","args":["a",2]} looks up foo_2; a missing args
                // array means zero arguments.
                Method method = methods.get(call.getString("method") + "_" + count);
                if (method == null) {
                    return result(500, "no method " + call.getString("method") + " with " + count + " args");
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                // The WebView fills the first slot, then the JSON arguments are converted to the
                // remaining parameter types in order.
                values[0] = webView;
                for (int i = 0; i < count; i++) {
                    values[i + 1] = convert(types[i + 1], args.get(i));
                }
                Object value = method.invoke(null, values);
                return result(200, value);
            } catch (Exception e) {
                Logger2.log("js call " + json, e);
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException, so the cause is reported when there is one.
                return result(500, String.valueOf(e.getCause() == null ? e : e.getCause()));
            }
        }

        private static Object convert(Class<?> type, Object arg) {
            if (arg == JSONObject.NULL) {
                // JSON null becomes null for object parameters and zero or false for primitives,
                // through convert(type, 0). For boolean this is Boolean.valueOf("0"), which is
                // false.
                return type.isPrimitive() ? convert(type, 0) : null;
            }
            if (type == int.class || type == Integer.class) {
                // Strings are parsed as double first, so "3.9" passed to an int becomes 3. A
                // non-numeric string throws, and the call answers with code 500.
                return ((Number) number(arg)).intValue();
            } else if (type == long.class || type == Long.class) {
                return ((Number) number(arg)).longValue();
            } else if (type == double.class || type == Double.class) {
                return ((Number) number(arg)).doubleValue();
            } else if (type == float.class || type == Float.class) {
                return ((Number) number(arg)).floatValue();
            } else if (type == boolean.class || type == Boolean.class) {
                return arg instanceof Boolean ? arg : Boolean.valueOf(String.valueOf(arg));
            }
            // Every other parameter type receives the argument's string form.
            return String.valueOf(arg);
        }

        private static Object number(Object arg) {
            return arg instanceof Number ? arg : Double.valueOf(String.valueOf(arg));
        }

        private static String result(int code, Object value) {
            try {
                // JSONObject.put with a null value removes the key, so null is mapped to
                // JSONObject.NULL to keep "result":null in the reply.
                return new JSONObject().put("code", code).put("result", value == null ? JSONObject.NULL : value).toString();
            } catch (JSONException e) {
                return "{\"code\":500}";
            }
        }
    }

    /**
     * 系统 WebView 用
     */
    public static class SafeWebChromeClient extends WebChromeClient {
        private final JsCallJava jsCallJava;

        public SafeWebChromeClient(String injectedName, Class<?> injectedCls) {
            jsCallJava = new JsCallJava(injectedName, injectedCls);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            String js = jsCallJava.scriptFor(newProgress);
            if (js != null) {
                view.loadUrl(js);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Every prompt() from the page arrives here, and a message that is not the expected
            // JSON is answered with code 500. Returning true marks the prompt as handled.
            result.confirm(jsCallJava.call(view, message));
            return true;
        }
    }

    /**
     * 腾讯 X5 WebView 用
     */
    public static class InjectedChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
        private final JsCallJava jsCallJava;

        public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
            jsCallJava = new JsCallJava(injectedName, injectedCls);
        }

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            String js = jsCallJava.scriptFor(newProgress);
            if (js != null) {
                view.loadUrl(js);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(com.tencent.smtt.sdk.WebView view, String url, String message, String defaultValue,
                                  com.tencent.smtt.export.external.interfaces.JsPromptResult result) {
            result.confirm(jsCallJava.call(view, message));
            return true;
        }
    }

    public static class JsBridgeChromeClient extends InjectedChromeClient {
        public JsBridgeChromeClient(String injectedName, Class<?> injectedCls) {
            super(injectedName, injectedCls);
        }
    }
}
