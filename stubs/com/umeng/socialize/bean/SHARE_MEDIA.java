/* Stand-in for Umeng Share's SHARE_MEDIA: the share and sign-in platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, MORE
}
