/*
 * Collects static helpers for an Android app: text typefaces, feature and ad gating, prompt
 * dialogs, a top popup, permission checks and small system and string utilities. Typefaces come
 * from a 12-entry cache and get bold or italic from the "isBlod" and "isXieti" preferences. Gating
 * rests on isPayed and getDayOfUsed, which keep a purchase record and a first-use timestamp in
 * step between preferences and files read through FileUtils. The isUnlockVip, isShowAD and
 * isCanSave checks combine those results with basicAdSwitcher and a count of saved images. Static
 * state shared across calls includes one Toast, one PopupWindow, one CountDownTimer and the isHw
 * flag.
 */
package com.talviria.app.beautifulwords.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.alvenor.chartmaking.utils.PermissonOkListener;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.NewUnlockActivity;
import com.talviria.app.beautifulwords.obj.FontItemObj;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {

	/**
	 * Single Toast reused by showToast, so a new message replaces the one on screen instead of
	 * queueing behind it.
	 */
	private static Toast toast;
	/**
	 * Prefix for the URI of the app-details settings page; startAppSettings appends the package
	 * name to it.
	 */
	private static final String PACKAGE_URL_SCHEME = "package:";

	/**
	 * Keyed by font file name or absolute path, or by one of the four style keys. LruCache's
	 * default size counts entries, so at most 12 typefaces stay cached and the least recently used
	 * one is evicted first.
	 */
	private static final LruCache<String, Typeface> sDynamicTypefaceCache = new LruCache<String, Typeface>(12);

	/**
	 * Resolves a base typeface, then applies the style flags separately, so one cached entry
	 * serves all four bold and italic combinations. The lock covers both the cache lookup and the
	 * setTypeface call.
	 */
	private static void setTextTypeFace(Context context, TextView textView, String fontName, boolean isxieti, boolean
			isBlod) {
		synchronized (sDynamicTypefaceCache) {
			Typeface typeFace = sDynamicTypefaceCache.get(fontName);
			// Only a cache miss reaches the branches below, so each font asset is loaded once
			// until it is evicted.
			if (typeFace == null) {
				// These four reserved keys map to the system default typeface in a fixed style
				// instead of naming a file.
				if (fontName.equals("xieti")) {
					typeFace = Typeface.defaultFromStyle(Typeface.ITALIC);
				} else if (fontName.equals("blod")) {
					typeFace = Typeface.defaultFromStyle(Typeface.BOLD);
				} else if (fontName.equals("xieti_blod")) {
					typeFace = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
				} else if (fontName.equals("normal")) {
					typeFace = Typeface.defaultFromStyle(Typeface.NORMAL);
				} else if (!isNullOrEmpty(fontName)) {
					// Any other non-empty name is looked up under the assets "fonts/" folder; a
					// missing file throws, and the caller catches it.
					typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
				} else {
					typeFace = Typeface.defaultFromStyle(Typeface.NORMAL);
				}
				sDynamicTypefaceCache.put(fontName, typeFace);
			}
			// The requested style is applied on top of whatever style the base typeface already
			// has.
			if (isxieti && isBlod) {
				textView.setTypeface(typeFace, Typeface.BOLD_ITALIC);
			} else if (isxieti) {
				textView.setTypeface(typeFace, Typeface.ITALIC);
			} else if (isBlod) {
				textView.setTypeface(typeFace, Typeface.BOLD);
			} else {
				textView.setTypeface(typeFace, Typeface.NORMAL);
			}
		}
	}

	/**
	 * Same lookup as setTextTypeFace, but a non-reserved key is treated as an absolute file path
	 * on disk, not an asset name. Fonts kept outside the APK load this way.
	 */
	public static void setCustomTextTypeFace(Context context, TextView textView, String fontPath, boolean isxieti, boolean
			isBlod) {
		synchronized (sDynamicTypefaceCache) {
			Typeface typeFace = sDynamicTypefaceCache.get(fontPath);
			if (typeFace == null) {
				if (fontPath.equals("xieti")) {
					typeFace = Typeface.defaultFromStyle(Typeface.ITALIC);
				} else if (fontPath.equals("blod")) {
					typeFace = Typeface.defaultFromStyle(Typeface.BOLD);
				} else if (fontPath.equals("xieti_blod")) {
					typeFace = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
				} else if (fontPath.equals("normal")) {
					typeFace = Typeface.defaultFromStyle(Typeface.NORMAL);
				} else if (!isNullOrEmpty(fontPath)) {
					// createFromFile throws if the file is unreadable or not a font; the exception
					// reaches the caller's catch block, which shows a toast.
					typeFace = Typeface.createFromFile(fontPath);
				} else {
					typeFace = Typeface.defaultFromStyle(Typeface.NORMAL);
				}
				sDynamicTypefaceCache.put(fontPath, typeFace);
			}
			if (isxieti && isBlod) {
				textView.setTypeface(typeFace, Typeface.BOLD_ITALIC);
			} else if (isxieti) {
				textView.setTypeface(typeFace, Typeface.ITALIC);
			} else if (isBlod) {
				textView.setTypeface(typeFace, Typeface.BOLD);
			} else {
				textView.setTypeface(typeFace, Typeface.NORMAL);
			}
		}
	}

	/**
	 * Reads the bold and italic flags from preferences and forwards them. An empty name falls back
	 * to the reserved key for the same style combination, so the default system font gets the
	 * chosen style.
	 */
	public static void setTypeface(Context context, TextView textView, String fontName) {
		try {
			if (!fontName.equals("") && fontName != null) {
				// The preferences are read on every call, so style changes take effect the next
				// time a view is styled, without restarting.
				if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
					if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
						setTextTypeFace(context, textView, fontName, true, true);
					} else {
						setTextTypeFace(context, textView, fontName, false, true);
					}
				} else {
					if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
						setTextTypeFace(context, textView, fontName, true, false);
					} else {
						setTextTypeFace(context, textView, fontName, false, false);
					}
				}
			} else {
				if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
					if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
						setTextTypeFace(context, textView, "xieti_blod", true, true);
					} else {
						setTextTypeFace(context, textView, "blod", false, true);
					}
				} else {
					if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
						setTextTypeFace(context, textView, "xieti", true, false);
					} else {
						setTextTypeFace(context, textView, "normal", false, false);
					}
				}
			}
		} catch (Exception e) {
			// Any failure in asset loading or preference access ends here as a user-visible toast;
			// the view keeps its previous typeface.
			showToast(context, "设置本地字体失败，请重启软件后再试");
		}
	}

	/**
	 * Version for font items backed by a file. When the item has no customFile, no typeface is
	 * applied at all. A null item uses the reserved style keys, just as the empty name does in the
	 * String overload.
	 */
	public static void setTypeface(Context context, TextView textView, FontItemObj fontItem) {
		try {
			if (fontItem != null) {
				if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
					if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
						if (fontItem.customFile != null)
							setCustomTextTypeFace(context, textView, fontItem.customFile.getAbsolutePath(), true, true);
					} else {
						if (fontItem.customFile != null)
							setCustomTextTypeFace(context, textView, fontItem.customFile.getAbsolutePath(), false, true);
					}
				} else {
					if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
						if (fontItem.customFile != null)
							setCustomTextTypeFace(context, textView, fontItem.customFile.getAbsolutePath(), true, false);
					} else {
						if (fontItem.customFile != null)
							setCustomTextTypeFace(context, textView, fontItem.customFile.getAbsolutePath(), false, false);
					}
				}
			} else {
				if (PreferenceUtil.getInstance(context).getBoolean("isBlod", false)) {
					if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
						setCustomTextTypeFace(context, textView, "xieti_blod", true, true);
					} else {
						setCustomTextTypeFace(context, textView, "blod", false, true);
					}
				} else {
					if (PreferenceUtil.getInstance(context).getBoolean("isXieti", false)) {
						setCustomTextTypeFace(context, textView, "xieti", true, false);
					} else {
						setCustomTextTypeFace(context, textView, "normal", false, false);
					}
				}
			}
		} catch (Exception e) {
			// Builds the message from the font file's name so the user can tell which font failed.
			showToast(context, fontItem.customFile.getName() + " 字体设置失败，请尝试重启软件后再试或删除该字体");
		}
	}

	/**
	 * getRandom(0, 4) yields 0 to 3; both 0 and 2 are even, so about half the calls return true.
	 */
	public static boolean getRandomBoolean() {
		int i = getRandom(0, 4);
		return (i % 2) == 0;
	}

	/**
	 * Returns from inclusive to to exclusive, because Math.random() is below 1 and the cast
	 * truncates. Example: (0, 5) gives 0 to 4.
	 */
	public static int getRandom(int from, int to) {
		return (int) (Math.random() * (to - from) + from);
	}

	/**
	 * Rounds to one decimal by formatting and reparsing. Locale.US keeps '.' as the decimal
	 * separator so Float.valueOf can parse it. Example: 2.46 becomes "2.5", then 2.5f.
	 */
	public static float getRandomF(float from, float to) {
		String t = String.format(Locale.US, "%.1f", (float) (Math.random() * (to - from) + from));
		return Float.valueOf(t);
	}

	/**
	 * Each channel falls in 20 to 254, which avoids near-black colors; 255 is never produced
	 * because the upper bound is exclusive.
	 */
	public static int getRandomColor() {
		return Color.rgb(getRandom(20, 255), getRandom(20, 255), getRandom(20, 255));
	}

	/**
	 * Midnight, in the default time zone, of the given calendar day. Month is one-based here
	 * because the "MM" pattern parses the text. If parsing fails, the current time is returned
	 * unchanged.
	 */
	public static long getDayByMillsecond(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			String dataSp = year + "-" + month + "-" + day;
			calendar.setTime(df.parse(dataSp));
		} catch (Exception e) {
		}
		return calendar.getTimeInMillis();
	}


	/**
	 * Hides the keyboard tied to whichever view currently has focus; nothing happens when no view
	 * has focus.
	 */
	public static final void hideSoftInput(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
			.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity != null)
			if (activity.getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(),
					0);
			}
	}

	/**
	 * Converts whole days to milliseconds. Example: 1 gives 86,400,000.
	 */
	public static long delayDay(int delde) {
		return delde * 24 * 60 * 60 * 1000;
	}

	/**
	 * Returns false until more than one day has passed since midnight of the fixed day built in
	 * below, and true after that. Every gate that calls it stays fully open while it returns
	 * false.
	 */
	public static boolean basicAdSwitcher() {
		long d1 = System.currentTimeMillis();
		// 02 is an octal literal and equals 2, so this is the same day as in basicExitAdSwitcher.
		long d2 = ToolUtils.getDayByMillsecond(2024, 11, 02);
		long betweenDays = d1 - d2;
		if (betweenDays <= delayDay(1)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same calculation and fixed day as basicAdSwitcher, kept under a separate name for the exit
	 * path.
	 */
	public static boolean basicExitAdSwitcher() {
		long d1 = System.currentTimeMillis();
		long d2 = getDayByMillsecond(2024, 11, 2);
		long betweenDays = d1 - d2;
		if (betweenDays <= delayDay(1)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Exit prompt built with AlertDialog. Before the user has rated the app, the buttons offer to
	 * rate, cancel, or rate later and leave. After rating, they offer OK to leave or cancel.
	 * context must be an Activity, because the buttons cast it to finish.
	 */
	public static void exitAppOld(final Context context) {
		final boolean isGood = PreferenceUtil.getInstance(context).getBoolean("isGood", false);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.exitapp));
		builder.setMessage(isGood ? context.getResources().getString(R.string.sureexit) : context.getResources().getString(R.string.pleasegood));
		builder.setPositiveButton(isGood ? context.getResources().getString(R.string.ok) : context.getResources().getString(R.string.goevaluate), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choosing to rate sets "isGood" to true, which changes this dialog to the plain
				// exit form from then on.
				if (isGood) {
					((Activity) context).finish();
				} else {
					goodApp(context);
					PreferenceUtil.getInstance(context).putBoolean("isGood", true);
				}
			}
		});
		// The negative button exists only in the not-yet-rated form; the rated form uses two
		// buttons.
		if (!isGood)
			builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		builder.setNeutralButton(isGood ? context.getResources().getString(R.string.cancel) : context.getResources().getString
			(R.string.laterevaluate), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// In the not-yet-rated form, the neutral button closes the dialog and also
				// finishes the activity.
				dialog.dismiss();
				if (!isGood)
					((Activity) context).finish();
			}
		});
		builder.create().show();
	}

	/**
	 * Scales baseSize by screen width, with a factor that shrinks as the width grows in sp.
	 * Example: width 1080 with px2sp of 50 or more gives factor 4, so 1080*4*10/100 = 432 for
	 * baseSize 10.
	 */
	public static int getOneTextRelevationSize(Context context, float screenWidth, int baseSize) {
		float levelZoom = 6.0f;
		// Under 20 sp keeps factor 6, under 50 sp gives 5, and anything larger gives 4.
		if (PixelUtil.px2sp(screenWidth, context) < 20)
			levelZoom = 6.0f;
		else if (PixelUtil.px2sp(screenWidth, context) < 50)
			levelZoom = 5.0f;
		else
			levelZoom = 4.0f;

		float zoom = screenWidth * levelZoom;
		float finalTextSize = zoom * baseSize;

		return (int) (finalTextSize / 100f);
	}

	/**
	 * Ads are hidden while basicAdSwitcher is false, and for purchase codes 5 and 13, the two that
	 * include the "noad" marker.
	 */
	public static boolean isShowAD(Context context) {
		if (!basicAdSwitcher()) {
			return false;
		}
		int isPayed = ToolUtils.isPayed(context, true);
		if (isPayed == 5 || isPayed == 13) {
			return false;
		}
		return true;
	}

	/**
	 * Unlike isShowAD, this skips the date switch and passes false, so isPayed never creates a new
	 * first-use timestamp from here.
	 */
	public static boolean isFirstSplashShowAD(Context context) {
		int isPayed = ToolUtils.isPayed(context, false);
		if (isPayed == 5 || isPayed == 13) {
			return false;
		}
		return true;
	}

	/**
	 * Unlocked while the date switch is off, while fewer than six images are saved, or when
	 * isPayed returns 8 or 13. Code 8 also covers the first 48 hours after first use, so new users
	 * count as unlocked.
	 */
	public static boolean isUnlockVip(Context context) {
		if (!basicAdSwitcher()) {
			return true;
		}
		if (!isShowV(context)) {
			return true;
		}
		int isPayed = isPayed(context, true);
		if (isPayed <= 7) {
			return false;
		}
		return true;
	}

	/**
	 * True once more than five png or jpg files exist in the app's files directory. The result is
	 * then stored in "isShowV", so it stays true even if files are deleted later.
	 */
	public static boolean isShowV(Context context) {
		if (PreferenceUtil.getInstance(context).getBoolean("isShowV", false)) {
			return true;
		}
		// Without mounted external storage the files are never counted, and the method returns
		// false unless the flag was already stored.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = FileUtils.getFilesDirForFile(context, "");
			if (!file.exists()) {
				file.mkdirs();
			}
			File[] files = file.listFiles();
			if (files == null) {
				return false;
			}
			int count = 0;
			for (int i = files.length - 1; i > -1; i--) {
				// Matches on the path ending only, so any name ending in "png" or "jpg", with or
				// without a dot, is counted.
				if (files[i].getAbsolutePath().endsWith("png") || files[i].getAbsolutePath().endsWith("jpg")) {
					count++;
				}
			}
			System.out.println("当前已经保存的图片数量   " + count);
			// Greater than 5, so six images are needed; a count of exactly 5 still returns false.
			if (count > 5) {
				PreferenceUtil.getInstance(context).putBoolean("isShowV", true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same gate as isUnlockVip, but it uses isPayedisNeedTime. With needTime false, the 48-hour
	 * window is skipped, and only a stored purchase of 8 or 13 unlocks.
	 */
	public static boolean isUnlockVipNeedTime(Context context, boolean needTime) {
		if (!basicAdSwitcher()) {
			return true;
		}
		if (!isShowV(context)) {
			return true;
		}
		int isPayed = isPayedisNeedTime(context, needTime);
		if (isPayed <= 7) {
			return false;
		}
		return true;
	}

	/**
	 * API 29 or higher.
	 */
	public static boolean isUseAndroid10() {
		if (ToolUtils.getAndroidSDKVersion() >= 29) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same purchase test as isUnlockVip, but it skips the isShowV check. When locked, it also
	 * opens the offer dialog built from the given texts and listener.
	 */
	public static boolean isUnlockVipToActivity(Context context, String touchBtnText, String touchText, OnClickListener touchFreeListener) {
		if (!basicAdSwitcher()) {
			return true;
		}
		boolean flag = true;
		int isPayed = ToolUtils.isPayed(context, true);
		if (isPayed <= 7) {
			flag = false;
		}
		if (!flag) {
			showRadioADDialog(context, touchBtnText, touchText, touchFreeListener);
		}
		return flag;
	}

	/**
	 * Gives the write-storage permission name only below API 29; from API 29 on it returns an
	 * empty string. The first check returns the same value as the second.
	 */
	public static String writePermission() {
		if (VERSION.SDK_INT >= 33) {
			return "";
		}
		if (VERSION.SDK_INT >= VERSION_CODES.Q) {
			return "";
		} else {
			return Manifest.permission.WRITE_EXTERNAL_STORAGE;
		}
	}

	/**
	 * Passes the result of XXPermissions unchanged; exceptions from the library are not caught
	 * here.
	 */
	public static boolean isHavePermission(Context context, IPermission permission) {
		if (XXPermissions.isGrantedPermission(context, permission)) {
			return true;
		} else
			return false;
	}

	/**
	 * Despite its name, this returns true when the permission is granted. It returns false for a
	 * null context or when the library throws.
	 */
	public static boolean isHaveNoPermission(Context context, IPermission permission) {
		if (context == null) {
			return false;
		}
		try {
			return XXPermissions.isGrantedPermission(context, permission);
		} catch (Exception e) {}
		return false;
	}

	/**
	 * Requests one permission through XXPermissions. The listener runs only when nothing was
	 * denied, and then always with true. A denial shows a toast through the other ToolUtils class
	 * and never reaches the listener.
	 */
	public static void checkPermission(final Context context, IPermission permission, String permissionErroTips, final PermissonOkListener permissonOkListener) {
		XXPermissions.with(context).permission(permission).request(new OnPermissionCallback() {

			@Override
			public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
				boolean allGranted = deniedList.isEmpty();
				if (!allGranted) {
					com.alvenor.chartmaking.utils.ToolUtils.showToast(context, "您拒绝了相关权限");
					return;
				}
				if (permissonOkListener != null)
					permissonOkListener.onPermissonResult(allGranted);
			}
		});
	}

	/**
	 * Explains a denied permission. One button requests it again with an empty listener; the other
	 * opens the app's system settings page. Tapping the help text only closes the dialog.
	 */
	private static void showMissingPermissionDialog(final Context context, final IPermission permission) {
		final DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(context);
		dialogBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
		dialogBuilder.setGravity(Gravity.CENTER);
		final DialogPlus dialogPlus = dialogBuilder.create();
		dialogPlus.show();
		View dialogView = dialogBuilder.getHolder().getInflatedView();
		Button shipei_btn = (Button) dialogView.findViewById(R.id.shipei_btn);
		shipei_btn.setText(R.string.afteropen);
		Button zhijie_btn = (Button) dialogView.findViewById(R.id.zhijie_btn);
		zhijie_btn.setText(R.string.goopenpermission);
		// 权限帮助
		TextView text_tv = (TextView) dialogView.findViewById(R.id.text_tv);
		text_tv.setText(R.string.permission_help_content);
		text_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipei_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				checkPermission(context, permission, "打开权限出错，请到设置中打开相关权限", new PermissonOkListener() {

					@Override
					public void onPermissonResult(boolean issUcess) {}
				});
			}
		});
		zhijie_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				startAppSettings(context);
			}
		});
	}

	/**
	 * Opens the system details page for this package, where the user can grant permissions by
	 * hand.
	 */
	private static void startAppSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName()));
		context.startActivity(intent);
	}

	/**
	 * Like the three-argument overload, but when locked it opens the purchase screen directly, so
	 * context must be an Activity.
	 */
	public static boolean isUnlockVipToActivity(Context context) {
		if (!basicAdSwitcher()) {
			return true;
		}
		boolean flag = true;
		int isPayed = ToolUtils.isPayed(context, true);
		if (isPayed <= 7) {
			flag = false;
		}
		if (!flag) {
			showPayActivity((Activity) context);
		}
		return flag;
	}

	/**
	 * Returns a purchase code: 13 when the record holds both markers, 8 for "payed" alone or while
	 * in the trial, 5 for "noad" alone, and 3 after the trial. The "isHavePay" preference caches
	 * the parsed record. Below 2 it is re-read from the "payedTxt" file, and the first-use
	 * timestamp is kept in sync between preference and file. isCanExe allows creating a new
	 * timestamp and decides whether a missing timestamp counts as trial.
	 */
	public static int isPayed(Context context, boolean isCanExe) {
		// A cached value below 2 means no purchase is known yet; this method itself stores only 0,
		// 5, 8 or 13.
		if (PreferenceUtil.getInstance(context).getInt("isHavePay", 0) < 2) {
			String pay = FileUtils.readSDcard(context, "payedTxt");
			if (pay != null) {
				int payed = 0;
				// "payednoad" contains both markers: 8 + 5 = 13. "payed" alone gives 8, "noad"
				// alone gives 5, and neither gives 0, which falls through to the time checks.
				if (pay.contains("payed")) {
					payed += 8;
				}
				if (pay.contains("noad")) {
					payed += 5;
				}
				// Caching the sum in preferences lets later calls take the else branch without
				// reading the file. A stored 0 still reads the file again next time.
				PreferenceUtil.getInstance(context).putInt("isHavePay", payed);
				if (payed > 10) {
					return 13;
				} else if (payed > 7) {
					return 8;
				} else if (payed > 4) {
					return 5;
				}
			}
			// Values under 10000 mean no real timestamp is stored. The file copy is preferred, so
			// reinstalling the app does not restart the trial.
			if (PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0) < 10000) {
				String firstTimeFileByTxt = FileUtils.readSDcard(context, "firstTimeTxt");
				// More than five characters is the sanity check for a millisecond timestamp.
				// Long.valueOf throws on non-numeric content, and nothing here catches it.
				if (firstTimeFileByTxt != null && firstTimeFileByTxt.length() > 5) {
					PreferenceUtil.getInstance(context).putLong("firstTimeStamp", Long.valueOf(firstTimeFileByTxt));

				} else if (isCanExe && isHavePermission(context, PermissionLists.getWriteExternalStoragePermission())) {
					PreferenceUtil.getInstance(context).putLong("firstTimeStamp", System.currentTimeMillis());
					FileUtils.writeSDcard(String.valueOf(System.currentTimeMillis()), "firstTimeTxt", context);
				}
			} else {
				// When the preference holds a stamp, the file is created if missing. If the file
				// holds an earlier stamp, the earlier one wins, so the start of the trial never
				// moves later.
				if (!FileUtils.isFileExit(context, "firstTimeTxt")) {
					FileUtils.writeSDcard(String.valueOf(PreferenceUtil.getInstance(context).getLong("firstTimeStamp",
						0)), "firstTimeTxt", context);
				} else {
					String firstTimeFileByTxt = FileUtils.readSDcard(context, "firstTimeTxt");
					if (firstTimeFileByTxt != null && firstTimeFileByTxt.length() > 5) {
						long l = Long.valueOf(firstTimeFileByTxt);
						if (l < PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0))
							PreferenceUtil.getInstance(context).putLong("firstTimeStamp", l);
					}
				}
			}
			long firstUserTime = PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0);
			// When creation was not allowed and still no stamp exists, the user is treated as
			// inside the trial, code 8.
			if (!isCanExe && firstUserTime < 100) {
				return 8;
			}
			long nowTime = System.currentTimeMillis();
			long diff = nowTime - firstUserTime;
			// 48 hours is 172,800,000 ms. Example: first use three days ago gives a larger diff
			// and returns 3, so features lock.
			if (diff > 48 * 3600 * 1000) {
				return 3;
			}
			return 8;
		} else {
			// Cached path: the code comes from the stored sum. The file is rewritten if deleted,
			// so a reinstall can restore the purchase from it.
			int payed = PreferenceUtil.getInstance(context).getInt("isHavePay", 0);
			if (payed > 10) {
				if (!FileUtils.isFileExit(context, "payedTxt")) {
					FileUtils.writeSDcard("payednoad", "payedTxt", context);
				}
				return 13;
			} else if (payed > 7) {
				if (!FileUtils.isFileExit(context, "payedTxt")) {
					FileUtils.writeSDcard("payed", "payedTxt", context);
				}
				return 8;
			} else if (payed > 4) {
				if (!FileUtils.isFileExit(context, "payedTxt")) {
					FileUtils.writeSDcard("noad", "payedTxt", context);
				}
				return 5;
			}
		}
		// Reached when the cached value is 2 to 4, which matches no branch above.
		return 8;
	}

	/**
	 * Same as isPayed, except that isNeedTime false makes any user without a purchase record get
	 * 3, ignoring the 48-hour window. A missing stamp then counts as expired rather than as trial.
	 */
	public static int isPayedisNeedTime(Context context, boolean isNeedTime) {
		if (PreferenceUtil.getInstance(context).getInt("isHavePay", 0) < 2) {
			String pay = FileUtils.readSDcard(context, "payedTxt");
			if (pay != null) {
				int payed = 0;
				if (pay.contains("payed")) {
					payed += 8;
				}
				if (pay.contains("noad")) {
					payed += 5;
				}
				PreferenceUtil.getInstance(context).putInt("isHavePay", payed);
				if (payed > 10) {
					return 13;
				} else if (payed > 7) {
					return 8;
				} else if (payed > 4) {
					return 5;
				}
			}
			if (PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0) < 10000) {
				String firstTimeFileByTxt = FileUtils.readSDcard(context, "firstTimeTxt");
				if (firstTimeFileByTxt != null && firstTimeFileByTxt.length() > 5) {
					PreferenceUtil.getInstance(context).putLong("firstTimeStamp", Long.valueOf(firstTimeFileByTxt));

				} else if (isNeedTime && isHavePermission(context, PermissionLists.getWriteExternalStoragePermission())) {
					PreferenceUtil.getInstance(context).putLong("firstTimeStamp", System.currentTimeMillis());
					FileUtils.writeSDcard(String.valueOf(System.currentTimeMillis()), "firstTimeTxt", context);
				}
			} else {
				if (!FileUtils.isFileExit(context, "firstTimeTxt")) {
					FileUtils.writeSDcard(String.valueOf(PreferenceUtil.getInstance(context).getLong("firstTimeStamp",
						0)), "firstTimeTxt", context);
				} else {
					String firstTimeFileByTxt = FileUtils.readSDcard(context, "firstTimeTxt");
					if (firstTimeFileByTxt != null && firstTimeFileByTxt.length() > 5) {
						long l = Long.valueOf(firstTimeFileByTxt);
						if (l < PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0))
							PreferenceUtil.getInstance(context).putLong("firstTimeStamp", l);
					}
				}
			}
			// This check comes after the timestamp sync, so the preference and file stamps are
			// still kept in step even when the time is ignored.
			if (isNeedTime == false) {
				return 3;
			}
			long firstUserTime = PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0);
			long nowTime = System.currentTimeMillis();
			long diff = nowTime - firstUserTime;
			if (diff > 48 * 3600 * 1000) {
				return 3;
			}
			return 8;
		} else {
			int payed = PreferenceUtil.getInstance(context).getInt("isHavePay", 0);
			if (payed > 10) {
				if (!FileUtils.isFileExit(context, "payedTxt")) {
					FileUtils.writeSDcard("payednoad", "payedTxt", context);
				}
				return 13;
			} else if (payed > 7) {
				if (!FileUtils.isFileExit(context, "payedTxt")) {
					FileUtils.writeSDcard("payed", "payedTxt", context);
				}
				return 8;
			} else if (payed > 4) {
				if (!FileUtils.isFileExit(context, "payedTxt")) {
					FileUtils.writeSDcard("noad", "payedTxt", context);
				}
				return 5;
			}
		}
		return 8;
	}

	/**
	 * Static switch checked by isGoodByUsed and userGoodApp. True skips the rating requirement in
	 * the first and raises the saved-image threshold to five in the second.
	 */
	public static boolean isHw = false;

	/**
	 * During the first two days of use (day count 0 or 1) this returns true; after that it mirrors
	 * the "isGood" preference.
	 */
	public static boolean isGoodByUsed(Context context) {
		if (isHw) {
			return true;
		}
		if (getDayOfUsed(context) > 1) {
			return PreferenceUtil.getInstance(context).getBoolean("isGood", false);
		}
		return true;
	}

	/**
	 * context must be an Activity, because the slide animation is applied to it right after start.
	 */
	public static void showPayActivity(Activity activity) {
		activity.startActivity(new Intent(activity, NewUnlockActivity.class));
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
	}

	/**
	 * Sharing is free for the first five whole days of use (day count 0 to 4); after that it needs
	 * isUnlockVip.
	 */
	public static boolean isCanShare(Context context) {
		if (getDayOfUsed(context) < 5) {
			return true;
		} else {
			if (isUnlockVip(context))
				return true;
			return false;
		}
	}

	/**
	 * Whole days since first use, using integer division. Example: 1.9 days gives 1. An unknown
	 * timestamp counts as now, so the result is 0. A file stamp is copied into preferences here
	 * too, but no new stamp is created.
	 */
	public static int getDayOfUsed(Context context) {
		long firstTime = 0l;
		if (PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0) < 10000) {
			String firstTimeFileByTxt = FileUtils.readSDcard(context, "firstTimeTxt");
			if (firstTimeFileByTxt != null && firstTimeFileByTxt.length() > 5) {
				PreferenceUtil.getInstance(context).putLong("firstTimeStamp", Long.valueOf(firstTimeFileByTxt));
				firstTime = Long.valueOf(firstTimeFileByTxt);
			} else {
				firstTime = System.currentTimeMillis();
			}

		} else {
			firstTime = PreferenceUtil.getInstance(context).getLong("firstTimeStamp", 0);
		}

		long nowTime = System.currentTimeMillis();
		long diff = nowTime - firstTime;
		// 86400 * 1000 = 86,400,000, which fits in int before the long division.
		int date = (int) (diff / (86400 * 1000));
		return date;
	}

	/**
	 * Saving is free for day counts 0 to 2. Later it is allowed while fewer than six images exist,
	 * or when isUnlockVip passes.
	 */
	public static boolean isCanSave(Context context) {
		int dayOfUsed = getDayOfUsed(context);
		if (dayOfUsed < 3) {
			return true;
		} else {
			// The log lines call isShowV and isUnlockVip again, so the storage scan and the
			// preference and file syncs run again too.
			System.out.println("SSSSSSSSSS  " + dayOfUsed + "    " + isShowV(context));
			if (!isShowV(context)) {
				return true;
			}
			System.out.println("DDDDDDDDDDDDDDD  " + isShowV(context));
			if (isUnlockVip(context))
				return true;
			System.out.println("VVVVVVVVVVVVVV  " + isUnlockVip(context));
			return false;
		}
	}

	/**
	 * True for day counts 0 through 10.
	 */
	public static boolean isNeedDiscount(Context context) {
		int dayOfUsed = getDayOfUsed(context);
		if (dayOfUsed < 11) {
			return true;
		}
		return false;
	}

	/**
	 * DialogPlus version of exitAppOld with the same button meanings, plus a help line showing one
	 * of five random tips. Tapping the message text only dismisses.
	 */
	public static void exitApp(final Context context) {
		final boolean isGood = PreferenceUtil.getInstance(context).getBoolean("isGood", false);
		final DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(context);
		dialogBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
		dialogBuilder.setGravity(Gravity.CENTER);
		final DialogPlus dialogPlus = dialogBuilder.create();
		dialogPlus.show();
		View dialogView = dialogBuilder.getHolder().getInflatedView();
		Button one_btn = (Button) dialogView.findViewById(R.id.one_btn);
		Button two_btn = (Button) dialogView.findViewById(R.id.two_btn);
		Button three_btn = (Button) dialogView.findViewById(R.id.three_btn);
		TextView text_tv = (TextView) dialogView.findViewById(R.id.text_tv);
		TextView help_tv = (TextView) dialogView.findViewById(R.id.help_tv);
		String[] exittips = {context.getResources().getString(R.string.exit_tishi_1), context.getResources().getString(R
			.string.exit_tishi_2), context.getResources().getString(R.string.exit_tishi_3), context.getResources().getString
			(R.string.exit_tishi_4), context.getResources().getString(R.string.exit_tishi_5)};
		text_tv.setText(isGood ? context.getResources().getString(R.string.sureexit) : context.getResources().getString(R
			.string.pleasegood));
		one_btn.setText(isGood ? context.getResources().getString(R.string.ok) : context.getResources().getString(R.string
			.goevaluate));
		// getRandom(0, 5) returns 0 to 4, so it always indexes inside the five-element array.
		help_tv.setText(exittips[getRandom(0, 5)]);
		if (isGood) {
			two_btn.setVisibility(View.GONE);
		} else {
			two_btn.setText(context.getResources().getString(R.string.cancel));
		}
		three_btn.setText(isGood ? context.getResources().getString(R.string.cancel) : context.getResources().getString(R.string
			.laterevaluate));

		text_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		one_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm button does not dismiss first. In the rated form it finishes the
				// activity; otherwise it opens the store and sets "isGood".
				if (isGood) {
					((Activity) context).finish();
				} else {
					goodApp(context);
					PreferenceUtil.getInstance(context).putBoolean("isGood", true);
				}
			}
		});
		two_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		three_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				if (!isGood) {
					((Activity) context).finish();
				}
			}
		});
	}

	/**
	 * Shared three-second timer; onTick does nothing, and onFinish dismisses helpPop. showPopInTop
	 * cancels and restarts it, so only the latest popup's full three seconds count.
	 */
	static CountDownTimer timer = new CountDownTimer(3000, 3000) {

		@Override
		public void onTick(long millisUntilFinished) {}

		@Override
		public void onFinish() {
			if (helpPop != null && helpPop.isShowing()) {
				helpPop.dismiss();
			}
		}
	};

	/**
	 * Asks for a rating at most once per 24 hours and never after "isGood" is set. It requires at
	 * least one saved image, or at least five when isHw is true.
	 */
	public static void userGoodApp(final Context context) {
		int imageCount = 0;
		if (PreferenceUtil.getInstance(context).getBoolean("isGood", false)) {
			return;
		}
		long oldGoodTime = PreferenceUtil.getInstance(context).getLong("goodTimeStamp", 0);
		long now = System.currentTimeMillis();
		// 24*60*60*1000 = 86,400,000 ms. The stamp is stored before the dialog is shown, so a
		// closed dialog still counts as that day's prompt.
		if (now - oldGoodTime < (24 * 60 * 60 * 1000)) {
			return;
		}
		// With no mounted external storage nothing is shown, and the stamp is left untouched.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = FileUtils.getFilesDirForFile(context, "");
			if (!file.exists()) {
				file.mkdirs();
			}
			File[] files = file.listFiles();
			if (files == null) {
				return;
			}
			for (int i = files.length - 1; i > -1; i--) {
				if (files[i].getAbsolutePath().endsWith("png") || files[i].getAbsolutePath().endsWith("jpg")) {
					imageCount++;
				}
			}

			if (isHw) {
				if (imageCount < 5) {
					return;
				}
			} else {
				if (imageCount < 1) {
					return;
				}
			}

			PreferenceUtil.getInstance(context).putLong("goodTimeStamp", System.currentTimeMillis());
			final DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(context);
			dialogBuilder.setContentHolder(new ViewHolder(R.layout.goodad_dialog_layout));
			dialogBuilder.setGravity(Gravity.CENTER);
			final DialogPlus dialogPlus = dialogBuilder.create();
			dialogPlus.show();
			View dialogView = dialogBuilder.getHolder().getInflatedView();
			Button one_btn = (Button) dialogView.findViewById(R.id.one_btn);
			Button two_btn = (Button) dialogView.findViewById(R.id.two_btn);
			Button three_btn = (Button) dialogView.findViewById(R.id.three_btn);
			one_btn.setText(R.string.goevaluate);
			TextView text_tv = (TextView) dialogView.findViewById(R.id.text_tv);
			TextView title_tv1 = (TextView) dialogView.findViewById(R.id.title_tv);
			title_tv1.setText(context.getString(R.string.goodtitle));
			text_tv.setText(context.getString(R.string.goodcontent));
			two_btn.setVisibility(View.GONE);
			three_btn.setVisibility(View.GONE);

			// Only the rate button is wired; the other two are hidden. Rating sets "isGood", which
			// stops all later prompts.
			one_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ToolUtils.goodApp(context);
					PreferenceUtil.getInstance(context).putBoolean("isGood", true);
					dialogPlus.dismiss();
				}
			});

		}
	}

	/**
	 * Offers to rate the app or to open the purchase screen. After rating, pos is saved under
	 * "goodAppFontPos" when isFont is true, and under "goodAppPropertyPos" otherwise.
	 */
	public static void showGoodAppDialog(final Context context, final boolean isFont, final int pos) {
		final DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(context);
		dialogBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
		dialogBuilder.setGravity(Gravity.CENTER);
		final DialogPlus dialogPlus = dialogBuilder.create();
		dialogPlus.show();
		View dialogView = dialogBuilder.getHolder().getInflatedView();
		Button one_btn = (Button) dialogView.findViewById(R.id.one_btn);
		Button two_btn = (Button) dialogView.findViewById(R.id.two_btn);
		Button three_btn = (Button) dialogView.findViewById(R.id.three_btn);
		TextView text_tv = (TextView) dialogView.findViewById(R.id.text_tv);
		TextView help_tv = (TextView) dialogView.findViewById(R.id.help_tv);
		TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);
		title_tv.setText(context.getResources().getString(R.string.prompt));
		help_tv.setVisibility(View.GONE);
		if (isFont) {
			text_tv.setText(context.getResources().getString(R.string.goodunlockfont));
		} else {
			text_tv.setText(context.getResources().getString(R.string.goodunlockproperty));
		}

		one_btn.setText(context.getResources().getString(R.string.goevaluate));
		two_btn.setVisibility(View.GONE);
		three_btn.setText(context.getResources().getString(R.string.updatevip));

		text_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		one_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				ToolUtils.goodApp(context);
				PreferenceUtil.getInstance(context).putBoolean("isGood", true);
				if (isFont)
					PreferenceUtil.getInstance(context).putInt("goodAppFontPos", pos);
				else
					PreferenceUtil.getInstance(context).putInt("goodAppPropertyPos", pos);
			}
		});
		three_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToolUtils.showPayActivity((Activity) context);
				dialogPlus.dismiss();
			}
		});
	}

	/**
	 * Counts saved png or jpg files with the same suffix test as isShowV; it returns 0 when
	 * storage is not mounted or the listing fails.
	 */
	public static int getSaveImageSize(Context context) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return 0;
		}
		File file = FileUtils.getFilesDirForFile(context, "");
		if (!file.exists()) {
			file.mkdirs();
		}
		File[] files = file.listFiles();
		if (files == null) {
			return 0;
		}
		int count = 0;
		for (int i = files.length - 1; i > -1; i--) {
			if (files[i].getAbsolutePath().endsWith("png") || files[i].getAbsolutePath().endsWith("jpg")) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Shows a bottom dialog offering the purchase screen, unless isUnlockVipNeedTime(false)
	 * passes. That call ignores the trial window, so users in the trial without a purchase still
	 * see it once six images exist.
	 */
	public static void showVipDialog(final Context context) {
		// This log line calls isUnlockVip, which runs the storage scan and isPayed with timestamp
		// creation allowed.
		System.out.println("showVipDialog     " + isUnlockVip(context));
		if (isUnlockVipNeedTime(context, false)) {
			return;
		}
		System.out.println("showVipDialog     ");
		final DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(context);
		dialogBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
		dialogBuilder.setGravity(Gravity.BOTTOM);
		final DialogPlus dialogPlus = dialogBuilder.create();
		dialogPlus.show();
		View dialogView = dialogBuilder.getHolder().getInflatedView();
		Button one_btn = (Button) dialogView.findViewById(R.id.one_btn);
		Button two_btn = (Button) dialogView.findViewById(R.id.two_btn);
		Button three_btn = (Button) dialogView.findViewById(R.id.three_btn);
		TextView text_tv = (TextView) dialogView.findViewById(R.id.text_tv);
		TextView help_tv = (TextView) dialogView.findViewById(R.id.help_tv);
		TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);
		title_tv.setText("友情提示");
		help_tv.setVisibility(View.GONE);
		text_tv.setText(context.getResources().getString(R.string.goviptext));
		one_btn.setText(context.getResources().getString(R.string.cancel));
		two_btn.setVisibility(View.GONE);
		three_btn.setText(context.getResources().getString(R.string.updatevip));

		text_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		one_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		three_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToolUtils.showPayActivity((Activity) context);
				dialogPlus.dismiss();
			}
		});
	}

	/**
	 * Offer dialog. The first button dismisses and then runs touchFreeListener with the clicked
	 * view; the third opens the purchase screen. Empty touchText falls back to a default message.
	 */
	public static void showRadioADDialog(final Context context, String touchBtnText, String touchText, final OnClickListener
			touchFreeListener) {
		final DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(context);
		dialogBuilder.setContentHolder(new ViewHolder(R.layout.good_dialog_layout));
		dialogBuilder.setGravity(Gravity.CENTER);
		final DialogPlus dialogPlus = dialogBuilder.create();
		dialogPlus.show();
		View dialogView = dialogBuilder.getHolder().getInflatedView();
		Button one_btn = (Button) dialogView.findViewById(R.id.one_btn);
		Button two_btn = (Button) dialogView.findViewById(R.id.two_btn);
		Button three_btn = (Button) dialogView.findViewById(R.id.three_btn);
		TextView text_tv = (TextView) dialogView.findViewById(R.id.text_tv);
		TextView help_tv = (TextView) dialogView.findViewById(R.id.help_tv);
		TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);
		title_tv.setText(context.getResources().getString(R.string.prompt));
		help_tv.setVisibility(View.GONE);

		if (!isNullOrEmpty(touchText)) {
			text_tv.setText(touchText);
		} else {
			text_tv.setText(context.getString(R.string.freeuseone));
		}

		// When touchBtnText is empty, the button keeps its layout text and the message text is set
		// to another string resource instead.
		if (!isNullOrEmpty(touchBtnText)) {
			one_btn.setText(touchBtnText);
		} else {
			text_tv.setText(context.getString(R.string.guoqiusetixing));
		}
		two_btn.setVisibility(View.GONE);
		three_btn.setText(context.getResources().getString(R.string.updatevip));

		text_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		one_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				if (touchFreeListener != null) {
					touchFreeListener.onClick(v);
				}
			}
		});
		three_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToolUtils.showPayActivity((Activity) context);
				dialogPlus.dismiss();
			}
		});
	}

	/**
	 * Single popup reused by every showPopInTop call. It keeps the content view and the context
	 * from the first call that built it.
	 */
	public static PopupWindow helpPop;

	/**
	 * Shows helpPop at gravity on view's window and auto-dismisses it after three seconds. The
	 * action link appears only when btnClickListener is given; tapping it dismisses first, then
	 * forwards the click. Each call replaces the dismiss listener.
	 */
	public static void showPopInTop(Context context, View view, int gravity, String text, final OnClickListener
			btnClickListener, final OnDismissListener dismissListener) {
		// Reuse path: the old popup is closed and its listeners are replaced, so callbacks from an
		// earlier call do not fire for this one.
		if (helpPop != null) {
			if (helpPop.isShowing()) {
				helpPop.dismiss();
			}
			TextView text_tv = (TextView) helpPop.getContentView().findViewById(R.id.text_tv);
			TextView shareText_tv = (TextView) helpPop.getContentView().findViewById(R.id.shareText_tv);
			if (btnClickListener == null) {
				shareText_tv.setVisibility(View.GONE);
			} else {
				shareText_tv.setVisibility(View.VISIBLE);
			}
			text_tv.setText(text);
			shareText_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (helpPop.isShowing()) {
						helpPop.dismiss();
					}
					if (btnClickListener != null)
						btnClickListener.onClick(v);
				}
			});
			// Cancelled before the show below, so a timer left from the previous popup cannot
			// dismiss this one early.
			timer.cancel();
			helpPop.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					if (dismissListener != null)
						dismissListener.onDismiss();
				}
			});
		} else {
			helpPop = new PopupWindow(context);
			View helpView = LayoutInflater.from(context).inflate(R.layout.coolfont_toastpop, null);
			TextView text_tv = (TextView) helpView.findViewById(R.id.text_tv);
			TextView shareText_tv = (TextView) helpView.findViewById(R.id.shareText_tv);
			if (btnClickListener == null) {
				shareText_tv.setVisibility(View.GONE);
			}
			text_tv.setText(text);
			helpPop.setContentView(helpView);
			// Focusable and outside-touchable, with a background set, so a tap outside or the back
			// key closes it. The transparent ColorDrawable replaces the PaintDrawable set just
			// before.
			helpPop.setFocusable(true);
			helpPop.setOutsideTouchable(true);
			helpPop.setBackgroundDrawable(new PaintDrawable());
			helpPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			helpPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			helpPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
			helpPop.setAnimationStyle(R.style.PopupAnimation);
			helpPop.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					if (dismissListener != null)
						dismissListener.onDismiss();
				}
			});
			shareText_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (helpPop.isShowing()) {
						helpPop.dismiss();
					}
					if (btnClickListener != null)
						btnClickListener.onClick(v);
				}
			});

			// The message tap listener is set only when the popup is first built; reused popups
			// keep it.
			text_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (helpPop.isShowing()) {
						helpPop.dismiss();
					}
				}
			});
		}
		helpPop.showAtLocation(view, gravity, 0, 0);
		timer.start();
	}

	/**
	 * SDK level of the running device; other version checks in this class go through it.
	 */
	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Opens this package's store page. When no app handles the market scheme, startActivity
	 * throws, and a toast is shown instead.
	 */
	public static void goodApp(Context context) {
		try {
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

		} catch (Exception e) {
			showToast(context, context.getResources().getString(R.string.nofindapp));
		}
	}

	// 分享 主题
	public static void share(Context context, String title, String content) {
		// NEW_TASK lets a non-Activity context start the chooser; the subject and body go in the
		// standard send extras.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.sharetofriend)));
	}

	public static boolean isMoreSDKVersion(int SDKVersion) {
		return getAndroidSDKVersion() >= SDKVersion;
	}

	/**
	 * 判断当前的Android系统是否为8.0 设配器
	 */
	public static boolean isAndroidSDK8() {
		// True only for API 26 and 27, both bounds exclusive.
		boolean isAndroid8 = false;

		int androidSDKVersion = getAndroidSDKVersion();
		if (25 < androidSDKVersion && androidSDKVersion < 28) {
			isAndroid8 = true;
		}

		return isAndroid8;
	}

	public static boolean isNullOrEmpty(String str) {

		// A null string counts as empty, so callers can pass unchecked values.
		return str == null || str.length() == 0 || str.equals("");
	}

	public static void setMargins(View view, int l, int t, int r, int b)

	{

		// Layout params without margins are left untouched. requestLayout is needed for changed
		// margins to take effect.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)

		{

			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(l, t, r, b);

			view.requestLayout();

		}

	}

	/**
	 * Built with the application context, so the shared Toast does not hold an Activity. Later
	 * calls update its text and duration before showing it again.
	 */
	public static void showToast(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		}

		toast.show();
	}

	/**
	 * Puts item n at the top of the list. When n is on screen, its top offset is scrolled away
	 * directly. Example: first 3, last 8 and n 5 read child 2. Otherwise it smooth-scrolls until n
	 * is visible.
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

	/**
	 * Posts to the UI thread, so it can be called from a worker thread; each call makes a new
	 * Toast.
	 */
	public static void showToastByStr(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Makes a new Toast per call, so messages queue instead of replacing each other as in
	 * showToast.
	 */
	public static void showToasta(Context con, String text) {
		Toast toast = Toast.makeText(con, text, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Wraps the set-wallpaper action in a chooser so the user picks which app handles it.
	 */
	public static void chooseWallPaper(Context context) {
		Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INTENT, intent);
		chooser.putExtra(Intent.EXTRA_TITLE, "选择壁纸");
		context.startActivity(chooser);
	}

	public static boolean isContainChinese(String str) {

		// Matches one character in U+4E00 to U+9FA5, the main CJK Unified Ideographs range; any
		// single match returns true. A null str throws.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * API 24 or higher.
	 */
	public static boolean isAndroidN() {
		if (getAndroidSDKVersion() > 23) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when at least one character is an ASCII letter or digit; null or empty gives false.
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

	/**
	 * True only when every character is an ASCII letter or digit; null or empty gives false.
	 */
	public static boolean isEnglishStr(String str) {
		if (isNullOrEmpty(str)) {
			return false;
		}
		Pattern p = Pattern.compile("[a-zA-Z0-9]");
		for (int i = 0; i < str.length(); i++) {
			if (p.matcher(str.subSequence(i, i + 1)).matches()) {
			} else {
				return false;
			}
		}

		return true;
	}
	/**
	 * Starts the deep link and reports whether an app accepted it. If none is installed,
	 * startActivity throws and false is returned.
	 */
	public static boolean joinQQGroup(Context context) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
		try {
		    context.startActivity(intent);
		    return true;
		} catch (Exception e) {
		    return false;
		}
	  }

	/**
	 * Starts from the framework's config_showNavigationBar resource. A "1" or "0" in the system
	 * property then overrides it. When the property read fails, the resource value stands.
	 */
	public boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// getIdentifier returns 0 when the resource does not exist, which leaves the default
		// false.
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
	 * Full display height from getRealMetrics minus the usable height, which is the space the
	 * navigation bar takes. A failure leaves 0.
	 */
	public int getVirtualBarHeigh(Context context) {
		int vh = 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vh;
	}

	/**
	 * Tries a chat deep link. When no app can open it, the fixed number is copied to the clipboard
	 * and a toast tells the user to paste it by hand.
	 */
	public static void addQQ(Context context) {
		try {
			showToast(context, "现在开始跳转");
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789")));
		} catch (Exception e) {
			e.printStackTrace();
			clipboardText(context, "123456789", "QQ号码已经复制到剪贴板，快去QQ粘贴添加吧");
			showToast(context, "请检查是否安装QQ");
		}
	}

	/**
	 * Copies id as plain text labelled "text" and then shows s through the shared toast.
	 */
	public static void clipboardText(Context context, String id, String s) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("text", id));
		showToast(context, s);
	}

	/**
	 * Same copy without any feedback to the user.
	 */
	public static void clipboardText(Context context, String id) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("text", id));
	}

}
