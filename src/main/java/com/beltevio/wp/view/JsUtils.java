/*
 * Static helpers that a web page calls to reach native code. Each takes the WebView that made the
 * call and does one native job: an HTTP request, a dialog, a share sheet or an activity launch.
 * Where the page expects an answer, the result goes back by loading a "javascript:fn(...)" URL
 * into the same WebView. The WebView's Context serves as the host, so methods cast it to Activity
 * or test it against activity types and the nested host interfaces before acting. Static fields
 * carry state across calls: referral strings for reports and menus, wheel pickers with their last
 * selections, and the progress dialog that callShowProgressBar creates and callDisProgressBar
 * dismisses.
 */
package com.beltevio.wp.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.activity.BaseReplyActivity;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WebCommentActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.ArticleMenuDialog;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.dialog.EventSelectDialog;
import com.beltevio.wp.dialog.GuessOptionDialog;
import com.beltevio.wp.dialog.ImagePreviewDialog;
import com.beltevio.wp.dialog.ProgressDialogHelper;
import com.beltevio.wp.dialog.ShareCommentDialog;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.dialog.UserTestFailedDialog;
import com.beltevio.wp.dialog.UserTestInviteDialog;
import com.beltevio.wp.dialog.UserTestSucceedDialog;
import com.beltevio.wp.dialog.label.LabelCount;
import com.beltevio.wp.event.RealTimeDataEvent;
import com.beltevio.wp.model.ArticalCommentModel;
import com.beltevio.wp.model.BBSArticleDetailImageListModel;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.ChangeBadgeModel;
import com.beltevio.wp.model.ConsumeModel;
import com.beltevio.wp.model.GuessShareModel;
import com.beltevio.wp.model.LiveDetailGuessConfirmModel;
import com.beltevio.wp.model.LiveDetailGuessOptionModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.ReportModel;
import com.beltevio.wp.model.UserTestModel;
import com.beltevio.wp.model.WheelPickerModel;
import com.beltevio.wp.module.schedule.ScheduleActivity;
import com.beltevio.wp.module.wanpluslive.paymentinfo.PaymentInfoActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.BitmapUtils;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.QrCodeGenerator;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.wheelpicker.WheelPicker;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.callback.StringCallback;
import network.http.request.callback.ResultCallback;
import app.location.FileUtils;
import app.location.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Holds no instance state; every entry point is static, so all WebViews in the process share the
 * fields below.
 */
public class JsUtils {

	/**
	 * 通知标记已读
	 */
	private static final String NOTICE_BASE = "c=App_Member&m=readPrompt";
	/**
	 * 点赞文章行为
	 */
	private static final String PRAISE_ARTICLE_ACTION = "support";
	/**
	 * 点赞文章类型，常量
	 */
	private static final int PRAISE_ARTICLE_TYPE = 9;
	/**
	 * 点赞文章，公共参数
	 */
	private static final String PRAISE_BASE = "c=App_Comment";
	/**
	 * Maps a selector type sent by the page to the wheel index last confirmed for it;
	 * callSeasonSelect puts 0 for a type it has not seen and reuses the stored value as the
	 * picker's starting row.
	 */
	public static HashMap<Integer, Integer> Select = new HashMap<Integer, Integer>();
	/**
	 * Passed to ArticleMenuDialog by replyOperate; stays empty until some caller assigns it.
	 */
	public static String ARTICLE_MENUE_PATH = "";
	/**
	 * Returned by getPageRefer, so it becomes the refer value of most click reports, share
	 * launches and the article menu.
	 */
	public static String REFER_URL = "";
	/**
	 * Passed as-is to ArticleMenuDialog together with REFER_URL and ARTICLE_MENUE_PATH.
	 */
	public static String REFERER = "";
	/**
	 * Overwritten by every dispatchAuthorId call, so it holds only the most recent author id the
	 * page reported.
	 */
	public static String AUTHOR_ID = "";
	/**
	 * Picker opened by callSeasonSelect; its confirm callback reads the current position from this
	 * field when clicked, and whether it is non-null decides if the saved row is restored.
	 */
	private static WheelPicker wheelPicker;
	/**
	 * Picker opened by callListView; kept in a field so the click lambda can read the chosen
	 * position after the assignment has completed.
	 */
	private static WheelPicker wheelPickerjs;
	/**
	 * Records the type passed to the latest callSeasonSelect, including calls whose list turned
	 * out empty.
	 */
	private static int wheeltype;
	/**
	 * Parsed options from the latest callSeasonSelect; the picker callback indexes this shared
	 * list, so a newer call replaces the list that an older open picker would read.
	 */
	private static List<WheelPickerModel> wheelPickerModelList;
	/**
	 * Created by callShowProgressBar and dismissed by callDisProgressBar, so the show call must
	 * come first.
	 */
	private static ProgressDialogHelper dialogUtils;
	/**
	 * The guess dialog currently shown; guessOptionById checks it so a second option tap does not
	 * stack another dialog.
	 */
	private static GuessOptionDialog guessDialog;
	/**
	 * Cleared when the guess option request fails.
	 */
	private static boolean DIALOG_FALG;

