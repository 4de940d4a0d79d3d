/*
 * Static helpers that turn numbers or numeric strings into short display text by cutting
 * characters rather than rounding.
 */
package com.beltevio.wp.data.player;

public class TextFormatUtils {
    public static String formatPercentString(String content){
        // For example, "0.5" gives 50.0, which is four characters, so the result is "50.0%".
        // Longer results keep only their first four characters before the percent sign.
        String value = "" + Float.valueOf(content) * 100;
        if(value.length() >= 5){
            return value.substring(0, 4) + "%";
        }else{
            return Float.valueOf(content) * 100 +"%";
        }
    }

    public static String stripDecimalSuffix(String value){
        // Cuts the last two characters, so "12.0" becomes "12". Strings shorter than two
        // characters come back unchanged.
        if(value.length() >= 2){
            return value.substring(0, value.length() - 2);
        }else{
            return value;
        }
    }

    public static String formatMinutes(String value){
        return stripDecimalSuffix(value) + " min";
    }

    public static String stripDecimalSuffix(float value){
        String temp = ""+value;
        if(temp.length() >= 2){
            return temp.substring(0, temp.length() - 2);
        }else{
            return temp;
        }
    }

    public static String formatPercentFloat(float content){
        String value = "" + Float.valueOf(content) * 100;
        if(value.length() >= 5){
            return value.substring(0, 4) + "%";
        }else{
            return Float.valueOf(content) * 100 +"%";
        }
    }

}
