package com.beltevio.wp.tools;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.umeng.socialize.media.UMImage;
import com.beltevio.wp.R;

public class ShareUtil
{
    private static final String SHARE_TITLE = "hello esports";

    private static final String SHARE_CONTENT = "赛事社区精华文章";

    private static final String SHARE_URL = "http://www.share-site.example/";

    private static final String GROUP_SHARE_CONTENT = "最讲道理的电竞赛事社区";

	public static String getShareTitle()
	{
		return SHARE_TITLE;
	}
	
	/**
	 * Decodes the drawable on every call, so each share gets its own bitmap; an invalid resid
	 * makes decodeResource return null.
	 */
	public static UMImage getShareImage(Context context, int resid)
	{
		return new UMImage(context, BitmapFactory.decodeResource(context.getResources(), resid));
	}
	
	public static UMImage getShareImage(Context context, String url)
	{
	    // A null or empty url falls back to the bundled icon_share drawable, so the share always
	    // carries an image.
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

    /**
     * Unknown types give an empty string, but a null type throws NullPointerException, because
     * switch on a String calls hashCode.
     */
    public static String getGroupTypeNameByType(String type)
    {
        String result = "";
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
}
