/* Stand-in for GDT's NativeExpressADView: a loaded ad's view (none is ever loaded here). */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Does nothing, so onRenderSuccess and onRenderFail never follow, unlike the real view.
     */
    public void render() {
    }
}
