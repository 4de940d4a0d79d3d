package com.beltevio.wp.interf.data;

/**
 * Formats numeric strings for display by trimming characters instead of rounding.
 */
public class DataCaculate {

	/**
	 * get integer Value
	 * @param oldString  The value that float type.
	 * @return
	 */
	public static String getIntegerValue(String oldString){
		// Drops the last two characters, e.g. "12.0" becomes "12"; "12.55" becomes "12." since no
		// rounding is done.
		if (oldString.length()>=2)
			return oldString.substring(0,oldString.length()-2);
		return oldString;
	}
	/**
	 * get integer Value that do not retain decimal point .
	 * @param old
	 * @return
	 */
	public static String getIntegerValue(float old){
		// Float text always has a decimal part, so 350.0f gives "350"; 350.25f gives "350.".
		String oldString = old +"";
		if (oldString.length()>=2)
			return oldString.substring(0,oldString.length()-2);
		return oldString;
	}

	/**
	 * get % Value
	 * @param oldString .
	 * @return
	 */
	public static String getBValue(String oldString){
		// Scales by 100 then keeps the first four characters, e.g. "0.4567" gives "45.67" and then
		// "45.6%"; a non-numeric string throws NumberFormatException.
		String temp = ""+Float.valueOf(oldString)*100;
		if (temp.length()>=5){
			return temp.substring(0,4)+"%";
		}else {
			// Short results keep their full text, e.g. "0.5" gives "50.0%".
			return Float.valueOf(oldString)*100+"%";
		}

	}
	/**
	 * get % Value  .
	 * @param old
	 * @return
	 */
	public static String getBValue(float old){
		String oldString = old +"";
		String temp = ""+Float.valueOf(oldString)*100;
		if (temp.length()>=5){
			return temp.substring(0,4)+"%";
		}else {
			return Float.valueOf(oldString)*100+"%";
		}
	}

	/**
	 * get min-time value .
	 * @param oldString
	 * @return
	 */
	public static String getMinValue (String oldString){
		String value = getIntegerValue(oldString);
		return value+" min";
	}
}
