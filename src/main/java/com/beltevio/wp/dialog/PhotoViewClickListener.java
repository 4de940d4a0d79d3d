/*
 * The same dismiss-on-tap behaviour as GifViewClickListener, used for the static image view.
 */
package com.beltevio.wp.dialog;

/**
 * 点击静态图关闭看图
 */
class PhotoViewClickListener extends GifViewClickListener {

    PhotoViewClickListener(ImageGifDialog.ImageGifPagerAdapter adapter) {
        super(adapter);
    }
}
