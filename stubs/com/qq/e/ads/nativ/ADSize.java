/* Stand-in for GDT's ADSize: the size an ad request asks for. */
package com.qq.e.ads.nativ;

public class ADSize {
    /**
     * Width and height are dropped.
     */
    public ADSize(int width, int height) {
    }
}
