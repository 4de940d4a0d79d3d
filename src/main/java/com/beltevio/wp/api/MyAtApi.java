/*
 * Reuses MyCommentApi's request and parsing and changes only the command to the at list.
 */
package com.beltevio.wp.api;

/** 我的@:与我的评论同一列表形式。 */
public class MyAtApi extends MyCommentApi {

	public MyAtApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=my&a=at";
	}
}
