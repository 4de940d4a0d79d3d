/*
 * Publishes an article with optional images in two stages, using static state shared by every
 * method. The constructor must run first: it resets the aid list and stores the article fields,
 * image paths, request URL and listener that the static methods read. asyncPublishArticle either
 * posts the content at once when there are no paths, or compresses each image and starts one
 * upload task per image. Each task adds the aid from its reply, and once the aid count equals the
 * path count it calls uploadContent, which joins the aids into the form and posts it. The listener
 * gets the final reply, or null on failures.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncRunnable;
import com.beltevio.framework.http.MultipartUtils;
import com.beltevio.wp.tools.ImageCompressor;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class UploadMultipartFormDataApi {

	public static HashMap<String, String> mArticle;
	public static ArrayList<String> mFilePaths;
	/**
	 * Filled by upload tasks in the order their uploads finish, not the order of mFilePaths; the
	 * constructor replaces it with an empty list.
	 */
	public static ArrayList<String> mAidList = new ArrayList<String>();
	public static String mRequestURL;
	public static UploadMultipartFormDataApiListener mListener;

	/**
	 * 发文章图文混排
	 * 
	 * @param article
	 * @param filePaths
	 * @param request
	 */
	public UploadMultipartFormDataApi(HashMap<String, String> article,
			ArrayList<String> filePaths, String request, UploadMultipartFormDataApiListener listener) {
		mAidList = new ArrayList<String>();
		mArticle = article;
		mFilePaths = filePaths;
		mRequestURL = request;
		mListener = listener;
	}

	// 异步发表文章
	public static void asyncPublishArticle() {
		AsyncRunnable<String, String> asyncRunnable = new AsyncRunnable<String, String>() {

			@Override
			protected String doInBackground() {
				// 没有图片
				if (mFilePaths.size() == 0) {
					// 直接发表
					uploadContent();
				} else {
					// One upload URL, built with no extra query parameters, is shared by every
					// image task.
					String uploadUrl = BaseApi.getUrl("c=App_Common&m=upload",
							new HashMap<String, Object>(), new HashSet<String>());
					// Compression runs here, one image at a time, before each task starts; if it
					// throws, the images after it are never launched and the listener gets null.
					try {
						// 发表图片
						int i = 0;
						for (String filePath : mFilePaths) {
							// 压缩单张图片
							ByteArrayOutputStream imageCompressed = ImageCompressor.compressImage(filePath);
							// i is the image's position in mFilePaths and is sent as the index
							// form field, since the aids themselves arrive in completion order.
							AsyncUploadImageTask task = new AsyncUploadImageTask(filePath, uploadUrl, i, imageCompressed);
							task.setPriority(3);
							task.execute();
							i++;
						}
					} catch (Exception e) {
						e.printStackTrace();
						// 调用外部
						mListener.onPostExecute(null);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		asyncRunnable.execute();
	}

	public static void uploadContent() {
		AsyncRunnable<String, String> asyncRunnable = new AsyncRunnable<String, String>() {

			@Override
			protected String doInBackground() {
				StringBuffer strBuffer = new StringBuffer();
				String result = null;
				// With aids 7 and 9 the buffer becomes "7,9," and the trim below leaves "7,9";
				// with no aids it stays empty, and the length check keeps charAt from reading
				// index -1.
				for (String aid : mAidList) {
					strBuffer.append(aid).append(',');
				}
				// 删除最后一个“,”
				if (strBuffer.length() > 0
						&& ',' == strBuffer.charAt(strBuffer.length() - 1)) {
					strBuffer = strBuffer.deleteCharAt(strBuffer.length() - 1);
				}

				try {
					// 发表文章
					MultipartUtils multipart = new MultipartUtils(mRequestURL);

					// The aids entry is written into the caller's article map, replacing any
					// earlier value; without images it is an empty string.
					mArticle.put("aids", strBuffer.toString());

					for (Map.Entry<String, String> entry : mArticle.entrySet()) {
						multipart.addFormField(entry.getKey(), entry.getValue());
					}
					result = multipart.finish();
				} catch (Exception e) {
					e.printStackTrace();
					// 调用外部
					mListener.onPostExecute(null);
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// 调用外部
				mListener.onPostExecute(result);
				super.onPostExecute(result);
			}
		};
		asyncRunnable.execute();
	}

	/**
	 * Uploads one compressed image as a multipart file and keeps the aid taken from the data
	 * object of the JSON reply.
	 */
	public static class AsyncUploadImageTask extends AsyncRunnable<String, String> {

		private ByteArrayOutputStream mCompressedImage;
		private int mOrder;
		private String mFilePath;
		private String mUploadUrl;
		private String mAid;

		public AsyncUploadImageTask(String filePath, String uploadUrl, int order, ByteArrayOutputStream compressedImage) {
			mFilePath = filePath;
			mUploadUrl = uploadUrl;
			mOrder = order;
			mCompressedImage = compressedImage;
		}

		@Override
		protected String doInBackground() {
			try {
				// 睡200毫秒
				Thread.sleep(200);
			
				// 上传文件
				MultipartUtils multipart = new MultipartUtils(mUploadUrl);

				// The file name is the last path segment, so "/sdcard/x/pic.jpg" sends "pic.jpg";
				// a path without a slash is sent whole.
				String[] strings = mFilePath.split("/");
				multipart.addFormField("index",
						String.valueOf(mOrder));
				multipart.addFilePart("file", strings[strings.length - 1],
						mCompressedImage);
				String result = multipart.finish();
				JSONObject object = new JSONObject(result);
				JSONObject data = object.getJSONObject("data");
				mAid = data.optString("aid");
			} catch (Exception e) {
				e.printStackTrace();
				// 调用外部
				mListener.onPostExecute(null);
			}
			return mAid;
		}

		@Override
		protected void onPostExecute(String result) {
			// A failed upload leaves mAid null, so it is not counted and this batch's aid count
			// can no longer reach the path count.
			if (mAid == null) {
				super.onPostExecute(result);
				return;
			}
			mAidList.add(mAid);

			// 所有图片上传完毕后发表文章
			if (mAidList.size() == mFilePaths.size()) {
				uploadContent();
			}

			super.onPostExecute(result);

		}
	}
	
	/**
	 * 公共类回调接口
	 *
	 */
	public interface UploadMultipartFormDataApiListener {
		/**
		 * Called with the reply from uploadContent, or with null when compression, an image upload
		 * or the content post fails.
		 */
		public void onPostExecute(String string);
	}
}
