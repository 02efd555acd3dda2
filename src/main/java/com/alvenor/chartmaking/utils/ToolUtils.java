/*
 * Static Android helpers used across the app. They cover typeface loading through a shared LRU
 * cache, a permission-help dialog, random values, date-to-millisecond conversion, toasts,
 * clipboard, intents and view or keyboard utilities. The purchase and trial logic centres on
 * isPayed. It reads the int preference "isHavePay" and, when no purchase is recorded, falls back
 * to the "payedTxt" file and to a first-use timestamp kept both in preferences and in the
 * "firstTimeTxt" file. isShowAD, isFirstSplashShowAD, isCanShare and getDayOfUsed build on that
 * same preference and file state.
 */
package com.alvenor.chartmaking.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulimageshow.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {
	
	/**
	 * Single shared Toast reused by showToast, so a new message replaces the one on screen instead
	 * of queuing behind it.
	 */
	private static Toast toast = null;
	 private static final String PACKAGE_URL_SCHEME = "package:";
	 public static boolean isShowTT=false;
	 public static boolean isHw=false;

	 //设置字体
	private static final LruCache<String, Typeface> sDynamicTypefaceCache =new LruCache<String, Typeface>(15);
	/**
	 * Cache key is the raw fontFile string, and at most 15 typefaces are held. The keywords
	 * "xieti", "blod", "xieti_blod" and "normal" map to default styles, and any other non-empty
	 * value loads the asset "fonts/"+fontFile. fontFile must not be null, because equals is called
	 * on it before isNullOrEmpty.
	 */
	private static void   setTextTypeFace(Context context,
										  TextView text,String fontFile,boolean xieti,boolean blod){
		// The lock makes the get-then-put pair atomic, so two threads cannot both miss and load
		// the same font.
		synchronized (sDynamicTypefaceCache) {
			Typeface t=sDynamicTypefaceCache.get(fontFile);
			if(t==null){
				if(fontFile.equals("xieti")){
					t=Typeface.defaultFromStyle(Typeface.ITALIC);
				}else if(fontFile.equals("blod")){
					t=Typeface.defaultFromStyle(Typeface.BOLD);
				}else if(fontFile.equals("xieti_blod")){
					t=Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
				}else if(fontFile.equals("normal")){
					t=Typeface.defaultFromStyle(Typeface.NORMAL);
				}else if(!isNullOrEmpty(fontFile)){
					t = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontFile);
				}else{
					t=Typeface.defaultFromStyle(Typeface.NORMAL);
				}
				// Default-style typefaces are cached too, so later keyword lookups skip the branch
				// chain.
				sDynamicTypefaceCache.put(fontFile, t);
			}
			// The flags add a style on top of the cached typeface. For example, xieti=true with
			// blod=false requests ITALIC, and only both true requests BOLD_ITALIC.
			if(xieti&&blod){
				text.setTypeface(t, Typeface.BOLD_ITALIC);
			}else if(xieti){
				text.setTypeface(t, Typeface.ITALIC);
			}else if(blod){
				text.setTypeface(t, Typeface.BOLD);
			}else{
				text.setTypeface(t, Typeface.NORMAL);
			}
		}
	}
	/**
	 * Same as setTextTypeFace except that a non-keyword fontFile is a filesystem path. Both
	 * methods share one cache, so the same string used as an asset name and as a path returns
	 * whichever typeface was loaded first.
	 */
	public static void   setCustomTextTypeFace(Context context,
			TextView text,String fontFile,boolean xieti,boolean blod){
		synchronized (sDynamicTypefaceCache) {
			Typeface t=sDynamicTypefaceCache.get(fontFile);
			if(t==null){
				if(fontFile.equals("xieti")){
					t=Typeface.defaultFromStyle(Typeface.ITALIC);
				}else if(fontFile.equals("blod")){
					t=Typeface.defaultFromStyle(Typeface.BOLD);
				}else if(fontFile.equals("xieti_blod")){
					t=Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
				}else if(fontFile.equals("normal")){
					t=Typeface.defaultFromStyle(Typeface.NORMAL);
				}else if(!isNullOrEmpty(fontFile)){
					t = Typeface.createFromFile(fontFile);
				}else{
					t=Typeface.defaultFromStyle(Typeface.NORMAL);
				}
				sDynamicTypefaceCache.put(fontFile, t);
			}
			if(xieti&&blod){
				text.setTypeface(t, Typeface.BOLD_ITALIC);
			}else if(xieti){
				text.setTypeface(t, Typeface.ITALIC);
			}else if(blod){
				text.setTypeface(t, Typeface.BOLD);
			}else{
				text.setTypeface(t, Typeface.NORMAL);
			}
		}
	}

	 // 打开APP的详情设置
	private static void startAppSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The "package:" URI selects this app's own details page in system settings.
		intent.setData(Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName()));
		context.startActivity(intent);
	}

	public static boolean isUseAndroid10() {
		// Q is API level 29.
		return getAndroidSDKVersion() >= Build.VERSION_CODES.Q;
	}

	public  static void checkPermission(Context context,String permissonStr,String hintinfo,PermissonOkListener ok){
	}
	/**
	 * Every button dismisses the dialog first. shipei_btn re-runs checkPermission with a listener
	 * that does nothing, and zhijie_btn opens this app's settings page.
	 */
	private static void showMissingPermissionDialog(final Context context,final String permisson) {
		DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
		dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
		dialogPlusBuilder.setGravity(Gravity.CENTER);
		final DialogPlus dialogPlus = dialogPlusBuilder.create();
		dialogPlus.show();
		View inflatedView = dialogPlusBuilder.getHolder().getInflatedView();
		Button shipei_btn = (Button) inflatedView.findViewById(R.id.shipei_btn);
		shipei_btn.setText(R.string.afteropen);
		Button zhijie_btn = (Button) inflatedView.findViewById(R.id.zhijie_btn);
		zhijie_btn.setText(R.string.goopenpermission);
		TextView text_tv = (TextView) inflatedView.findViewById(R.id.text_tv);
		text_tv.setText(R.string.permission_help_content);

		text_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipei_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				checkPermission(context, permisson,
						"打开权限出错，请到设置中打开相关权限",
						new PermissonOkListener() {

							@Override
							public void onPermissonResult(boolean yonghuok) {

							}
						});
			}
		});
		zhijie_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				startAppSettings(context);
			}
		});
	}
	public static boolean isHavePermission(Context context,
										   String permissonStr) {
		return false;
	}
	/****
	* @param day 天数
	* @return 对应的毫秒数
	*/
	public static long delayDay(int day){
		// The 1000L literal forces long arithmetic. day=30 gives 2,592,000,000, which would
		// overflow an int.
		return  1000L*60*60*24*day;
	}
	public  static   boolean   getRandomBoolean(){
		// getRandom(0, 4) yields 0 to 3, and two of those four values are even, so true comes up
		// half the time.
		int temp=  getRandom(0, 4);
		return temp% 2==0;
	}
	public  static  int  getRandom(int min,int max){
		// Math.random() is in [0,1), so max is excluded: getRandom(20, 255) yields 20 to 254.
		return (int) (Math.random()*(max-min)+min);
	}
	public  static  float  getRandomF(float min,float max){
		// Locale.US guarantees a '.' decimal separator, which Float.valueOf needs to parse.
		// Rounding can reach max: 1.96 with max 2 becomes "2.0".
		return  Float.valueOf(String.format(Locale.US, "%.1f", (float) (Math.random()*(max-min)+min)));
	}
	public  static  int  getRandomColor(){
		// Each channel is drawn from 20 to 254, which keeps colours away from the darkest values.
		return Color.rgb(getRandom(20,255),getRandom(20,255), getRandom(20,255));
	}
	public   static       long getDayByMillsecond(int year,int mouth,
												  int day){
		Calendar calendar=Calendar.getInstance();
		// mouth is 1-based because it is parsed as text through the MM pattern, unlike Calendar
		// month fields. The result is local midnight of that day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			// If parsing fails, the exception is swallowed and the calendar keeps the current
			// time, so the current moment is returned.
			calendar.setTime(sdf.parse(year+"-"+mouth+"-"+day));
		} catch (Exception e) {
		}
		return  calendar.getTimeInMillis();
	}

	/**
	* 基本广告开关
	* @return
	*/
	public  static  boolean   basicAdSwitcher(){
		long endTime=getDayByMillsecond(2022,3,9);

		// True only once more than one day (86,400,000 ms) has passed since midnight of the fixed
		// cutoff day.
		if (System.currentTimeMillis()-endTime>delayDay(1)){
			return true;
		}
		return false;
	}
	public  static  boolean   isFirstSplashShowAD(Context context){
		// Passing false means this check never records a first-use timestamp. Codes 5 and 13 are
		// the no-ad states documented on isPayed.
		int payState=isPayed(context,false);
		if (payState==5||payState==13){
			return false;
		}else{
			return true;
		}
	}
	//行为控制 退出时的广告开关
	public  static  boolean   basicExitAdSwitcher(){
		long endTime=getDayByMillsecond(2021,4,28);

		if (System.currentTimeMillis()-endTime>delayDay(1)){
			return true;
		}
		return false;
	}


	//隐藏软键盘
	public static final void hideSoftInput(Activity activity) {
		// Without a focused view there is no window token to pass, so the call is skipped.
		if (activity!=null&&activity.getCurrentFocus()!=null){
			InputMethodManager inputMethodService = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodService.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	//使用天数
	public	static  int    getDayOfUsed(Context context){
		long firstTime=0;
		// A stored value below 10000 is treated as unset. The file copy is then used and written
		// back to preferences if it is longer than 5 characters, otherwise the current time is
		// used, giving 0 days without persisting anything. Non-numeric file content makes
		// Long.valueOf throw NumberFormatException.
		if (PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0)<10000) {
			String  temp=FileUtils.readSDcard(context,"firstTimeTxt");
			if (temp==null||temp.length()<=5){
				firstTime=System.currentTimeMillis();
			}else{
				PreferenceUtil.getInstance(context).putLong("firstTimeStamp", Long.valueOf(temp));
				firstTime=Long.valueOf(temp);
			}
		}else{
			firstTime=PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0);
		}
		// 24*60*60*1000 = 86,400,000 fits in an int. Integer division truncates, so 36 hours
		// counts as 1 day.
		long buyTime=(System.currentTimeMillis()-firstTime)/(24*60*60*1000);
		return (int) buyTime;
	}
	/**
	* 判断是否已经购买商品
	* @param context
	* @param isVip 首次使用时间缺失时是否记录当前时间
	* @return  13表示已购买且无广告，8表示已购买或在试用期内，5表示无广告，3表示试用期已过
	*/
	public  static int   isPayed(Context context,final boolean isVip){
		int isHave=0;
		int  payVar=PreferenceUtil.getInstance(context).getInt("isHavePay", 0);
		// Values 0 and 1 mean no purchase is recorded in preferences, so state is rebuilt from the
		// file and the trial clock.
		if (payVar<2) {
			String   str=FileUtils.readSDcard(context,"payedTxt");
			if (str!=null){
				if (str.contains("payed")){
					isHave+=8;
				}
				if (str.contains("noad")){
					isHave+=5;
				}
				// The score is stored even when it is 0, and 0 stays below 2, so later calls
				// re-enter this branch and re-read the file.
				PreferenceUtil.getInstance(context).putInt("isHavePay", isHave);
				if (isHave>10){
					return  13;
				}
				if (isHave>7){
					return  8;
				}
				if (isHave>4){
					return 5;
				}
			}
			// Trial path: reconcile the first-use timestamp between preferences and the
			// "firstTimeTxt" file before measuring elapsed time.
			long firstTime=0;
			if (PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0)<10000) {
				String  temp=FileUtils.readSDcard(context,"firstTimeTxt");
				if (temp==null||temp.length()<=5){
					// Only when isVip is true is a missing timestamp set to now and written to
					// both stores.
					if (isVip){
						firstTime=System.currentTimeMillis();
						PreferenceUtil.getInstance(context).putLong("firstTimeStamp", firstTime);
						FileUtils.writeSDcard(String.valueOf(firstTime),"firstTimeTxt",context);
					}
				}else{
					PreferenceUtil.getInstance(context).putLong("firstTimeStamp", Long.valueOf(temp));
				}
			}else{
				// When both stores hold a timestamp, the earlier one wins. Clearing only one store
				// therefore cannot move the first-use time later.
				if (!FileUtils.isFileExit(context,"firstTimeTxt")){
					FileUtils.writeSDcard(String.valueOf(PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0)),"firstTimeTxt",context);
				}else{
					String  temp=FileUtils.readSDcard(context,"firstTimeTxt");
					if (temp!=null&&temp.length()>5){
						long   minUseTime=Long.valueOf(temp);
						if (minUseTime<PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0)){
							PreferenceUtil.getInstance(context).putLong("firstTimeStamp", minUseTime);
						}
					}
				}
			}

			// Re-read because the branches above may have changed the stored value.
			firstTime=PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0);

			if (!isVip){
				// With isVip false and no usable timestamp, this returns 8 instead of measuring
				// from 0, which would always exceed two days and give 3.
				if (firstTime<100){
					return 8;
				}
			}
			// 首次使用超过两天
			if (System.currentTimeMillis()-firstTime>2*24*60*60*1000L){
				return 3;
			}
			return  8;
		}
		// The preference value wins here. The file is written only when missing, and "payednoad"
		// contains both markers, so reading it back later also yields 13.
		if (payVar>10){
			if (!FileUtils.isFileExit(context,"payedTxt")){
				FileUtils.writeSDcard("payednoad","payedTxt",context);
			}
			return  13;
		}
		if (payVar>7){
			if (!FileUtils.isFileExit(context,"payedTxt")){
				FileUtils.writeSDcard("payed","payedTxt",context);
			}
			return  8;
		}
		if (payVar>4){
			if (!FileUtils.isFileExit(context,"payedTxt")){
				FileUtils.writeSDcard("noad","payedTxt",context);
			}
			return 5;
		}
		// payVar values 2 to 4 match no threshold and count as 8.
		return 8;
	}


	public  static   boolean   isShowAD(Context context){
		// Ads are never shown before the cutoff. After it, isPayed is called with true, so the
		// first call also records the first-use time.
		if (!basicAdSwitcher()){
			return false;
		}
		int payed=isPayed(context,true);
		if (payed==5||payed==13){
			return   false;
		}
		return  true;
	}
	public  static   boolean   isUnlockVip(Context context){
		if (!basicAdSwitcher()){
			return   true;
		}
		isPayed(context,true);
		return   true;
	}

	public  static   boolean   isCanShare(Context context){
		// getDayOfUsed truncates, so days 0 to 4 (under 5 × 24 hours) always allow sharing.
		if (getDayOfUsed(context)<5){
			return    true;
		}
		if (isUnlockVip(context)){
			return  true;
		}
		// Needs both the "isSaveCanUse" flag and a "saveCanUseTime" that is still in the future.
		return   PreferenceUtil.getInstance(context).getBoolean("isSaveCanUse", false)&&PreferenceUtil.getInstance(context).getLong("saveCanUseTime", 0)-System.currentTimeMillis()>0;
	}
	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 *
	 * @return 当前系统大于等于版本号 true 小于版本号 false
	 */
	public static boolean isMoreSDKVersion(int version) {
		return getAndroidSDKVersion() >= version;
	}


	public static boolean isAndroidSDK8() {
		// True only for API levels 26 and 27.
		return Build.VERSION.SDK_INT > 25 && Build.VERSION.SDK_INT < 28;
	}

	/**
	 * 判断字符串是否有效：为null、空串
	 *
	 */
	public static boolean isNullOrEmpty(String input) {
		// Null and zero-length both count as empty. Whitespace-only strings such as " " do not.
		return input == null || input.length() == 0 || input.equals("") ? true
				: false;
	}

	/**
	 * 表格单元格的数值：空串或非数字（如正在输入的"-"）为0
	 */
	public static float toFloat(String input) {
		try {
			// Anything Float.valueOf accepts parses, including "1e3" (1000.0) and surrounding
			// whitespace. Only NumberFormatException maps to 0, so a null input is not covered by
			// the catch.
			return Float.valueOf(input);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 设置View的layout_margin属性值为像素数
	 *
	 * @param view
	 * @param leftMargin
	 *            左边距值（该值为像素数）
	 * @param topMargin
	 *            上边距同上（直接传数字像素数，如 15 等）
	 * @param rightMargin
	 *            右边距同上（直接传数字像素数，如 15 等）
	 * @param bottomMargin
	 *            底边距同上（直接传数字像素数，如 15 等）
	 */
	public static void setMargins(View view, int leftMargin, int topMargin,
			int rightMargin, int bottomMargin) {
		// Params without margin support, including null params, leave the view unchanged.
		// requestLayout is needed because mutating the params alone does not trigger a new layout
		// pass.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(leftMargin,
					topMargin, rightMargin, bottomMargin);
			view.requestLayout();
		}
	}

	public static void showToast(Context context,String str){
		if(toast == null){
			// The application context keeps the long-lived static toast from holding on to an
			// activity.
			toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG);
		} else{
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public  static  void showToastByStr(final Activity context, final String msg){
		// Posting to the UI thread lets background threads call this, since a Toast must be
		// created and shown on the main looper.
		context.runOnUiThread(new Runnable(){
			public void run(){
				Toast.makeText(context,msg,Toast.LENGTH_LONG
				).show();
			}
		});
	}
	public static void showToasta(Context context, String msg) {
		// A fresh toast is made on every call, so repeated calls queue one after another instead
		// of replacing each other.
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	public static void chooseWallPaper(Context context) {
		Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		// Wrapping the set-wallpaper intent in a chooser lets the user pick the handling app each
		// time.
		chooserIntent.putExtra(Intent.EXTRA_INTENT, wallpaperIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择壁纸");
		context.startActivity(chooserIntent);
	}

	public static boolean isContainChinese(String str) {

		// The range U+4E00 to U+9FA5 covers the common CJK unified ideographs. find() means a
		// single such character is enough.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * An instance method, unlike the rest, so it needs a ToolUtils object. The resource flag is
	 * overridden by the hidden system property read by reflection: "1" forces no bar, "0" forces a
	 * bar, and a reflection failure keeps the resource value.
	 */
	public boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;
	}

	/**
	 * Subtracts the usable display height from the real height read by reflection. For example,
	 * real 2340 minus usable 2214 gives 126 px. Returns 0 if reflection fails.
	 */
	public int getVirtualBarHeigh(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		int vh = 0;
		try {
			Class c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vh;
	}
	/**
	 * Every character must be an ASCII letter or digit: "abc1" is true, while "ab c" and "é" are
	 * false.
	 */
	public static boolean isEnglishStr(String str) {
		if (isNullOrEmpty(str)) {
			return false;
		}
		Pattern p = Pattern.compile("[a-zA-Z0-9]");

		for (int i = 0; i < str.length(); i++) {
			if (!p.matcher(str.subSequence(i, i + 1)).matches()) {
				return false;
			}
		}

		return true;
	}

	public static void goodApp(Context context) {
		try {
			// If no app handles the market scheme, the exception is caught and a toast is shown
			// instead.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			 showToast(context, context.getResources().getString(R.string.nofindapp));
		}
	}


	public static boolean isAndroidN() {
		// Greater than 23 means API 24 and above.
		return getAndroidSDKVersion() > 23;
	}
	/**
	 * True as soon as any single character is an ASCII letter or digit: "中a" is true.
	 */
	public static boolean isContainEnglishStr(String str) {
		if (isNullOrEmpty(str)) {
			return false;
		}
		Pattern p = Pattern.compile("[a-zA-Z0-9]");
		for (int i = 0; i < str.length(); i++) {
			if (p.matcher(str.subSequence(i, i + 1)).matches()) {
				return true;
			}
		}
		return false;
	}
	public static boolean joinQQGroup(Context context) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_GROUP_KEY"));
		try {
			// Returns false when no installed app can open the deep link.
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			return false;
		}
	}


	 public  static   void   addQQ(Context context){
		 try {
			 // The toast is shown before the launch attempt, so it appears even when the launch
			 // fails.
			 showToast(context,"现在开始跳转");
			 context.startActivity(new Intent(Intent.ACTION_VIEW,
					 Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
		 }catch (Exception e){
			 e.printStackTrace();
			 showToast(context,"请检查是否安装QQ");
		 }
	}

	public  static void clipboardText(Context context, String msg, String text) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// "text" is only the clip label. msg is the content copied, and text is shown as a
		// confirmation toast.
		cmb.setPrimaryClip(ClipData.newPlainText("text", msg));
		showToast(context, text);
	}

	public static void clipboardText(Context context, String msg) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("text", msg));
	}

	/**
	 * n above the visible range scrolls until it appears, and n below it scrolls until it just
	 * appears at the bottom. A visible n is aligned to the top with scrollBy. For example, with
	 * first=10 and n=15, child index 5's top offset is scrolled away.
	 */
	public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
		int firstItem = manager.findFirstVisibleItemPosition();
		int lastItem = manager.findLastVisibleItemPosition();
		if (n <= firstItem) {
			mRecyclerView.smoothScrollToPosition(n);
		} else if (n <= lastItem) {
			int top = mRecyclerView.getChildAt(n - firstItem).getTop();
			mRecyclerView.scrollBy(0, top);
		} else {
			mRecyclerView.smoothScrollToPosition(n);
		}
	}

	public static void hideSoftInput(View view, Activity activity) {
		// Forcing focus onto view gives the activity a current focus, whose window token is then
		// used to hide the keyboard.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		System.out.println("hideSoftInput----------------------------");
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
}
