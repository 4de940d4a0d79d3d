/*
 * Keeps small string values in one private SharedPreferences file named by spName, which every
 * method here shares. Writes go through an Editor and commit synchronously. Reads return an empty
 * string for a missing key or a null context. The first-splash flag is stored as the text "true"
 * under a fixed key and read back by exact comparison.
 */
package com.beltevio.wp.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存取一些小的数据，到 {@see SharedPreferences} 
 *
 */
public class SharedPreferencesUtil
{
    private static final String spName = "test"; // SharedPreferences to save settings

	private static final String spReadedArtical = "readedArtical";
	
    /**
     * 向 {@see SharedPreferences} 存一条数据
     *
     * @param key
     *            value 所对应的名字
     * @param value
     *            要存的值
     */
    public static void saveData(Context context, String key, String value)
    {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to storage before returning, on the caller's thread; its boolean result is
        // not checked.
        editor.commit();
    }
    
    public static void saveData(Context context, String[] key, String[] value)
    {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Keys and values are paired by index, so value must be at least as long as key or
        // ArrayIndexOutOfBoundsException is thrown before anything is committed; all pairs are
        // saved in one commit.
        for (int i = 0; i < key.length; i++)
        {
            editor.putString(key[i], value[i]);
        }
        editor.commit();
    }

    /**
     * 清除 SharedPreferences
     */
    public static void clearData(Context context)
    {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Removes every key in this file, including the first-splash flag.
        editor.clear();
        editor.commit();
    }

    /**
     * 从 {@see SharedPreferences} 取一条数据
     *
     * @param key
     * @return 取到的那条数据，默认为空字符串
     */
    public static String getData(Context context, String key)
    {
        // A null context returns the same empty string as a missing key, without touching storage.
        if (context == null)
            return "";

        SharedPreferences mySharedPreferences = context.getSharedPreferences(spName, Activity.MODE_PRIVATE);

        return mySharedPreferences.getString(key, "");
    }

	/**
	 * 记录首次启动页已展示
	 */
	public static void saveFirstSplash(Context context)
	{
		saveData(context, "firstSplash", "true");
	}
	
	public static boolean getFirstSplash(Context context)
	{
		// True only for the exact string "true"; a missing key reads as "" and a null context also
		// gives "", so both return false.
		if (getData(context, "firstSplash") != null
				&& getData(context, "firstSplash").equals("true"))
			return true;
		else
			return false;
	}
	
}