	/**
	 * Requests one page of the badge list for a game type and hands the body to the page's
	 * badgeAfterAction; tagging with the context groups the request under that activity.
	 */
	public static void badge(WebView webView, int page, String gameType) {
		HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Team&m=badgeList&gm=" + gameType + "&page=" + page))
				.tag(webView.getContext())
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String response, Call call, Response rawResponse) {
						// The body is spliced in unquoted, so it must be a JavaScript literal; for
						// example a body {"code":0} becomes
						// javascript:badgeAfterAction({"code":0});
						webView.loadUrl("javascript:badgeAfterAction(" + response + ");");
					}
				});
	}

	/**
	 * Loads one page of the member's bill list through buildUrl with the page number as a
	 * parameter and no tag, then passes the raw JSON to billAction.
	 */
	public static void bill(WebView webView, int page) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("page", page);
		String url = BaseRequest.buildUrl("c=App_Member&m=billList", params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String jsonString, Call call, Response response) {
						webView.loadUrl("javascript:billAction(" + jsonString + ");");
					}
				});
	}

	/**
	 * With confirm true, shows a two-button dialog whose positive button calls the page function
	 * funName; with confirm false, only the description is toasted and strTitle and funName are
	 * not used.
	 */
	public static void callAlertText(WebView webView, String strTitle, String strDescription, String funName, boolean confirm) {
		if (confirm) {
			CommonAlertDialog commonAlertDialog = new CommonAlertDialog();
			commonAlertDialog.setTitle(strTitle)
					.setMessage(strDescription)
					.setNegativeButton("取消", () -> {
					}, CommonAlertDialog.PRIORITY_BOLD)
					.setPositiveButton("确定", () -> {
						// The page function is invoked with no arguments; the negative button does
						// nothing.
						webView.loadUrl("javascript:" + funName + "()");
					}, CommonAlertDialog.PRIORITY_LIGHT).show(((AppCompatActivity) webView.getContext()).getSupportFragmentManager(),
							CommonAlertDialog.class.getSimpleName());
		} else {
			Toast.makeText(webView.getContext(), strDescription, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Closes the progress dialog created by the most recent callShowProgressBar; it depends on
	 * that call having set dialogUtils.
	 */
	public static void callDisProgressBar(WebView webView) {
		dialogUtils.dismissQuietly();
	}

	/**
	 * Parses data as a JSON array of WheelPickerModel, shows their names in a wheel, and on
	 * confirm calls onFunName(index, "id"), quoting the chosen id as a string. With data
	 * [{"name":"A","id":"7"}], index 2 and onFunName "pick", choosing the first row loads
	 * javascript:pick(2,"7");
	 */
	public static void callListView(WebView webView, String onFunName, int index, String data) {
		List<CharSequence> list = new ArrayList<>();
		final List<WheelPickerModel> resultList = new Gson().fromJson(data,
				new TypeToken<List<WheelPickerModel>>() {}.getType());
		for (WheelPickerModel wheelPickerModel : resultList) {
			list.add(wheelPickerModel.getName());
		}
		// The returned picker is stored before any click can occur, so the lambda can safely read
		// wheelPickerjs for the current row.
		wheelPickerjs = WheelPickerDialog.showWheelPicker((Activity) webView.getContext(), list, v -> {
			webView.loadUrl("javascript:" + onFunName + "(" + index + ",\"" + resultList.get(wheelPickerjs.getCurrentItemPosition())
					.getId() + "\");");
		});
	}

	/**
	 * Opens a five-platform share sheet; the chosen platform shares the current page URL with desc
	 * as title, a fixed slogan as text and a bundled image, with no result listener.
	 */
	public static void callNativeShare(WebView webView, String desc) {
		SHARE_MEDIA[] mediaList = {
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA
		};
		new ShareDialog.ShareDialogBuilder().setListener(umMedia -> {
			try {
				// The image is the dedicated annual-report drawable when the page URL contains the
				// "pubgAnnualReport" marker, otherwise the generic share icon; exceptions raised
				// while sharing are only printed.
				ShareUtils.shareUrlWithImage((Activity) webView.getContext(), umMedia, webView.getUrl(), desc,
						"玩加电竞，讲道理的电竞社区",
						ShareUtils.getShareImage(webView.getContext(), webView.getUrl().contains("pubgAnnualReport") ?
								R.drawable.pubg_annual_report_share :
								R.drawable.icon_share), null);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}).setTransparent(false).setFullScreen(false).setContext(webView.getContext())
				.setPlatforms(mediaList).build().show();
	}

	/**
	 * Shows a season wheel for a selector type and reports the chosen id through
	 * conditionAfterAction(type,"id"). For example, the first call for type 1 stores Select{1:0}
	 * and opens at row 0; confirming row 3 stores Select{1:3}, and the next call for type 1 opens
	 * at row 3.
	 */
	public static void callSeasonSelect(WebView webView, int type, String data) {
		// Seeds the selection so Select.get(type) never returns null when it is later unboxed as
		// the starting row.
		if (!Select.containsKey(type)) {
			Select.put(type, 0);
		}
		List<CharSequence> list = new ArrayList<>();
		wheelPickerModelList = new Gson().fromJson(data,
				new TypeToken<List<WheelPickerModel>>() {}.getType());
		for (WheelPickerModel wheelPickerModel : wheelPickerModelList) {
			list.add(wheelPickerModel.getName());
		}

		// The picker opens only when the parsed list has at least one entry; an empty array
		// updates wheeltype and shows nothing.
		if (wheelPickerModelList != null && wheelPickerModelList.size() > 0) {
			wheelPicker = WheelPickerDialog.showWheelPickerAt((Activity) webView.getContext(), list, v -> {
				// The chosen row is saved before calling the page, so the next picker for this
				// type starts on it.
				Select.put(type, wheelPicker.getCurrentItemPosition());
				webView.loadUrl("javascript:conditionAfterAction(" + type + ",\"" + wheelPickerModelList.get(wheelPicker.getCurrentItemPosition()).getId() + "\");");
			}, wheelPicker != null ? Select.get(type) : 0);
		}
		wheeltype = type;
	}

	/**
	 * Creates a new ProgressDialogHelper for every call and replaces the reference, so
	 * callDisProgressBar reaches only the latest one.
	 */
	public static void callShowProgressBar(WebView webView) {
		dialogUtils = new ProgressDialogHelper((Activity) webView.getContext());
		dialogUtils.show();
	}

	/**
	 * Captures the page as an image and shares or saves it with a QR code built from desc. index
	 * picks from WEIXIN, WEIXIN_CIRCLE, QQ, SINA: 0 to 2 share the captured image, 3 shares the
	 * URL with the QR-stamped image, and 4 or more saves that image to the gallery.
	 */
	public static void callshare(WebView webView, int index, String desc) {

		/**
		 * 先要判断是否有权限！！！
		 */
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Without storage write permission, nothing is captured; the permission is requested
		// instead and the page must call again afterwards.
		if (EasyPermissions.hasPermissions(webView.getContext(), perms)) {
			SHARE_MEDIA[] mediaList = {
					SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE,
					SHARE_MEDIA.QQ,
					SHARE_MEDIA.SINA
			};
			/**
			 * 获取原图滚动截屏
			 *
			 * 1、获取屏幕分辨率
			 * 2、获取web分辨率
			 * 3、将网页原图绘制上去
			 */
			float scale = webView.getScale();
			// Height is the content height minus 120, scaled to pixels; with contentHeight 2000
			// and scale 1.5 the bitmap is 2820 px tall at view width.
			final Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), (int) ((webView.getContentHeight() - 120) * scale), Bitmap.Config.RGB_565);//使用ARGB_8888更清晰
			// Draws the WebView's current rendering into the bitmap that every branch below uses.
			webView.draw(new Canvas(bitmap));//将webview的内容画在临时图片上
			// Listener shared by both share branches; only a successful share has an effect, and
			// error or cancel are ignored.
			final UMShareListener shareListener = new UMShareListener() {
				@Override
				public void onStart(SHARE_MEDIA media) {}

				@Override
				public void onResult(SHARE_MEDIA platform) {
					// The reward request runs only when the page URL carries an id query
					// parameter.
					String id = Uri.parse(webView.getUrl()).getQueryParameter("id");
					if (!TextUtils.isEmpty(id)) {
						HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_H5&m=shareReward&id=" + id))
								.execute(new JsonCallback<BaseModel>() {

									@Override
									public void onSuccess(BaseModel accountInfoModel, Call call, Response response) {
										// The toast appears only after the reward request
										// succeeds, not when the share itself completes.
										AppToast.getInstance().showMessage("分享成功");
									}

								});
					}
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {}

				@Override
				public void onCancel(SHARE_MEDIA platform) {}
			};
			// Indexes 0, 1 and 2 share the bitmap directly, with a 50 dp QR code added by
			// shareImage.
			if (index < 4 && index != 3) {
				ShareUtils.shareImage((Activity) webView.getContext(), bitmap, mediaList[index], shareListener, true,
						"长按二维码参加活动", desc, DensityUtils.dp2px(webView.getContext(), 50));
				return;
			}
			// Index 3 is SINA, which receives a URL share with the page title as text and the
			// QR-stamped bitmap as the image.
			if (index == 3) {
				ShareUtils.shareUrlWithImage((Activity) webView.getContext(), mediaList[index], webView.getUrl(), webView.getTitle(), "",
						new UMImage(webView.getContext(), BitmapUtils.addQRCode2Bitmap(webView.getContext(), bitmap,
								"长按二维码参加活动", QrCodeGenerator.generateQRCode(desc, DensityUtils.dp2px(webView.getContext(), 50)))),
						shareListener);
				return;
			}
			// Indexes beyond the platform list fall through to saving: a generated jpg name in the
			// app's image directory.
			String fileName = FileUtils.createFileName("jpg");
			String filename = FileUtils.getImageDir(
					webView.getContext()) + fileName;
			try {
				// Composes the QR code onto the captured bitmap before writing it, so the saved
				// file matches what index 3 shares.
				FileUtils.saveBitmap(BitmapUtils.addQRCode2Bitmap(webView.getContext(), bitmap, "长按二维码参加活动", QrCodeGenerator.generateQRCode(desc, DensityUtils.dp2px(webView.getContext(), 50))), filename);
				ContentValues values = new ContentValues();
				// Registers the file path with MediaStore so it shows up in the gallery.
				values.put(MediaStore.Images.ImageColumns.DATA, filename);
				values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "save image ---");
				values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
				webView.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				AppToast.getInstance().showFormattedMessage("成功保存至相册", 1);
			}
			catch (IOException e) {
				// Failures writing the file are reported as a toast and the gallery insert is
				// skipped.
				e.printStackTrace();
				AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
			}
		}
		else {
			// 0x42 is the request code the host activity sees in its permission result.
			EasyPermissions.requestPermissions((Activity) webView.getContext(), "生成分享图需要 写入外部存储空间 权限", 0x42, perms);
		}
	}

	/**
	 * Shares the page URL to one platform directly, with no sheet and no permission check. The
	 * list order differs from callshare: here index 3 is SINA and 4 is QZONE.
	 */
	public static void callsharenoqrcode(WebView webView, int index, String desc) {
		SHARE_MEDIA[] mediaList = {
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ,
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.QZONE,
		};
		ShareUtils.shareUrlWithImage((Activity) webView.getContext(), mediaList[index], webView.getUrl(), desc,
				"玩加电竞，讲道理的电竞社区",
				ShareUtils.getShareImage((Activity) webView.getContext(), webView.getUrl().contains("pubgAnnualReport") ?
						R.drawable.pubg_annual_report_share :
						R.drawable.icon_share), null);
	}

	public static void calluserid(WebView webView, String callbackName) {
		// The user id is spliced unquoted, so the page receives it as a number, for example
		// callbackName(12345).
		webView.loadUrl("javascript:" + callbackName + "(" + UserSettingsHelper.getUserId() + ")");
	}

	/**
	 * Asks the server to apply or change a badge and reacts to the result type. Only when code and
	 * ret are both 0 does anything happen: type 1 shows a not-a-member toast, and type 2 confirms,
	 * forwards the body to badgeChangeAction, reports the click and posts a reload event.
	 */
	public static void changeBadge(WebView webView, int badgeId, int action) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Team");
		params.put("m", "changeBadge");
		params.put("action", action);
		params.put("badgeid", badgeId);
		HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
				.tag(webView.getContext())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String response, Call call, Response rawResponse) {
						final Gson gson = new Gson();
						ChangeBadgeModel changeBadgeModel = null;
						try {
							// The body is parsed manually rather than through JsonCallback so the
							// raw string can also be passed on to the page.
							changeBadgeModel = gson.fromJson(response, ChangeBadgeModel.class);
						}
						catch (Exception e) {
							// A parse failure is routed to onError so it gets the same network
							// toast; the model then stays null and the method returns.
							onError(null, null, e);
						}
						if (changeBadgeModel == null) {
							return;
						}
						if (changeBadgeModel.getCode() == 0 && changeBadgeModel.getRet() == 0) {
							if (changeBadgeModel.getData()
									.getType() == 1) {
								AppToast.getInstance().showMessage("尚未开通会员");
							}

							else if (changeBadgeModel.getData()
									.getType() == 2) {
								AppToast.getInstance().showMessage("操作成功");
								webView.loadUrl("javascript:badgeChangeAction(" + response + ");");
								ReportService.reportClickWithRefer(webView.getContext(), getPageRefer(), new HashMap<String, String>() {
									{
										put("path", "my_vip");
										// The slot id has the whole response body appended to
										// "buy_vip".
										put("slot_id", "buy_vip" + response);
									}
								});
								// Subscribers of WpWebViewActivity.ReloadEvent reload their pages
								// so the new badge shows there too.
								EventBus.getDefault().post(new WpWebViewActivity.ReloadEvent());
							}
						}
					}

					@Override
					public void onError(Call call, Response response, Exception error) {
						super.onError(call, response, error);
						AppToast.getInstance().showMessage("网络连接异常，请稍后再试!" + "");
					}
				});
	}

	public static void coinExchange(WebView webView, int moneyOptionId, String callback) {
		// -1 tells consumeDiamond to use the stored skip-confirm preference instead of a forced
		// value.
		JsUtils.consumeDiamond(webView, moneyOptionId, -1, callback);
	}

	/**
	 * Exchanges diamonds for coins. The server's status drives the flow: 0 succeeds, 3 offers to
	 * buy diamonds, 4 shows a message, and 2 asks for confirmation and then re-sends with
	 * diamondFree 1. For example, with the preference at 0, status 2 comes back; after the user
	 * confirms, the second request returns status 0 and callback receives the model JSON. Any
	 * other status does nothing.
	 */
	static void consumeDiamond(WebView webView, int moneyOptionId, int diamondFree, String callback) {
		// diamondFree -1 means use the stored preference; any other value, such as the 1 sent
		// after confirmation, is sent as-is.
		final int skipDiamondConfirm = diamondFree == -1 ? GlobalKvStore.getInstance()
				.getSkipDiamondConfirm() : diamondFree;

		HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Member");
		params.put("m", "diamondUse");
		params.put("goodid", moneyOptionId);
		params.put("diamondFree", skipDiamondConfirm);
		String url = BaseRequest.buildSignedUrl(params, null);
		HttpClient2.get(url)
				.tag(webView.getContext())
				.execute(new JsonCallback<ConsumeModel>() {
					@Override
					public void onSuccess(ConsumeModel model, Call call, Response response) {
						final int status = model.getData()
								.getStatus();
						switch (status) {
							case 0:
								/** 兑换成功 */
								AppToast.getInstance().showMessage(model.getMsg());
								// Success passes the model re-serialized by toJSON, not the raw
								// body, to the page callback.
								webView.loadUrl("javascript:" + callback + "(" + model.toJSON() + ");");
								break;
							case 3:
								/** 钻石充值 */
								new CommonAlertDialog().setTitle("钻石充值")
										.setMessage(String.format(Locale.CHINA, "您的钻石不足，是否直接购买 %s 颗钻石并兑换成玩币？", model.getData()
												.getDiamond()))
										.setPositiveButton("购买", new CommonAlertDialog.ClickListener() {
											@Override
											public void onClick() {
												// goodid arrives as a string and is parsed to int
												// here, so a non-numeric value would throw inside
												// the click handler.
												PaymentInfoActivity.launchPayment(webView.getContext(), Integer.parseInt(model.getData()
														.getGoodid()), 2, 1, "webview");
												ReportService.reportClickWithRefer(webView.getContext(), getPageRefer(), new HashMap<String, String>() {
													{
														put("path", "my_diamond_buy");
														put("slot_id", "diamond" + model.getData()
																.getDiamond());
													}
												});
											}
										}, 1)
										.setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
											@Override
											public void onClick() {

											}
										}, -1)
										.show(((AppCompatActivity) webView.getContext()).getSupportFragmentManager(),
										CommonAlertDialog.class.getSimpleName());
								break;
							case 4:
								AppToast.getInstance().showMessage(model.getData()
										.getMsgX());
								break;
							case 2:
								/** 玩币兑换 */
								new CommonAlertDialog().setTitle("玩币兑换")
										.setMessage(String.format(Locale.CHINA, "确认使用 %s 钻石兑换成 %s 玩币", model.getData()
												.getDiamond(), model.getData()
												.getMoney()))
										.setCheckBoxText("以后不再提醒，直接兑换")
										.setPositiveButton("兑换", new CommonAlertDialog.CheckedClickListener() {
											@Override
											public void onClick(boolean isSelected) {
												ReportService.reportClickWithRefer(webView.getContext(), "", new HashMap<String, String>() {
													{
														put("path", "my_exchange_coin");
														put("slot_id", "wb" + model.getData()
																.getMoney());
													}
												});
												// Checking "do not remind" stores skip=1, so later
												// coinExchange calls send it and the server may skip
												// status 2.
												if (isSelected) {
													/** 设置免除询问弹框 */
													GlobalKvStore.getInstance()
															.setSkipDiamondConfirm(1);
												}
												// Re-sends the same goods with diamondFree 1, so
												// this confirmed request does not trigger the prompt
												// again.
												consumeDiamond(webView, moneyOptionId, 1, callback);
											}
										}, 1)
										.setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
											@Override
											public void onClick() {

											}
										}, -1)
										.show(((AppCompatActivity) webView.getContext()).getSupportFragmentManager(),
										CommonAlertDialog.class.getSimpleName());
								break;
						}
					}

					@Override
					public void onError(Call call, Response response, Exception error) {
						super.onError(call, response, error);
						AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
					}

					// Business-level errors, as opposed to transport failures, show the server's
					// own message.
					@Override
					public void onBLError(int code, int ret, String msg) {
						super.onBLError(code, ret, msg);
						AppToast.getInstance().showMessage(msg);
					}
				});
	}

	public static void cpplayerDetail(WebView webView, int playerId, String platformId) {
		// Player and platform ids are concatenated into the path, and the body goes to
		// cpplayerDetailAction.
		String url = BaseRequest.buildUrl("c=App_Player&m=cpplayerDetail&cpplayerid=" + playerId + "&platformid=" + platformId, new HashMap<String, Object>(), new HashSet<String>());
		HttpClient2.get(url)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String response, Call call, Response rawResponse) {
						webView.loadUrl("javascript:cpplayerDetailAction(" + response + ");");
					}
				});
	}

	public static void diamondExchange(WebView webView, int goodId) {
		// Opens the payment screen for goodId with fixed arguments 2 and an empty string.
		PaymentInfoActivity.startPayment(webView.getContext(), goodId, 2, "");
	}

	@JavascriptInterface
	public static void dispatchAuthorId(WebView webView, String authorId) {
		Log.d("dispatchAuthorId", "authorId: " + authorId);
		// Overwrites the shared static, so a later page's call replaces an earlier one's value.
		AUTHOR_ID = authorId;
	}

	/**
	 * Fetches a page of exchange records and returns it through billAction, the same page function
	 * bill uses.
	 */
	public static void exchange(WebView webView, int page) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("page", page);
		String url = BaseRequest.buildUrl("c=App_Mall&m=exchangeRecord", params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String jsonString, Call call, Response response) {
						webView.loadUrl("javascript:billAction(" + jsonString + ");");
					}
				});
	}

	public static void exchangeDo(WebView webView, String code) {
		// The code is concatenated into the path unencoded; success goes to exchangeDoAfterAction
		// and transport failure becomes a toast.
		HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Member&m=exchangeDo&vcode=" + code))
				.tag(webView.getContext())
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String jsonString, Call call, Response response) {
						webView.loadUrl("javascript:exchangeDoAfterAction(" + jsonString + ");");
					}

					@Override
					public void onError(Call call, Response response, Exception error) {
						super.onError(call, response, error);
						AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
					}
				});
	}

	/**
	 * Signed request for one page of a user's follow list, where type chooses the list kind; the
	 * body goes to followAfterAction.
	 */
	public static void follow(WebView webView, int uid, int page, int type) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Member");
		params.put("m", "followList");
		params.put("uid", uid);
		params.put("page", page);
		params.put("type", type);
		HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
				.tag(webView.getContext())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String response, Call call, Response rawResponse) {
						webView.loadUrl("javascript:followAfterAction(" + response + ");");
					}
				});
	}

	public static void forecastWinnerById(WebView webView, int scheduleId, int teamId) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Event");
		params.put("m", "support");
		// gm is resolved from the host's game type only when the host implements
		// LiveDetailProvider; otherwise an empty gm is sent.
		params.put("gm", webView.getContext() instanceof LiveDetailProvider ? GameManager.getInstance(webView.getContext())
				.getGM("" + ((LiveDetailProvider) webView.getContext()).getGameType()) : "");
		params.put("schdid", scheduleId);
		params.put("teamid", teamId);
		final String url = BaseRequest.buildSignedUrl(params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String response, Call call, Response rawResponse) {
						// The page is updated first, then the host gets the same raw body so its
						// cached live detail model reflects the forecast.
						webView.loadUrl("javascript:afterForecastAction(" + response + ");");
						if (webView.getContext() instanceof LiveDetailProvider) {
							((LiveDetailProvider) webView.getContext()).updateLiveDetailModelAfterForecast(response);
						}
					}
				});
	}

	public static void fullscreen(WebView webView) {
		// Hosts that do not implement FullscreenHost ignore this call.
		if (webView.getContext() instanceof FullscreenHost) {
			((FullscreenHost) webView.getContext()).fullscreen();
		}
	}

	/**
	 * Loads one page of comments for an article (type 8) through the comment list request and
	 * passes model.getJson() to afterMoreAction; cached progress updates and failures are ignored.
	 */
	public static void getArtRepList(WebView webView, int aid, int page) {
		Context context = webView.getContext();
		BaseRequest baseRequest = RequestFactory.getInstance()
				.createCommentListRequest(false, false);
		final HashMap<String, Object> params = new HashMap<>();
		params.put("action", "list");
		params.put("notpl", 1);
		params.put("type", 8);
		params.put("id", aid);
		params.put("uid", UserSettingsHelper.getUserId());
		params.put("page", page);
		baseRequest.request(params, new ResultCallback<ArticalCommentModel>() {
			@Override
			public void onSucceed(ArticalCommentModel model, boolean httpRequest) {
				if (webView != null) {
					webView.loadUrl("javascript:afterMoreAction(" + model.getJson() + ");");
				}
			}

			@Override
			public void onProgressUpdate(ArticalCommentModel model, boolean httpRequest) {

			}

			@Override
			public void onFailed(String errMsg) {

			}
		});
	}

	/**
	 * Requests one page of all lives with an empty gm and passes the body to callbackGetLiveList.
	 */
	public static void getLiveList(WebView webView, int perPage, int page) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("perpage", perPage);
		params.put("gm", "");
		String url = BaseRequest.buildUrl("c=App_Live&m=allLive&json=1", params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String jsonString, Call call, Response response) {
						webView.loadUrl("javascript:callbackGetLiveList(" + jsonString + ");");
					}
				});
	}

	/**
	 * Single accessor for REFER_URL, which most report and share calls use as their refer.
	 */
	static String getPageRefer() {
		return REFER_URL;
	}

	/**
	 * Signed request for a team's schedule page by event, with an empty gm; the body goes to
	 * afterMoreAction, the same page function the comment loaders use.
	 */
	public static void getSchdList(WebView webView, int id, int page) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Team");
		params.put("m", "scheduleByEvent");
		params.put("gm", "");
		params.put("page", page);
		params.put("teamid", id);
		String url = BaseRequest.buildSignedUrl(params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String jsonString, Call call, Response response) {
						webView.loadUrl("javascript:afterMoreAction(" + jsonString + ");");
					}
				});
	}

	/**
	 * Same flow as getArtRepList, but with comment type 10 and the video id.
	 */
	public static void getVideoRepList(WebView webView, int vid, int page) {
		Context context = webView.getContext();
		BaseRequest baseRequest = RequestFactory.getInstance()
				.createCommentListRequest(false, false);
		final HashMap<String, Object> params = new HashMap<>();
		params.put("action", "list");
		params.put("notpl", 1);
		params.put("type", 10);
		params.put("id", vid);
		params.put("uid", UserSettingsHelper.getUserId());
		params.put("page", page);
		baseRequest.request(params, new ResultCallback<ArticalCommentModel>() {
			@Override
			public void onSucceed(ArticalCommentModel model, boolean httpRequest) {
				if (webView != null) {
					webView.loadUrl("javascript:afterMoreAction(" + model.getJson() + ");");
				}
			}

			@Override
			public void onProgressUpdate(ArticalCommentModel model, boolean httpRequest) {

			}

			@Override
			public void onFailed(String errMsg) {

			}
		});
	}

	/**
	 * Loads a guess option and opens a bet dialog for it. Confirming sends guessDo with the option
	 * id, stake and odds; success hands the serialized confirm model to afterBetAction and shows a
	 * toast, while business errors show the server message.
	 */
	public static void guessOptionById(WebView webView, int optionId) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Guess");
		params.put("m", "optionInfo");
		params.put("optionid", optionId);
		String url = BaseRequest.buildSignedUrl(params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new JsonCallback<LiveDetailGuessOptionModel>() {
					@Override
					public void onSuccess(LiveDetailGuessOptionModel model, Call call, Response response) {
						try {
							// If a guess dialog is already visible, the fetched option is dropped,
							// so quick repeated taps open only one dialog.
							if (guessDialog != null && guessDialog.isShowing()) {
								return;
							}
							guessDialog = new GuessOptionDialog(webView.getContext(), model, new GuessOptionDialog.OnDialogConfirmListener() {
								@Override
								public void onDialogConfirm(long optionId, long money, double odds) {
									final HashMap<String, Object> baseModels = new HashMap<>();
									baseModels.put("c", "App_Guess");
									baseModels.put("m", "guessDo");
									baseModels.put("optionid", optionId);
									baseModels.put("money", money);
									baseModels.put("odds", odds);
									HttpClient2.get(BaseRequest.buildSignedUrl(baseModels, new HashSet<String>()))
											.execute(new JsonCallback<LiveDetailGuessConfirmModel>() {

												@Override
												public void onSuccess(LiveDetailGuessConfirmModel response, Call call, Response rawResponse) {
													final Gson gson = new Gson();
													// The response is re-serialized with Gson, so the
													// page sees the model's fields rather than the raw
													// body.
													webView.loadUrl("javascript:afterBetAction(" + gson.toJson(response, LiveDetailGuessConfirmModel.class) + ");");
													AppToast.getInstance()
															.showMessage("土豪之路，更近一步!\n分享竞猜，奖励玩币！");
												}

												@Override
												public void onBLError(int code, int ret, String msg) {
													super.onBLError(code, ret, msg);
													AppToast.getInstance()
															.showMessage(msg);
												}
											});
								}
							});
							guessDialog.show();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception error) {
						DIALOG_FALG = false;
						super.onError(call, response, error);
					}
				});
	}

	/**
	 * Fetches the image list for an article or reply and opens a full-screen preview at the given
	 * position. It sends nothing back to the page.
	 */
	public static void imageViewer(WebView webView, int aid, int replyid, int position) {
		final Context context = webView.getContext();
		if (context instanceof WebCommentActivity && webView instanceof WebView) {
		}
		BaseRequest baseRequest = RequestFactory.getInstance()
				.createImageListRequest(false, false);
		final HashMap<String, Object> params = new HashMap<>();
		params.put("aid", aid);
		params.put("replyid", replyid);
		// type comes from the comment host's getCommentType; otherwise it is 2 for a video host
		// with a non-zero vid, and 1 in every other case. For example, a VideoDetailActivity whose
		// getVid() is 12 sends type 2.
		params.put("type", context instanceof WebCommentActivity ? ((WebCommentActivity) webView.getContext()).getCommentType() : (context instanceof VideoDetailActivity && ((VideoDetailActivity) context).getVid() != 0 ? 2 : 1));
		baseRequest.request(params, new ResultCallback<BBSArticleDetailImageListModel>() {
			@Override
			public void onSucceed(BBSArticleDetailImageListModel bbsArticleDetailImageListModel, boolean isCache) {
				// The preview opens only when at least one image comes back; empty lists and
				// failures do nothing.
				if (bbsArticleDetailImageListModel.getImageList()
						.size() > 0) {
					try {
						new ImagePreviewDialog(context, bbsArticleDetailImageListModel.getImageList(), position, true).show();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onProgressUpdate(BBSArticleDetailImageListModel bbsArticleDetailImageListModel, boolean isCache) {

			}

			@Override
			public void onFailed(String errMsg) {

			}
		});
	}

	/**
	 * Requests one page of the guess center with the page's ajax flag, timestamp and game type,
	 * and returns the body through loadGuessCallback.
	 */
	public static void loadGuess(WebView webView, int isAjax, int page, int ts, int gameType) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("isajax", isAjax);
		params.put("page", page);
		params.put("ts", ts);
		params.put("gametype", gameType);
		String url = BaseRequest.buildUrl("c=App_Guess&m=guessCenter", params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String jsonString, Call call, Response response) {
						webView.loadUrl("javascript:loadGuessCallback(" + jsonString + ");");
					}
				});
	}

	@JavascriptInterface
	public static void nativeToastMessage(WebView webView, String content) {
		Log.e("三个点", "replyOperate: 11" + content);
		// The same text is shown twice, once as a system Toast and once through AppToast.
		Toast.makeText(webView.getContext(), content, Toast.LENGTH_SHORT).show();
		AppToast.getInstance().showFormattedMessage(content, Toast.LENGTH_SHORT);
	}

	/**
	 * Lets a user reply only after passing the test. Users who passed have the request forwarded
	 * to a BaseReplyActivity host; others get an invite dialog that opens the test page in
	 * WebActivity.
	 */
	@JavascriptInterface
	public static void newReply(WebView webView, int articleType, int id, int type, String title, String content, String authorId, int system) {
		final Context context = webView.getContext();
		if (UserSettingsHelper.isPastTest()) {
			if (context instanceof BaseReplyActivity) {
				((BaseReplyActivity) context).onNewReply(articleType, id, type, title, content, authorId, system);
			}
		}
		else {
			final DialogFragment inviteDialog = UserTestInviteDialog.newInstance(() -> WebActivity.start(context, BaseRequest
					.buildUrl(
							"c=App_Club&m=test",
							new HashMap<String, Object>(),
							new HashSet<String>()
					), true, ""));
			// The invite dialog needs a fragment manager, so it is skipped when the host is not a
			// BaseActivity.
			if (context instanceof BaseActivity) {
				inviteDialog.show(((BaseActivity) context).getSupportFragmentManager(),
						UserTestInviteDialog.class.getSimpleName());
			}
		}
	}

	/**
	 * Posts the page's test answers with the stored uid and shows the outcome. A result passes
	 * when correctnum is at least standard: with total 10 and standard 6, a score of 6 passes and
	 * 5 fails.
	 */
	public static void onClubTest(WebView webView, String answer) {
		final Context context = webView.getContext();
		final HashMap<String, Object> params = new HashMap<>();
		params.put("uid", GlobalKvStore.getInstance()
				.getUid());
		params.put("answer", answer);
		RequestHelper.postParams("c=App_Club&m=test", params, new RequestHelper.ResultCallback() {
			@Override
			public void onPostExecute(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// Missing ret or code default to -1, so an incomplete reply is treated as a
					// failure and shows msg.
					int ret = object.optInt("ret", -1);
					int code = object.optInt("code", -1);
					if (ret == 0 && code == 0) {
						/**
						 * 成功
						 */
						final UserTestModel testModel = new Gson().fromJson(result, UserTestModel.class);
						if (testModel.getData()
								.getCorrectnum() >= testModel.getData()
								.getStandard()) {
							/**
							 * 通过测试
							 */
							AppGlobals.userTestStatus = 1;
							GlobalKvStore.getInstance()
									.setTestStatus("1");
							final DialogFragment succeedTestDialog = UserTestSucceedDialog.newInstance(testModel.getData()
									.getTotal(), testModel.getData()
									.getCorrectnum(), new UserTestSucceedDialog.PositiveClickListener() {
								@Override
								public void onPositiveClick() {
									((BaseActivity) context).finish();
								}
							});
							if (context instanceof BaseActivity) {
								succeedTestDialog.show(((BaseActivity) context).getSupportFragmentManager(),
										UserTestSucceedDialog.class.getSimpleName());
							}
						}
						else {
							/**
							 * 未通过测试
							 */
							if (context instanceof WebActivity) {
								final DialogFragment testFailedDialog = UserTestFailedDialog
										.newInstance(testModel.getData()
												.getTotal(), testModel.getData()
												.getCorrectnum(), testModel.getData()
												.getStandard(), new UserTestFailedDialog.ResultListener() {
											@Override
											public void onNegativeClick() {
												((BaseActivity) context).finish();
											}

											@Override
											public void onPositiveClick() {
												((WebActivity) context).retryTest();
											}
										});
								testFailedDialog.show(((BaseActivity) context).getSupportFragmentManager(),
										UserTestFailedDialog.class.getSimpleName());
							}
						}
					}
					else {
						// Falls back to a generic error text when the server omits msg.
						String msg = object.optString("msg", "未知错误，请稍后再试");
						AppToast.getInstance()
								.showMessage(msg);
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
					AppToast.getInstance()
							.showMessage(e.getMessage());
				}
			}

			@Override
			public void onProgressFailed(String errorMsg) {
				AppToast.getInstance()
						.showMessage(errorMsg);
			}
		});
	}

	/**
	 * 话题链接跳转
	 */
	@JavascriptInterface
	public static void onLinkLabel(WebView webView, int tagId, int relateId, int relateType, int gameType) {
		// relateType 2, 3 or 5 open the related item, with the type string used for both type
		// arguments. Any other value opens the tag page for tagId under "7" and "tag". For
		// example, relateType 3 with relateId 42 launches detail 42 with "3", "3".
		switch (relateType) {
			case 2:
			case 3:
			case 5:
				DetailActivity.launch(webView.getContext(), relateId, relateType + "", relateType + "", gameType + "", getPageRefer());
				break;
			default:
				DetailActivity.launch(webView.getContext(), tagId, "7", "tag", gameType + "", getPageRefer());
				break;
		}
	}

	/**
	 * Marks a notice as read by posting its id to NOTICE_BASE, then passes the raw result to
	 * afterAction; failures are ignored.
	 */
	public static void onNoticeClicked(WebView webView, int id) {
		Context context = webView.getContext();
		final HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		RequestHelper.postParams(NOTICE_BASE, params, new RequestHelper.ResultCallback() {
			@Override
			public void onPostExecute(String result) {
				if (webView != null) {
					webView.loadUrl("javascript:afterAction(" + result + ");");
				}
			}

			@Override
			public void onProgressFailed(String errorMsg) {

			}
		});
	}

	/**
	 * The request splits its values: type and the PRAISE_ARTICLE_ACTION action go in params, and
	 * the article id goes in pathParams. The raw result goes to afterAction.
	 */
	public static void onPraiseById(WebView webView, int type, int aid) {
		Context context = webView.getContext();
		final HashMap<String, Object> params = new HashMap<>();
		params.put("type", type);
		params.put("action", PRAISE_ARTICLE_ACTION);
		final HashMap<String, Object> pathParams = new HashMap<>();
		pathParams.put("id", aid);
		RequestHelper.requestWithParams(PRAISE_BASE, params, pathParams, new RequestHelper.ResultCallback() {
			@Override
			public void onPostExecute(String result) {
				if (webView != null) {
					webView.loadUrl("javascript:afterAction(" + result + ");");
				}
			}

			@Override
			public void onProgressFailed(String errorMsg) {

			}
		});
	}

	public static void onSupportById(WebView webView, int type, int aid, int isUp) {
		// 0 is treated as 1, and any other value is sent unchanged; for example isUp -1 stays -1.
		isUp = isUp == 0 ? 1 : isUp;
		Context context = webView.getContext();
		final HashMap<String, Object> params = new HashMap<>();
		params.put("gm", "");
		params.put("type", type);
		params.put("action", PRAISE_ARTICLE_ACTION);
		final HashMap<String, Object> pathParams = new HashMap<>();
		pathParams.put("id", aid);
		pathParams.put("isup", isUp);
		RequestHelper.requestWithParams(PRAISE_BASE, params, pathParams, new RequestHelper.ResultCallback() {
			@Override
			public void onPostExecute(String result) {
				if (webView != null) {
					webView.loadUrl("javascript:afterAction(" + result + ");");
				}
			}

			@Override
			public void onProgressFailed(String errorMsg) {

			}
		});
	}

	/**
	 * Turns a JSON array of seasons into LabelCount items and opens an event selector preselected
	 * with the host's current event id.
	 */
	public static void onTeamDetailWebViewSelectorClicked(WebView webView, String changePlan) {
		Context context = webView.getContext();
		ArrayList<LabelCount> seasonList = new ArrayList<>();
		JSONArray ja;
		try {
			ja = new JSONArray(changePlan);
			if (ja.length() > 0) {
				for (int i = 0; i < changePlan.length() - 1; i++) {
					// Entries without a name or id fall back to "" and 0.
					seasonList.add(new LabelCount(((JSONObject) ja.get(i)).optString("name", ""), ((JSONObject) ja.get(i)).optInt("id", 0)));
				}
			}
		}
		catch (JSONException e) {
			// A malformed changePlan leaves seasonList as parsed so far, and the dialog still
			// opens with it.
			e.printStackTrace();
		}
		// Only these four host types can supply an event id; any other context shows no dialog.
		if (context instanceof TeamDetailActivity) {
			TeamDetailActivity teamDetail = (TeamDetailActivity) context;
			new EventSelectDialog(context, seasonList, teamDetail.getEventId()).show();
		}
		else if (context instanceof PlayerDetailActivity) {
			PlayerDetailActivity playerDetail = (PlayerDetailActivity) context;
			new EventSelectDialog(context, seasonList, playerDetail.getEventId()).show();
		}
		else if (context instanceof HeroDetailActivity) {
			HeroDetailActivity heroDetail = (HeroDetailActivity) context;
			new EventSelectDialog(context, seasonList, heroDetail.getEventId()).show();
		}
		else if (context instanceof DetailActivity) {
			DetailActivity heroDetail = (DetailActivity) context;
			new EventSelectDialog(context, seasonList, heroDetail.getEventId()).show();
		}
	}

	public static void payGoods(WebView webView, int type, int getCallbackByWechatClient) {
		// type is passed as the goods id and the page's second argument is forwarded unchanged.
		PaymentInfoActivity.startPayment(webView.getContext(), type, getCallbackByWechatClient, "");
	}

	/**
	 * Submits a binding request for a player with the nickname as a POST field. A toast reflects
	 * ret and code, and the raw body is sent to playerBindApplyAction even when it could not be
	 * parsed.
	 */
	public static void playerBindApply(WebView webView, String nickName, String platformId, int playerId) {
		String url = BaseRequest.buildUrl("c=App_Player&m=bindApply&platformid=" + platformId + "&playerid=" + playerId, new HashMap<String, Object>(), new HashSet<String>());
		HttpClient2.post(url)
				.params("cpplayername", nickName, new boolean[0])
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String jsonString, Call call, Response response) {
						try {
							JSONObject jsonObject = new JSONObject(jsonString);
							int ret = jsonObject.optInt("ret");
							int code = jsonObject.optInt("code");
							String msg = jsonObject.optString("msg");
							if (ret == 0 && code == 0) {
								AppToast.getInstance().showFormattedMessage("提交成功", Toast.LENGTH_SHORT);
							}
							else {
								AppToast.getInstance().showFormattedMessage(msg, Toast.LENGTH_SHORT);
							}
						}
						catch (JSONException e) {
							e.printStackTrace();
							AppToast.getInstance().showFormattedMessage("提交失败", Toast.LENGTH_SHORT);
						}
						webView.loadUrl("javascript:playerBindApplyAction(" + jsonString + ");");
					}

					@Override
					public void onError(Call call, Response response, Exception error) {
						super.onError(call, response, error);
						// On transport failure the page receives the exception message text where
						// it would normally get the JSON body.
						webView.loadUrl("javascript:playerBindApplyAction(" + error.getMessage() + ");");
					}

				});
	}

	public static void rankRegion(WebView webView, String area, int page) {
		// gm is fixed to "lol" here, whatever the host's game.
		String url = BaseRequest.buildUrl("c=App_Stats&m=rankRegion&region=" + area + "&page=" + page + "&gm=lol", new HashMap<String, Object>(), new HashSet<String>());
		HttpClient2.get(url)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String jsonString, Call call, Response response) {
						webView.loadUrl("javascript:rankRegionAction(" + jsonString + ");");
					}
				});
	}

	/**
	 * Posts a delete of an item by type and id. On ret and code 0 it toasts and notifies the page
	 * through window.bridge.setEvent with the result as data and type 1; other results only toast.
	 */
	public static void remove(WebView webView, int type, int id) {
		Context context = webView.getContext();
		final HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		params.put("type", type);
		RequestHelper.postParams("c=App_Club&m=remove", params, new RequestHelper.ResultCallback() {
			@Override
			public void onPostExecute(String result) {
				try {
					JSONObject object = new JSONObject(result);
					int ret = object.optInt("ret");
					int code = object.optInt("code");
					if (ret == 0 && code == 0) {
						AppToast.getInstance().showFormattedMessage("删除成功", Toast.LENGTH_SHORT);
						webView.loadUrl("javascript:window.bridge.setEvent({\"data\":" + result + ",\"type\":1});");
					}
					else {
						AppToast.getInstance().showFormattedMessage("删除失败", Toast.LENGTH_SHORT);
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onProgressFailed(String errorMsg) {

			}
		});
	}

	@JavascriptInterface
	public static void replyOperate(WebView webView, int articleType, int id, int type, String title, String content, int system, String authorId, int isRoot) {
		// Short form for pages that do not send canClick; it passes false.
		replyOperate(webView, articleType, id, type, title, content, system, authorId, isRoot, false);
	}

	@JavascriptInterface
	public static void replyShare(WebView webView, String nickName, String content, String imgUrl, String bitmapUrl, String topicTitle, String isVip, String levelUrl) {
		// Short form for pages that do not send move; it passes false.
		replyShare(webView, nickName, content, imgUrl, bitmapUrl, topicTitle, isVip, levelUrl, false);
	}

	/**
	 * Submits a report by type and id and shows the server's message, or the failure text, as a
	 * long toast.
	 */
	public static void report(WebView webView, int rpType, int rpId) {
		Context context = webView.getContext();
		BaseRequest baseRequest = RequestFactory.getInstance()
				.createReportRequest(false, false);
		final HashMap<String, Object> params = new HashMap<>();
		params.put("rpId", rpId);
		params.put("rpType", rpType);
		baseRequest.request(params, new ResultCallback<ReportModel>() {
			@Override
			public void onSucceed(ReportModel reportModel, boolean isCache) {
				AppToast.getInstance()
						.showFormattedMessage(reportModel.getMsg(), Toast.LENGTH_LONG);
			}

			@Override
			public void onFailed(String errMsg) {
				AppToast.getInstance()
						.showFormattedMessage(errMsg, Toast.LENGTH_LONG);
			}

			@Override
			public void onProgressUpdate(ReportModel reportModel, boolean isCache) {

			}
		});
	}

	/**
	 * Loads imageUrl, then opens a share sheet for url with title and content, calling the page's
	 * callback after a successful share. If the image fails to load, the bundled share icon is
	 * used and the sheet is opaque; if it loads, the bitmap is used and the sheet is transparent.
	 */
	public static void share(WebView webView, String title, String content, String url, String imageUrl, String callback) {
		SHARE_MEDIA[] mediaList = {
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA
		};
		final Context context = webView.getContext();
		ImageLoader.getInstance()
				.loadImage(imageUrl, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						new ShareDialog.ShareDialogBuilder()
								.setContext(context)
								.setListener(umMedia -> ShareUtils.shareUrlWithImage((WebActivity) context, umMedia, url, title, content,
										new UMImage(context, R.drawable.icon_share), new UMShareListener() {
											@Override
											public void onStart(SHARE_MEDIA platform) {

											}

											@Override
											public void onResult(SHARE_MEDIA platform) {
												// Only a successful share notifies the page; error
												// and cancel are merely logged.
												webView.loadUrl("javascript:" + callback + "();");
											}

											@Override
											public void onError(SHARE_MEDIA platform, Throwable t) {
												Log.i("error", "error");
											}

											@Override
											public void onCancel(SHARE_MEDIA platform) {
												Log.i("cancel", "cancel");
											}
										}))
								.setTransparent(false)
								.setFullScreen(false)
								.setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
								.build()
								.show();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						new ShareDialog.ShareDialogBuilder()
								.setContext(context)
								.setListener(umMedia -> ShareUtils.shareUrlWithImage((WebActivity) context, umMedia, url, title, content,
										new UMImage(context, loadedImage), new UMShareListener() {
											@Override
											public void onStart(SHARE_MEDIA platform) {

											}

											@Override
											public void onResult(SHARE_MEDIA platform) {
												webView.loadUrl("javascript:" + callback + "();");
											}

											@Override
											public void onError(SHARE_MEDIA platform, Throwable t) {
												Log.i("error", "error");
											}

											@Override
											public void onCancel(SHARE_MEDIA platform) {
												Log.i("cancel", "cancel");
											}
										}))
								.setTransparent(true)
								.setFullScreen(false)
								.setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
								.build()
								.show();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	public static void shareEmoji(WebView webView) {
		((BBSArticalDetailActivity) webView.getContext()).shareEmoji();
	}

	public static void shareForecast(WebView webView, int type) {
		if (webView.getContext() instanceof LiveDetailProvider) {
			LiveDetailModel liveDetailModel = ((LiveDetailProvider) webView.getContext()).getLiveDetailModel();
			// The page's type is mapped to a gm string through GameManager before the share screen
			// is launched.
			ActivityLauncher.startMatchShareActivityAndShareMatchPredict(webView.getContext(), liveDetailModel, GameManager.getInstance(webView.getContext())
					.getGM("" + type), getPageRefer());
		}
	}

	/**
	 * Reports a guess-share click when the host is ScheduleActivity, then fetches the share data
	 * and opens the share screen. Here gm comes from the gameType argument, so it works in any
	 * host.
	 */
	public static void shareGuessById(WebView webView, int guessId, int gameType) {

		if (webView.getContext() instanceof ScheduleActivity) {
			final ScheduleActivity scheduleActivity = (ScheduleActivity) webView.getContext();
			ReportService.reportClickWithRefer(webView.getContext(), scheduleActivity.getRefer(), new HashMap<String, String>() {
				{
					put("path", "schedule");
					put("slot_id", "guess_share");
					put("eid", scheduleActivity.eventId + "");
					put("scheduleid", scheduleActivity.scheduleId + "");
				}
			});
		}

		final HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Guess");
		params.put("m", "guessShare");
		params.put("guessid", guessId);
		String url = BaseRequest.buildSignedUrl(params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new JsonCallback<GuessShareModel>() {
					@Override
					public void onSuccess(GuessShareModel model, Call call, Response response) {
						ActivityLauncher.startMatchShareActivityAndShareGuess(webView.getContext(), model, guessId, GameManager.getInstance(webView.getContext())
								.getGM("" + gameType), getPageRefer());
					}
				});
	}

	public static void shareSchedule(WebView webView) {
		if (webView.getContext() instanceof LiveDetailProvider) {
			// Passes the host's raw getGameType value, unlike the overload with gameType, which
			// maps it through GameManager.
			ActivityLauncher.startMatchShareActivityAndShareMatchInfo(webView.getContext(), ((LiveDetailProvider) webView.getContext()).getLiveDetailModel(), ((LiveDetailProvider) webView.getContext()).getGameType(), getPageRefer());
		}
	}

	public static void showScheduleLiveDetail(WebView webView, String json) {
		Logger2.debug(" ---- 实时数据 " + json);
		// Parses the live data JSON into an event and broadcasts it on EventBus, so any registered
		// subscriber can update.
		RealTimeDataEvent realTimeDataEvent = RealTimeDataEvent.parseJson(json);
		EventBus.getDefault()
				.post(realTimeDataEvent);
	}

	public static void userFollow(WebView webView, int uid, int type) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Member");
		params.put("m", "follow");
		params.put("uid", uid);
		params.put("type", type);
		HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
				.tag(webView.getContext())
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String response, Call call, Response rawResponse) {
						// type 1 is treated as follow and any other value as unfollow for the
						// toast; the raw body goes to afterFollowAction either way.
						if (type == 1) {
							AppToast.getInstance()
									.showMessage("关注成功");
						}
						else {
							AppToast.getInstance()
									.showMessage("取消关注");
						}
						webView.loadUrl("javascript:afterFollowAction(" + response + ");");
					}
				});
	}

	@JavascriptInterface
	public static void replyOperate(WebView webView, int articleType, int id, int type, String title, String content, int system, String authorId, int isRoot, boolean canClick) {
		Log.e("三个点", "replyOperate: diandiandian");
		final boolean isAdmin = BelteVioApp.isSplashShown();
		ArticleMenuDialog articleMenuDialog = new ArticleMenuDialog(BaseActivity.getCurrent(), isRoot, title, isAdmin, REFERER, REFER_URL, ARTICLE_MENUE_PATH);
		articleMenuDialog.setQuote(authorId);
		articleMenuDialog.setAdmin(isAdmin);
		articleMenuDialog.setReplyType(articleType);
		articleMenuDialog.setCommentId(id);
		articleMenuDialog.setAuthorId(type);
		articleMenuDialog.setContent(content);
		articleMenuDialog.setReplyEnabled(system == 1);
		articleMenuDialog.show();
	}

	/**
	 * Reports a comment-share click with the article or video id when the host is one of those
	 * detail activities, then opens a comment share card on the current activity.
	 */
	@JavascriptInterface
	public static void replyShare(WebView webView, String nickName, String content, String imgUrl, String bitmapUrl, String topicTitle, String isVip, String levelUrl, boolean move) {
		if (webView.getContext() instanceof BBSArticalDetailActivity) {
			BBSArticalDetailActivity interactiveActivity = (BBSArticalDetailActivity) webView.getContext();
			ReportService.reportClickWithRefer(webView.getContext(), interactiveActivity.getRefer(), new HashMap<String, String>() {
				{
					put("path", "Article_detail");
					put("slot_id", "comment_share");
					put("aid", interactiveActivity.getAid() + "");
					put("referurl", REFER_URL);
				}
			});
		}

		else if (webView.getContext() instanceof VideoDetailActivity) {
			VideoDetailActivity interactiveActivity = (VideoDetailActivity) webView.getContext();
			ReportService.reportClickWithRefer(webView.getContext(), interactiveActivity.getRefer(), new HashMap<String, String>() {
				{
					put("path", "Article_detail");
					put("slot_id", "comment_share");
					put("aid", interactiveActivity.getAid() + "");
					put("referurl", REFER_URL);
				}
			});
		}
		ShareCommentDialog shareCommentDialog = new ShareCommentDialog(BaseActivity.getCurrent());
		shareCommentDialog.setNickName(nickName);
		shareCommentDialog.setFlag(move);
		shareCommentDialog.setCommentContent(content);
		shareCommentDialog.setAvatarUrl(imgUrl);
		// bitmapUrl is used as the card's source, and isVip and levelUrl are used as icon URLs.
		shareCommentDialog.setFromSource(bitmapUrl);
		shareCommentDialog.setTitleContent(topicTitle);
		shareCommentDialog.setVipIconUrl(isVip);
		shareCommentDialog.setBadgeIconUrl(levelUrl);
		shareCommentDialog.show();
	}

	@JavascriptInterface
	public static void nativeToastMessage(String jsonString) {
		Log.e("三个点", "replyOperate: 22" + jsonString);
		AppToast.getInstance()
				.showFormattedMessage(jsonString, Toast.LENGTH_SHORT);
	}

	/**
	 * gm comes from the host's getGameType mapped through GameManager; the share screen opens only
	 * in a LiveDetailProvider host.
	 */
	public static void shareSchedule(WebView webView, int gameType) {
		if (webView.getContext() instanceof LiveDetailProvider) {
			ActivityLauncher.startMatchShareActivityAndShareMatchInfo(webView.getContext(), ((LiveDetailProvider) webView.getContext()).getLiveDetailModel(), GameManager.getInstance(
					webView.getContext())
					.getGM(
					"" + ((LiveDetailProvider) webView.getContext()).getGameType()), getPageRefer());
		}
	}

	/**
	 * Same request as the three-argument form, but without the schedule report; the share screen
	 * opens only when the host is a LiveDetailProvider, which also supplies the gm.
	 */
	public static void shareGuessById(WebView webView, int guessId) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("c", "App_Guess");
		params.put("m", "guessShare");
		params.put("guessid", guessId);
		String url = BaseRequest.buildSignedUrl(params, new HashSet<String>());
		HttpClient2.get(url)
				.execute(new JsonCallback<GuessShareModel>() {
					@Override
					public void onSuccess(GuessShareModel model, Call call, Response response) {
						if (webView.getContext() instanceof LiveDetailProvider) {
							ActivityLauncher.startMatchShareActivityAndShareGuess(webView.getContext(), model, guessId, GameManager.getInstance(webView.getContext())
									.getGM("" + ((LiveDetailProvider) webView.getContext()).getGameType()), getPageRefer());
						}
					}
				});
	}

	/**
	 * Contract for a host that accepts a new reply with its ids, title, content, parent id and
	 * author id.
	 */
	public interface ReplyHost {

		void onNewReply(int id, int aid, int replyid, String title, String content, String parentid, int authorId);

	}

	/**
	 * Implemented by hosts that can switch the page to fullscreen; fullscreen() calls it only when
	 * the context implements it.
	 */
	public interface FullscreenHost {

		void fullscreen();

	}

	/**
	 * Contract for live detail hosts: they supply the match model and game type for sharing and
	 * forecasts, and receive forecast results.
	 */
	public interface LiveDetailProvider {

		LiveDetailModel getLiveDetailModel();

		String getGameType();

		/**
		 * Receives the raw afterForecastAction body so the host can refresh its model.
		 */
		void updateLiveDetailModelAfterForecast(String jsonString);
	}
}
