/*
 * Stand-in for hjq ToastUtils' BaseToastStyle (shrunk to e.g.a.o.a_2): the toast's colours,
 * paddings, corner radius and text size, with dp/sp to px helpers.
 */
package e.g.a.o;

import android.content.Context;
import android.util.TypedValue;

public abstract class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** text colour */
    public abstract int c();

    /** background colour */
    public abstract int l();

    /** vertical padding, px */
    public abstract int f();

    /** horizontal padding, px */
    public abstract int h();

    /** corner radius, px */
    public abstract int i();

    /** text size, px */
    public abstract float getTextSize();

    protected int a(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    protected float b(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
