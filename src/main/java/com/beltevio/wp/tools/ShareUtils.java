/*
 * Builds and sends shares through the Umeng ShareAction API, using fixed title, text and link
 * constants and cover images taken from a resource or a URL. Link shares pass straight to
 * ShareAction. Image shares start from a View rendered to a Bitmap, pick up the default QR
 * settings (the share link, 60 dp square), optionally get a QR code and hint drawn onto the
 * picture by BitmapUtils, and are then sent to the chosen platform with the caller's listener.
 */
package com.beltevio.wp.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.beltevio.wp.R;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

public class ShareUtils
{
    private static final String SHARE_TITLE = "hello esports";

    private static final String SHARE_CONTENT = "赛事社区精华文章";

    private static final String SHARE_URL = "http://www.share-site.example/";

    private static final String GROUP_SHARE_CONTENT = "最讲道理的电竞赛事社区";

	public static String getShareTitle()
	{
		return SHARE_TITLE;
	}
	
	public static UMImage getShareImage(Context context, int resid)
	{
		// Decodes the drawable on the calling thread, so the whole bitmap is in memory before
		// UMImage wraps it.
		return new UMImage(context, BitmapFactory.decodeResource(context.getResources(), resid));
	}
	
	public static UMImage getShareImage(Context context, String url)
	{
	    // A null or empty url falls back to the bundled icon_share drawable, so callers always get
	    // an image to attach.
	    if (url != null && !url.equals(""))
	        return new UMImage(context, url);
	    return new UMImage(context, BitmapFactory.decodeResource(context.getResources(),
	            R.drawable.icon_share));
	}

    public static String getShareContent()
    {
        return SHARE_CONTENT;
    }
    
    public static String getShareUrl()
    {
        return SHARE_URL;
    }

    public static String getGroupTypeNameByType(String type)
    {
        String result = "";
        // Unknown types give an empty string, while a null type throws NullPointerException
        // because a String switch calls hashCode on its argument.
        switch (type)
        {
            case "player":
                result = "选手小组";
                break;
            case "team":
                result = "战队小组";
                break;
            case "interest":
                result = "兴趣小组";
                break;
            default:
                break;
        }
        return result;
    }
    
    public static String getGroupShareContent()
    {
        return GROUP_SHARE_CONTENT;
    }

    /**
     * 分享链接，带标题、描述和配图
     */
    public static void shareUrlWithImage(Activity activity, SHARE_MEDIA platform, String url, String title,
                                         String desc, UMImage image, UMShareListener listener) {
        // Each call builds a fresh ShareAction, and success, failure or cancel is reported only
        // through listener; nothing is returned.
        new ShareAction(activity).setPlatform(platform).withTargetUrl(url).withTitle(title).withText(desc)
                .withMedia(image).setCallback(listener).share();
    }

    public static void shareImage(Activity activity, View view, SHARE_MEDIA platform, UMShareListener listener,
                                  boolean withQrCode, String hint) {
        // Captures what the view shows at the time of the call, then continues with the default QR
        // settings.
        shareImage(activity, BitmapUtils.view2Bitmap(view), platform, listener, withQrCode, hint);
    }

    /**
     * 分享一张图；withQrCode 时在底部加上二维码和提示语
     */
    public static void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform, UMShareListener listener,
                                  boolean withQrCode, String hint) {
        // The QR code encodes the share link and is 60 dp on a side, converted to pixels for this
        // activity's density, e.g. 180 px at density 3.
        shareImage(activity, bitmap, platform, listener, withQrCode, hint, getShareUrl(), DensityUtils.dp2px(activity, 60));
    }

    /**
     * @param qrContent 二维码的内容，qrSize 为其边长（像素）
     */
    public static void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform, UMShareListener listener,
                                  boolean withQrCode, String hint, String qrContent, int qrSize) {
        // When withQrCode is false, hint, qrContent and qrSize are ignored, no QR bitmap is
        // generated, and the bitmap is sent as given.
        Bitmap image = withQrCode
                ? BitmapUtils.addQRCode2Bitmap(activity, bitmap, hint, QrCodeGenerator.generateQRCode(qrContent, qrSize)) : bitmap;
        new ShareAction(activity).setPlatform(platform).withMedia(new UMImage(activity, image))
                .setCallback(listener).share();
    }
}
