/*
 * An OkHttp Callback that reads a successful body into T and posts every outcome to the main
 * thread through one shared Handler. onFailure and non-2xx responses go to onError, and a
 * conversion exception goes to parseError, which by default calls onError. A BaseModel with a
 * nonzero code goes to onBLError, and anything else goes to onSuccess. T is found at runtime from
 * the subclasses' generic superclasses; if none names a concrete type, T falls back to Object and
 * the raw body string is returned.
 */
package lib.net.http.client.callback;

import android.os.Handler;
import android.os.Looper;

import com.beltevio.wp.model.BaseModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import app.location.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 把 {code, msg, data} 形式的回应读成 T(T 有静态 parseJson 时用它,否则用 Gson),在主线程回调:
 * 成功 onSuccess;code 不为 0 时 onBLError(code, ret, msg);请求失败 onError。
 */
public abstract class JsonCallback<T> implements Callback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        Logger2.log("request failed: " + (call == null ? "" : call.request().url()), e);
    }

    public void onBLError(int httpCode, int code, String msg) {
        Logger2.log("business error " + code + ": " + msg);
    }

    public void parseError(Call call, Exception e) {
        onError(call, null, e);
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @SuppressWarnings("unchecked")
    protected T convert(Response response) throws Exception {
        // The body is read once as a string. String and Object targets return it unchanged; other
        // targets use a public static parseJson(String) whose return type fits the raw class, and
        // only without one is Gson used.
        String body = response.body().string();
        Type type = resultType();
        if (type == String.class || type == Object.class) {
            return (T) body;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        try {
            // getMethod finds only public methods, including inherited ones; a missing method
            // falls through to Gson, but an exception thrown inside parseJson propagates to
            // onResponse.
            Method parse = raw.getMethod("parseJson", String.class);
            if (Modifier.isStatic(parse.getModifiers()) && raw.isAssignableFrom(parse.getReturnType())) {
                return (T) parse.invoke(null, body);
            }
        } catch (NoSuchMethodException ignored) {
        }
        return GSON.fromJson(body, type);
    }

    private Type resultType() {
        // Walks from the runtime class up to JsonCallback and takes the first type argument that
        // is not itself a type variable. For example, StringCallback extends JsonCallback<String>,
        // so the result is String. Only the first argument of each superclass is read.
        for (Class<?> c = getClass(); c != JsonCallback.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
        }
        return Object.class;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        MAIN.post(() -> onError(call, null, e));
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (!response.isSuccessful()) {
            // The response is closed before posting; the posted lambda reads only its status code.
            response.close();
            MAIN.post(() -> onError(call, response, new IOException("HTTP " + response.code())));
            return;
        }
        final T t;
        try {
            t = convert(response);
        } catch (Exception e) {
            MAIN.post(() -> parseError(call, e));
            return;
        } finally {
            // finally closes the response whether or not conversion succeeded, so onSuccess
            // receives a Response whose body is already closed.
            response.close();
        }
        if (t instanceof BaseModel && ((BaseModel) t).getCode() != 0) {
            final BaseModel m = (BaseModel) t;
            // onBLError receives getCode() as its httpCode argument and getRet() as its code
            // argument.
            MAIN.post(() -> onBLError(m.getCode(), m.getRet(), m.getMsg()));
        } else {
            MAIN.post(() -> onSuccess(t, call, response));
        }
    }
}
