/*
 * Connects a Cocos2d-x JavaScript game to Android services: TopOn rewarded-video, interstitial and
 * banner ads, TrackingIO and ThinkingData analytics, Aliyun logging, a persistent device id, the
 * clipboard and haptics. All state is static. initWithApp starts the SDKs at application start,
 * and init stores the activity and frame layout and then opens the splash activity. pause and
 * resume show an interstitial on the first resume after a pause once
 * SplashAdShowActivity.hasHandleJump is set. Calls from JS are posted to the UI thread. Ad
 * listeners update shared flags and report back by evaluating window.onYeTuVideoAdStatus or
 * window.onYeTuVideoAdEnd on the GL thread.
 */
package com.renrebex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.leyo.aliyun.bean.AliyunLogBean;
import com.leyo.aliyun.sdk.AliyunLogSDK;
import com.reyun.tracking.sdk.Tracking;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidBridge {
	static final String TAG = "AndroidBridge";
	public static final int REQUEST_SIGN_IN_LOGIN = 1002;
	/**
	 * Network names indexed by the TopOn network firm id, both in the reward callback and in ids
	 * parsed from failure text. Empty entries are not null, so they are reported as empty names
	 * rather than falling back to "TopOn".
	 */
	static String[] adPlatforms = {
			"","facebook","admob","inmobi","","applovin",
			"mintegral", "","ylh","chartboost","tapjoy","is",
			"unity", "vungle","adcolony","csj","","",
			"","","","appnext","baidu","nend","maio",
			"startApp", "", "", "ks", "sigmob",
			"", "", "", "", "", "", "ogury", "fyber"
	};

	/**
	 * Set by init and cleared by destroy; resume acts only while it is non-null. Most other
	 * methods get the activity from Cocos2dxHelper instead.
	 */
	static Activity mActivity = null;
	private static ATBannerView	mBannerView = null;
	private static LinearLayout adContainer = null;
	protected static FrameLayout mFrameLayout = null;

	static boolean mBannerEnable = false;
	/**
	 * One ATRewardVideoAd per placement id, created with its listener on the first load and then
	 * reused, so each id's listener is registered once.
	 */
	static HashMap<String,ATRewardVideoAd> mRewardVideoAds = new HashMap<>();
	/**
	 * Id of the ad the game asked to show with state 1 while it was not ready. A later load
	 * completion shows it; close, play end, play failure, load failure and hideRewardVideo clear
	 * it.
	 */
	static String mRewardVideoAdRequesting = null;
	/**
	 * Set when a show is requested or playback starts and cleared on load, failure or close; while
	 * true, showInterstitial does nothing.
	 */
	static boolean mRewardVideoAdShowing = false;
	/**
	 * Set by onReward and read-and-cleared in onRewardedVideoAdClosed, so the reward result
	 * belongs to the ad just closed.
	 */
	static boolean mRewardVideoAdOk = false;
	/**
	 * Scene passed to the last showRewardVideo, attached to the rewarded-video analytics events.
	 */
	static String mRVSceneKey = "";
	static String mBannerSceneKey = "";
	static ThinkingAnalyticsSDK mThinkingAnalyticsSDK = null;
	/**
	 * Placement ids with a load in flight. showRewardVideo refuses these ids, and
	 * setDownloadingVideoAd keeps each id at most once.
	 */
	static ArrayList<String> mDownloadingVideoAds = new ArrayList<String>();

	/**
	 * Must run before any ad or tracking call, because the ad, TrackingIO and ThinkingData SDKs
	 * are set up here with the application context.
	 */
	public static void initWithApp(final Application application) {
		ATSDK.setNetworkLogDebug(false);
		Log.i(TAG, "TopOn SDK version: " + ATSDK.getSDKVersionName());
		ATSDK.init(application.getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");

		Tracking.setDebugMode(false);
		Tracking.initWithKeyAndChannelId(application, "YOUR_TRACKINGIO_APP_KEY", "_default_");

		mThinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(
			TDConfig.getInstance(application, "YOUR_THINKINGDATA_APP_ID", "https://receiver.ta.thinkingdata.cn"));
		// 设置网页扩展标识
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String processName = Application.getProcessName();
			if (!application.getPackageName().equals(processName)) {
				WebView.setDataDirectorySuffix(processName);
			}
		}
		// Auto-tracking is enabled on the instance fetched by app id; mThinkingAnalyticsSDK, built
		// from the config above, is the one used by the track methods below.
		List<ThinkingAnalyticsSDK.AutoTrackEventType> types = new ArrayList<>();
		types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);	// 渠道追踪
		types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
		types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
		types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
		types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
		types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
		String appId = "YOUR_THINKINGDATA_APP_ID";
		ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(application, appId);
		ta.enableAutoTrack(types);

		Log.i(TAG, "init app ok.");
	}

	/**
	 * Keeps the activity and the frame layout that loadBanner later adds the banner container to,
	 * starts Aliyun logging, and then opens the splash ad activity.
	 */
	public static void init(final Activity activity, final FrameLayout frameLayout) {
		mActivity = activity;
		mFrameLayout = frameLayout;

		Log.i(TAG, "init activity ok.");
		AliyunLogBean aliyunLogBean = new AliyunLogBean();
		aliyunLogBean.setAppid("YOUR_ALIYUN_LOG_APP_ID");
		aliyunLogBean.setQd("toutiao");
		aliyunLogBean.setSdk("topon");
		AliyunLogSDK.getInstance().initSDK(activity, aliyunLogBean);

		// 跳转到开屏广告界面
		Intent intent = new Intent(activity, SplashAdShowActivity.class);
		// NEW_TASK alone: the splash goes on top of the game's task, which is kept for the hand-back.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	public static void stop() {

	}

	/**
	 * Shows an interstitial once per pause/resume cycle. pause sets mAppFirstResume; this clears
	 * it before showing. Rewarded and interstitial close callbacks also clear it, so coming back
	 * from a full-screen ad does not trigger another interstitial.
	 */
	public static void resume()
	{
		if(mActivity != null)
		{
			if(SplashAdShowActivity.hasHandleJump && mAppFirstResume){
				mAppFirstResume = false;
				showInterstitial(mInterstitialAdId);
			}
		}
		Log.i(TAG, "===============resume ok.");
	}

	/**
	 * Arms the resume interstitial only after the splash has handled its jump, so the splash's own
	 * pause does not arm it.
	 */
	public static void pause()
	{
		if(SplashAdShowActivity.hasHandleJump){
			mAppFirstResume = true;
		}
		Log.i(TAG, "===============pause ok.");
	}

	/**
	 * Shuts down TrackingIO and drops the activity, which turns later resume calls into logging
	 * only.
	 */
	public static void destroy()
	{
		Tracking.exitSdk();
		mActivity = null;
	}

	/**
	 * Returns the first non-loopback address whose text has no ':', which means the first IPv4
	 * address. Returns null when there is none or when enumeration throws.
	 */
	private static InetAddress getLocalInetAddress(){
		InetAddress ip = null;
		try {
			//枚举网卡
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			NetworkInterface ni;
			//所有地址
			Enumeration<InetAddress> en_ip;
			while(en_netInterface.hasMoreElements()){//是否还有元素
				//得到下一个网卡
				ni = en_netInterface.nextElement();
				//网卡的所有地址
				en_ip = ni.getInetAddresses();
				while(en_ip.hasMoreElements()){
					ip = en_ip.nextElement();
					// Rejected addresses reset ip to null, so the outer loop breaks only when an
					// accepted address was found.
					if(!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":")==-1)
						break;
					else
						ip = null;
				}
				if(ip != null){
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * Unlike getLocalInetAddress, this accepts IPv6 too: it returns the text of the first
	 * non-loopback address, or null.
	 */
	private static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> enNetI =
				NetworkInterface.getNetworkInterfaces();

			while (enNetI.hasMoreElements()) {
				NetworkInterface netI = enNetI.nextElement();
				Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * MAC of the interface that owns the IPv4 address from getLocalInetAddress, as upper-case hex
	 * pairs joined by ':'. Any exception, such as no address or no hardware address, leaves the
	 * result "".
	 */
	public static String getMacAddress() {
		String mac = "";
		try {
			byte[] macAddr = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < macAddr.length; i++) {
				if(i!=0) {
					buf.append(':');
				}
				// The & 0xFF keeps negative bytes from becoming "ffffffxx", and one-digit values
				// get a leading zero. For example, byte -2 gives "fe", and after toUpperCase "FE".
				String s = Integer.toHexString(macAddr[i] & 0xFF);
				buf.append(s.length()==1?"0"+s:s);
			}
			mac = buf.toString().toUpperCase();
		} catch (Exception e) {
		}
		return mac;
	}

	/**
	 * Walks the interfaces and stops at the first one whose hardware address is non-empty,
	 * formatted by bytesToString.
	 */
	public static String getMachineHardwareAddress() {
		Enumeration<NetworkInterface> interfaces = null;
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String hardWareAddress = "";
		NetworkInterface iF = null;
		while (interfaces.hasMoreElements()) {
			iF = interfaces.nextElement();
			try {
				hardWareAddress = bytesToString(iF.getHardwareAddress());
				if (hardWareAddress != null)
					break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The last interface may leave null, so none found gives "".
		return hardWareAddress == null ? "" : hardWareAddress;
	}

	/***
	 * byte转为String
	 *
	 * @param bytes
	 * @return
	 */
	private static String bytesToString(byte[] bytes) {
		// Null or empty input gives null, which getMachineHardwareAddress treats as "try the next
		// interface".
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		StringBuilder buf = new StringBuilder();
		for (byte b : bytes) {
			// %02X formats a Byte as unsigned two-digit hex, so {1, -2} builds "01:FE:", and the
			// trailing colon is then removed to give "01:FE".
			buf.append(String.format("%02X:", b));
		}
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length() - 1);
		}
		return buf.toString();
	}

	public static String loadFileAsString(String path) throws Exception
	{
		// Reads the whole file as text through loadReaderAsString.
		FileReader reader = new FileReader(path);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	/**
	 * Reads in 4096-char chunks until read returns -1 and appends only the count actually read, so
	 * a short last chunk adds just its own chars.
	 */
	public static String loadReaderAsString(Reader reader) throws Exception
	{
		StringBuilder content = new StringBuilder();
		char[] buffer = new char[4096];
		int read = reader.read(buffer);
		while (read >= 0) {
			content.append(buffer, 0, read);
			read = reader.read(buffer);
		}
		return content.toString();
	}

	/**
	 * The id is computed once and cached in SharedPreferences. Later calls return the stored
	 * value, even an empty one. The fallback chain is: the wlan0 address, getMacAddress, the first
	 * 17 chars of the eth0 address, getMachineHardwareAddress, and finally a UUID built from
	 * telephony ids when READ_PHONE_STATE is granted.
	 */
	public static String deviceIdentifying() {
		Activity activity = Cocos2dxHelper.getActivity();
		SharedPreferences prefs = activity.getSharedPreferences(
				PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id != null) {
			// Use the ids previously computed and stored in the prefs file
			return id;
		}

		id = "";
		try {
            Process p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

			String str = null;
			// The break makes this read only the first output line, trimmed. No output leaves id
			// as "".
			while (str != null || (str = input.readLine()) != null) {
				id = str.trim();
				break;
			}
			input.close();
			p.destroy();

			Log.i(TAG, "deviceIdentifying1: " + id);
        } catch (Exception e) {
            e.printStackTrace();
        }

		if(id == null || "".equals(id)) {
			id = getMacAddress();
		}
		if(id == null || "".equals(id)) {
			try {
				// 17 chars is exactly "XX:XX:XX:XX:XX:XX". A shorter file throws, which is caught,
				// and id stays "".
				id = loadFileAsString("/sys/class/net/eth0/address").substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(id == null || "".equals(id)) {
			id = getMachineHardwareAddress();
		}
		if(id == null || "".equals(id)) {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// Without the READ_PHONE_STATE permission this step is skipped, and id stays
				// whatever the earlier sources gave, possibly "".
				if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					final String tmDevice, tmSerial, androidId;
					tmDevice = tm.getDeviceId();
					tmSerial = tm.getSimSerialNumber();
					androidId = Settings.Secure.getString(activity.getContentResolver(),
							Settings.Secure.ANDROID_ID);
					// The high 64 bits come from the ANDROID_ID hash. In the low 64 bits the
					// device id hash is shifted into the upper half and OR'd with the SIM serial
					// hash. A missing device id or SIM serial (no SIM) hashes as 0.
					UUID deviceUuid = new UUID(androidId.hashCode(), ((long) Objects.hashCode(tmDevice) << 32) | Objects.hashCode(tmSerial));
					id = deviceUuid.toString();
					Log.i(TAG, "deviceIdentifying2: " + id);
				}
			}
		}

		// Upper-casing gives ids from lower-case sysfs text and from UUID.toString the same form
		// as the MAC-based ones before they are stored.
		id = id.toUpperCase().trim();

		// Save the ids
		prefs.edit()
				.putString(PREFS_DEVICE_ID, id)
				.apply();

		return id;
	}

	public static String advertisingIndentifier() {
		return "";
	}


	public static String phoneName() {
		return Build.MODEL;
	}

	public static String phoneOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String country() {
		return Locale.getDefault().getCountry();
	}

	public static String timezone_ids() {
		return TimeZone.getDefault().getID();
	}

	public static int bannerHeight() {
		return 98;
	}

	public static void userLogin() {
	}

	/**
	 * Only fetching the activity and posting are inside the try; the clipboard work runs later on
	 * the UI thread.
	 */
	public static void copyToClipboard(final String text) {
		try {
			final Activity activity = Cocos2dxHelper.getActivity();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied Text", text);
					clipboard.setPrimaryClip(clip);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "copyToClipboard error");
			e.printStackTrace();
		}
	}

	/**
	 * Reads a manifest meta-data value and returns it through String.valueOf. A missing key, a
	 * null metaData bundle or a lookup error all give "".
	 */
	public static String metaDataByApplication(String key) {
		try {
			Activity activity = Cocos2dxHelper.getActivity();
			PackageManager packageManager = activity.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				Object v = applicationInfo.metaData.get(key);
				if (v != null) {
					return String.valueOf(v);
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Events are sent from the UI thread.
	 */
	public static void trackingioEvent(final String key) {
		try {
			Activity activity = Cocos2dxHelper.getActivity();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Tracking.setEvent(key);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the persistent device id as the TrackingIO account id, so registration and login report
	 * the same value.
	 */
	public static void trackingioRegister() {
		Tracking.setRegisterWithAccountID(deviceIdentifying());
	}

	public static void trackingioLogin() {
		Tracking.setLoginSuccessBusiness(deviceIdentifying());
	}

	/**
	 * data must be a JSON object string. If parsing fails, the event is still tracked, without
	 * properties. Nothing is sent before initWithApp has set mThinkingAnalyticsSDK.
	 */
	public static void trackEvent(final String key, final String data) {
		try {
			Activity activity = Cocos2dxHelper.getActivity();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "trackEvent: " + data);
					if(mThinkingAnalyticsSDK == null)
						return;
					try {
						JSONObject json = new JSONObject(data);
						mThinkingAnalyticsSDK.track(key, json);
					} catch (Exception e) {
						e.printStackTrace();
						mThinkingAnalyticsSDK.track(key);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载激励视频广告
	 * @param adId
	 */
	public static void loadRewardVideoImp(final String adId) {
		// Must run on the UI thread; loadRewardVideo posts it there. The listener captures this
		// adId and activity, so its callbacks always report this placement id.
		ATRewardVideoAd rewardVideoAd = mRewardVideoAds.get(adId);
		boolean needRegist = rewardVideoAd == null;
		if(needRegist) {
			final Activity activity = Cocos2dxHelper.getActivity();
			rewardVideoAd = new ATRewardVideoAd(activity, adId);
			mRewardVideoAds.put(adId, rewardVideoAd);
			// Status codes sent to JS come from these callbacks: 1 when loaded, 2 when the load
			// fails, 3 on reward and 4 when play starts.
			rewardVideoAd.setAdListener(new ATRewardVideoListener() {
				@Override
				public void onRewardedVideoAdLoaded() {
					mRewardVideoAdShowing = false;
					Log.d(TAG, "onRewardedVideoAdLoaded:" + adId);
					setDownloadingVideoAd(adId, false);
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxJavascriptJavaBridge.evalString("if (window.onYeTuVideoAdStatus){window.onYeTuVideoAdStatus('"+adId+"', 1)} ");
						}
					});
					Log.d(TAG, "onRewardedVideoAdLoaded: mRewardVideoAdRequesting: " + mRewardVideoAdRequesting);
					// A pending show request is served by whichever ad finishes loading, but the
					// ad shown is looked up by the requested id. If that id has no ad object,
					// nothing is shown.
					if(mRewardVideoAdRequesting != null){
						String requestid = mRewardVideoAdRequesting;
						ATRewardVideoAd ad = mRewardVideoAds.get(requestid);
						if(ad != null) {
							Log.d(TAG, "onRewardedVideoAdLoaded and show: " + requestid);
							ad.show(activity);
						}
					}
				}

				@Override
				public void onRewardedVideoAdFailed(AdError adError) {
					mRewardVideoAdShowing = false;
					Log.e(TAG, "onRewardedVideoAdFailed:" + adId);
					Log.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
					setDownloadingVideoAd(adId, false);
					final String errmsg = adError.getFullErrorInfo();
					// With no ad_source_id marker in the error text, the literal "TopOn" is sent
					// as the network and adId as the source.
					String sourceId = null, topOnId = "TopOn";
					int start = errmsg.indexOf("ad_source_id[ ");
					if(start >= 0) {
						int middle = errmsg.indexOf(" ];network_firm_id");
						// The offsets skip the markers themselves: "ad_source_id[ " is 14 chars
						// and " ];network_firm_id[ " is 20. So for "ad_source_id[ 42
						// ];network_firm_id[ 15 ];network_name=..." sourceId is "42" and
						// topOnId is "15".
						sourceId = errmsg.substring(start + 14, middle);
						int end = errmsg.indexOf(" ];network_name=");
						topOnId = errmsg.substring(middle + 20, end);
						int nid = -1;
						try {
							if(topOnId != null && topOnId.length() > 0) {
								nid = Integer.parseInt(topOnId);
							}
						} catch (Exception e) {
						}
						// topOnId must parse as an int that indexes adPlatforms. Anything else
						// leaves nid at -1, and "TopOn" is reported with the parsed source id.
						if (nid > -1 && nid < adPlatforms.length) {
							String adPlatformName = adPlatforms[nid];
							if (adPlatforms[nid] == null)
								adPlatformName = "TopOn";
							if(sourceId == null)
								sourceId = adId;
							Tracking.setAdShow(adPlatformName, sourceId, "2");
						} else {
							if(sourceId == null)
								sourceId = adId;
							Tracking.setAdShow("TopOn", sourceId, "2");
						}
					} else {
						Tracking.setAdShow(topOnId, adId, "2");
					}
					// A failed load while a show was pending ends that request, and JS is told the
					// video ended without a reward.
					if (mRewardVideoAdRequesting != null) {
						mRewardVideoAdRequesting = null;
						Cocos2dxHelper.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxJavascriptJavaBridge.evalString("if (window.onYeTuVideoAdEnd){window.onYeTuVideoAdEnd(false)} ");
							}
						});
					}
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxJavascriptJavaBridge.evalString("if (window.onYeTuVideoAdStatus){window.onYeTuVideoAdStatus('"+adId+"', 2)} ");
						}
					});
				}

				@Override public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
				}

				@Override
				public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
					// Playing means the load is done, so the id leaves the downloading list and
					// showRewardVideo accepts it again.
					setDownloadingVideoAd(adId, false);
					mRewardVideoAdShowing = true;
					Tracking.setEvent("event_4");
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxJavascriptJavaBridge.evalString("if (window.onYeTuVideoAdStatus){window.onYeTuVideoAdStatus('"+adId+"', 4)} ");
						}
					});
					if(mThinkingAnalyticsSDK != null) {
						JSONObject json = new JSONObject();
						try {
							json.put("ad_id", adInfo.getAdsourceId());
							json.put("ad_placement_id", adInfo.getTopOnPlacementId());
							json.put("ad_type", "RewardedVideo");
							json.put("ad_scene", mRVSceneKey);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mThinkingAnalyticsSDK.track("ad_pull", json);
					}
				}

				@Override
				public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
					Tracking.setEvent("event_5");
					Log.e(TAG, "onRewardedVideoAdPlayEnd:");
					// Clearing the request here keeps a later load completion from showing the ad
					// again.
					mRewardVideoAdRequesting = null;
				}

				@Override
				public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
					Log.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
					setDownloadingVideoAd(adId, false);
					mRewardVideoAdShowing = false;
					mRewardVideoAdRequesting = null;
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxJavascriptJavaBridge.evalString("if (window.onYeTuVideoAdEnd){window.onYeTuVideoAdEnd(false)} ");
						}
					});
				}

				@Override
				public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
					Log.e(TAG, "onRewardedVideoAdClosed:");
					// Clearing this keeps the resume that follows the closed ad from showing an
					// interstitial.
					mAppFirstResume = false;
					mRewardVideoAdRequesting = null;
					mRewardVideoAdShowing = false;
					// The flag is read and cleared here, so JS gets true only when onReward has
					// set mRewardVideoAdOk for this ad.
					final boolean ok = mRewardVideoAdOk;
					mRewardVideoAdOk = false;
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override public void run() {
							if (ok) {
								Log.e(TAG, "onYeTuVideoAdEnd: ok");
								Cocos2dxJavascriptJavaBridge.evalString("if (window.onYeTuVideoAdEnd){window.onYeTuVideoAdEnd(true)} ");
							} else {
								Log.e(TAG, "onYeTuVideoAdEnd: false");
								Cocos2dxJavascriptJavaBridge.evalString("if (window.onYeTuVideoAdEnd){window.onYeTuVideoAdEnd(false)} ");
							}
						}
					});
				}

				@Override
				public void onReward(ATAdInfo adInfo) {
					mRewardVideoAdOk = true;
					final int firmId = adInfo.getNetworkFirmId();
					// Unknown network firm ids fall back to "TopOn"
					final String adPlatformName = firmId >= 0 && firmId < adPlatforms.length ? adPlatforms[firmId] : "TopOn";
					Log.d("adPlatforms: ", adPlatformName);
					Tracking.setAdShow(adPlatformName == null ? "TopOn" : adPlatformName, adInfo.getAdsourceId(), "1");
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxJavascriptJavaBridge.evalString("if (window.onYeTuVideoAdStatus){window.onYeTuVideoAdStatus('"+adId+"', 3)} ");
						}
					});
					if(mThinkingAnalyticsSDK != null) {
						JSONObject json = new JSONObject();
						try {
							json.put("ad_id", adInfo.getAdsourceId());
							json.put("ad_placement_id", adInfo.getTopOnPlacementId());
							json.put("view_complete",true);
							json.put("ad_type", "RewardedVideo");
							json.put("ad_scene", mRVSceneKey);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mThinkingAnalyticsSDK.track("ad_end", json);
					}
				}
			});
		}

		// Start load
		ATAdStatusInfo status = rewardVideoAd.checkAdStatus();
		// If the SDK already reports a load, no second one starts. Otherwise the id is marked as
		// downloading until a load, failure or play-start callback removes it.
		if(status!=null && status.isLoading()){
			Log.d(TAG, "start load RewardedVideoAd is loading:" + adId);
		}else {
			setDownloadingVideoAd(adId, true);
			Log.d(TAG, "start load RewardedVideoAd:" + adId);
			rewardVideoAd.load();
		}
	}

	/**
	 * Entry point for JS. Loading is posted to the UI thread, where the ad object and its listener
	 * are created.
	 */
	public static void loadRewardVideo(final String adId) {
		Activity activity = Cocos2dxHelper.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				loadRewardVideoImp(adId);
			}
		});
	}


	/**
	 * Only cancels a pending show-on-load request; an ad already playing is not affected.
	 */
	public static void hideRewardVideo(final String adId) {
		mRewardVideoAdRequesting = null;
	}

	/**
	 * state 1 means "show when it finishes loading": only then is mRewardVideoAdRequesting set. A
	 * repeat call for the id already pending returns at once, and ids still downloading are
	 * refused before and again inside the UI runnable.
	 */
	public static void showRewardVideo(final String adId, final String sceneKey, int state) {
		if (mRewardVideoAdRequesting != null) {
			if(mRewardVideoAdRequesting.equals(adId)) {
				return;
			}
		}
		if(isDownloadVideoAd(adId)) {
			Log.d(TAG, "Ad is downloading..");
			return;
		}
		// Set before the UI work so an interstitial requested in the meantime is blocked right
		// away.
		mRewardVideoAdShowing = true;
		mRewardVideoAdRequesting = state==1?adId:null;
		mRVSceneKey = sceneKey;
		final Activity activity = Cocos2dxHelper.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(isDownloadVideoAd(adId)) {
					Log.d(TAG, "Ad is downloading.222.");
					return;
				}
				Tracking.setEvent("event_3");
				Tracking.setAdClick("topon", adId);
				if(mThinkingAnalyticsSDK != null) {
					JSONObject json = new JSONObject();
					try {
						json.put("ad_id", adId);
						json.put("ad_placement_id", adId);
						json.put("ad_type", "RewardedVideo");
						json.put("ad_scene", sceneKey);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mThinkingAnalyticsSDK.track("ad_click", json);
				}
				ATRewardVideoAd rewardVideoAd = mRewardVideoAds.get(adId);
				if(rewardVideoAd != null){
					// A ready ad is shown now. Otherwise a load starts, and the ad is shown when
					// it loads only if state was 1.
					if(rewardVideoAd.isAdReady()) {
						Log.d(TAG,"showRewardVideo show ..");
						rewardVideoAd.show(activity);
					}else {
						Log.d(TAG, "showRewardVideo show fail, try load.");
						ATAdStatusInfo status = rewardVideoAd.checkAdStatus();
						if(status!=null && status.isLoading()){
							Log.d(TAG, "start load RewardedVideoAd is loading:" + adId);
						}else {
							setDownloadingVideoAd(adId, true);
							Log.d(TAG, "start load RewardedVideoAd:" + adId);
							rewardVideoAd.load();
						}
					}
				}else {
					// No ad was loaded for this id, so no callback will clear the flag.
					mRewardVideoAdShowing = false;
				}
			}
		});
	}

	/**
	 * 插屏广告
	 */
	static ATInterstitial mInterstitialAd = null;
	/**
	 * The placement that resume shows on the first resume after a pause.
	 */
	static String mInterstitialAdId = "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID";
	/**
	 * Armed by pause after the splash jump, and cleared by resume and by the rewarded and
	 * interstitial close callbacks.
	 */
	static boolean mAppFirstResume = false;
	/**
	 * Decides whether onInterstitialAdLoaded shows the ad it just loaded.
	 */
	static boolean mInterstitialAdLoadToShow = false;
	/**
	 * The ad is built for adId on the first call, and adId is passed on to the reload after
	 * close. mInterstitialAdLoadToShow is shared, so the latest call decides whether a finished
	 * load is shown.
	 */
	public static void loadInterstitial(final String adId, boolean toShow) {
		final Activity activity = Cocos2dxHelper.getActivity();
		mInterstitialAdLoadToShow = toShow;
		if(mInterstitialAd == null) {
			mInterstitialAd = new ATInterstitial(activity, adId);
			// Built only once, so the listener keeps the activity and adId of the first call for
			// every later callback.
			mInterstitialAd.setAdListener(new ATInterstitialListener() {
					@Override
					public void onInterstitialAdLoaded() {
						Log.e(TAG, "onInterstitialAdLoaded");
						if(mInterstitialAdLoadToShow) {
							Log.i(TAG, "mInterstitialAd show 3333:");
							mInterstitialAd.show(activity);
						}
					}
					@Override
					public void onInterstitialAdLoadFail(AdError adError) {
						Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
					}
					@Override public void onInterstitialAdClicked(ATAdInfo adInfo) {

					}
					@Override
					public void onInterstitialAdShow(ATAdInfo adInfo) {
						if(mThinkingAnalyticsSDK != null) {
							JSONObject json = new JSONObject();
							try {
								json.put("ad_id", adInfo.getAdsourceId());
								json.put("ad_placement_id", adInfo.getTopOnPlacementId());
								json.put("ad_type", "InterstitialAd");
								mThinkingAnalyticsSDK.track("ad_pull", json);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					@Override
					public void onInterstitialAdClose(ATAdInfo adInfo) {
						mAppFirstResume = false;
						// After a close the next ad is preloaded with toShow false, so it is not
						// shown until showInterstitial asks.
						loadInterstitial(adId, false);
						if(mThinkingAnalyticsSDK != null) {
							JSONObject json = new JSONObject();
							try {
								json.put("ad_id", adInfo.getAdsourceId());
								json.put("ad_placement_id", adInfo.getTopOnPlacementId());
								json.put("ad_type", "InterstitialAd");
								mThinkingAnalyticsSDK.track("ad_end", json);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					@Override public void onInterstitialAdVideoStart(ATAdInfo adInfo) {

					}
					@Override public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {

					}
					@Override public void onInterstitialAdVideoError(AdError adError) {
						Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
					}
			});
		}
		// A ready ad with toShow false is left as it is; no load is started and nothing is shown.
		if(mInterstitialAd.isAdReady()) {
			if(mInterstitialAdLoadToShow) {
				Log.i(TAG, "mInterstitialAd show 1111:");
				mInterstitialAd.show(activity);
			}
		}else {
			Log.i(TAG, "mInterstitialAd load 1111:");
			mInterstitialAd.load();
		}
	}

	/**
	 * Does nothing while a rewarded video is marked as showing. Otherwise a ready ad is shown, and
	 * an ad that is not ready is loaded with toShow true so that the load callback shows it.
	 */
	public static void showInterstitial(final String adId) {
		if(mRewardVideoAdShowing) {
			return;
		}
		Log.i(TAG, "mInterstitialAd show 0000:");
		final Activity activity = Cocos2dxHelper.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mInterstitialAd != null) {
					if(mInterstitialAd.isAdReady()) {
						Log.i(TAG, "mInterstitialAd show 2222:");
						mInterstitialAd.show(activity);
					}else {
						loadInterstitial(adId, true);
					}
				}else {
					loadInterstitial(adId, true);
				}
			}
		});
	}

	/**
	 * 加载banner广告
	 * @param adId
	 */
	public static void loadBanner(final String adId) {
		// Rebuilds the banner on each call: the old view is removed and destroyed, and a new
		// ATBannerView for adId is added to a container at the bottom of mFrameLayout.
		final Activity activity = Cocos2dxHelper.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				DisplayMetrics dm = activity.getResources().getDisplayMetrics();
				float density = dm.density;
				int bannerHeight = 60;
				// Converts 60 dp to pixels with rounding. At density 2.625, 60 × 2.625 + 0.5 =
				// 158.0, giving 158 px; at density 1.5 it gives 90.5, truncated to 90.
				int bannerHeightInPixels = (int) ((bannerHeight * density) + 0.5f);
				if(adContainer == null) {
					final LinearLayout.LayoutParams params =
						new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER;
					adContainer = new LinearLayout(activity);
					adContainer.setOrientation(LinearLayout.HORIZONTAL);
					// The top padding of frame height minus banner height pushes the banner to the
					// bottom. It uses the frame height at the first load only, because the
					// container is built once.
					adContainer.setPadding(0, mFrameLayout.getHeight() - bannerHeightInPixels, 0, 0);
					mFrameLayout.addView(adContainer, params);
				}else {
					adContainer.removeAllViews();
				}
				if (mBannerView != null) {

					// The old view must leave its parent before destroy, so the container does not
					// keep a destroyed banner.
					if (mBannerView.getParent() != null) {
						((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
					}
					mBannerView.destroy();
					mBannerView = null;
				}

				mBannerView = new ATBannerView(activity);
				mBannerView.setPlacementId(adId);

				FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(dm.widthPixels, FrameLayout.LayoutParams.WRAP_CONTENT);
				bannerLayoutParams.height = bannerHeightInPixels;
				mBannerView.setLayoutParams(bannerLayoutParams);
				adContainer.addView(mBannerView);

				mBannerView.setBannerAdListener(new ATBannerListener() {
					@Override
					public void onBannerLoaded() {
						if(mBannerView != null){
							// Visibility follows mBannerEnable at load time, so a hideBanner
							// issued during loading keeps the new banner hidden.
							mBannerView.setVisibility(mBannerEnable?View.VISIBLE:View.INVISIBLE);
						}
					}
					@Override
					public void onBannerFailed(AdError adError) {
						Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
						if(mBannerView != null && mBannerEnable){
							mBannerView.setVisibility(View.INVISIBLE);
						}
					}
					@Override public void onBannerClicked(ATAdInfo adInfo) {

					}
					@Override
					public void onBannerShow(ATAdInfo adInfo) {
						// The SDK may show the banner on its own; this hides it again while the
						// game has the banner disabled.
						if(mBannerView != null && !mBannerEnable){
							mBannerView.setVisibility(View.INVISIBLE);
						}
					}
					@Override public void onBannerClose(ATAdInfo adInfo) {

						// After a close mBannerView is null, so the next showBanner skips the
						// status check and builds a new banner.
						if (mBannerView != null) {
							if (mBannerView.getParent() != null) {
								((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
								mBannerView.destroy();
								mBannerView = null;
							}
						}
					}
					@Override
					public void onBannerAutoRefreshFail(AdError adError) {
						Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
					}

					@Override public void onBannerAutoRefreshed(ATAdInfo adInfo) {

					}
				});
				mBannerView.loadAd();
			}
		});
	}

	/**
	 * mBannerEnable is set first so that a banner still loading becomes visible in onBannerLoaded.
	 * A ready banner is just made visible, a loading one is left to its callback, and a missing
	 * banner or null status leads to loadBanner.
	 */
	public static void showBanner(final String adId, final String scenekey) {
		mBannerEnable = true;
		mBannerSceneKey = scenekey;
		final Activity activity = Cocos2dxHelper.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Tracking.setEvent("event_3");
				Tracking.setAdClick("topon", adId);
				if(mBannerView != null) {
					ATAdStatusInfo status = mBannerView.checkAdStatus();
					if(status != null) {
						if (status.isReady()) {
							mBannerView.setVisibility(View.VISIBLE);
							return;
						}else if (status.isLoading()){
							return;
						}
					}
				}
				loadBanner(adId);
			}
		});
	}

	/**
	 * A banner still loading is not touched here. mBannerEnable is already false, so
	 * onBannerLoaded will make it invisible.
	 */
	public static void hideBanner(final String adId, final String scenekey) {
		mBannerEnable = false;
		final Activity activity = Cocos2dxHelper.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mBannerView != null){
					ATAdStatusInfo status = mBannerView.checkAdStatus();
					if(status != null) {
						if(!status.isLoading()) {
							mBannerView.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		});
	}

	public static void vibrate() {
		final Activity activity = Cocos2dxHelper.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view=activity.getWindow().getDecorView();
				if (null != view) {
					// FLAG_IGNORE_GLOBAL_SETTING makes the long-press haptic play even when the
					// user has haptic feedback turned off.
					view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
				}
			}
		});
	}

	private static boolean isDownloadVideoAd(String rewardAdId) {
		return mDownloadingVideoAds.contains(rewardAdId);
	}

	/**
	 * Adding an id twice or removing an absent id has no effect, so the list acts as a set of
	 * placement ids.
	 */
	private static void setDownloadingVideoAd(final String adId, boolean add) {
		if(add) {
			if(!mDownloadingVideoAds.contains(adId)) {
				mDownloadingVideoAds.add(adId);
			}
		}else {
			if(mDownloadingVideoAds.contains(adId)) {
				mDownloadingVideoAds.remove(adId);
			}
		}
	}

	public static void forceExitGame() {

	}

	public static void restart() {

	}

	public static void activityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Prefs file and key that cache the value computed by deviceIdentifying.
	 */
	protected static final String PREFS_FILE = "yetu_device_id.xml";
	protected static final String PREFS_DEVICE_ID = "yetu_device_id";

	/**
	 * Sends the same "ad_end" event as the rewarded and interstitial paths, with ad type "Splash"
	 * and view_complete true.
	 */
	public static void trackSplashAdEnd(final ATAdInfo adInfo) {
		if(mThinkingAnalyticsSDK != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("ad_id", adInfo.getAdsourceId());
				json.put("ad_placement_id", adInfo.getTopOnPlacementId());
				json.put("view_complete",true);
				json.put("ad_type", "Splash");
				mThinkingAnalyticsSDK.track("ad_end", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends "ad_pull" for a splash impression, matching the rewarded and interstitial show events.
	 */
	public static void trackSplashAdShow(final ATAdInfo adInfo) {
		if(mThinkingAnalyticsSDK != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("ad_id", adInfo.getAdsourceId());
				json.put("ad_placement_id", adInfo.getTopOnPlacementId());
				json.put("ad_type", "Splash");
				mThinkingAnalyticsSDK.track("ad_pull", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
