/*
 * Stand-in for hjq ToastUtils (shrunk to e.g.a.m): shows Android toasts drawn in the style set by
 * a(a_2), from any thread.
 */
package e.g.a;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import e.g.a.o.a_2;

public final class m {
    private static Application application;
    private static a_2 style;
    private static Toast toast;

    private m() {
    }

    /** init */
    public static void a(Application app) {
        application = app;
    }

    /** initStyle */
    public static void a(a_2 toastStyle) {
        style = toastStyle;
    }

    /** show */
    public static void a(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) show(text);
        else new Handler(Looper.getMainLooper()).post(() -> show(text));
    }

    /** show a string resource */
    public static void b(int id) {
        a(application.getResources().getText(id));
    }

    /** show a formatted text */
    public static void a(String format, Object... args) {
        a((CharSequence) String.format(format, args));
    }

    private static void show(CharSequence text) {
        if (toast != null) toast.cancel();
        TextView view = new TextView(application);
        // Without a style from a(a_2) the toast is a bare TextView, unlike hjq's init, which
        // applies a default style.
        if (style != null) {
            view.setTextColor(style.c());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
            view.setPadding(style.h(), style.f(), style.h(), style.f());
            GradientDrawable background = new GradientDrawable();
            background.setColor(style.l());
            background.setCornerRadius(style.i());
            view.setBackground(background);
        }
        view.setText(text);
        toast = new Toast(application);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
