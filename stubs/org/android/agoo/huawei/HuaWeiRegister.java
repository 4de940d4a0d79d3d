/* Stand-in for Umeng push's Huawei channel: there is no vendor push service here, so nothing registers. */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
