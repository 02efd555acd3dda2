/*
 * Computes hex fingerprints of the app's own signing certificates, and opens fixed profile pages
 * in other apps through custom-scheme URIs. getSignInfo reads the signatures from PackageManager
 * through getSignatures and hashes each one with getSignatureByteString. It caches the list per
 * digest name in mSignMap, and getSha1 takes the first SHA1 entry from it. Each jump or open
 * method fires one ACTION_VIEW intent and reports a failure with a toast through ToolUtils.
 */
package com.alvenor.chartmaking.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class AppSigning {
    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA1";
    public static final String SHA256 = "SHA256";

    /**
     * Keyed only by digest name, not by package or context: once a list is stored for a name,
     * later calls return that same list object, even when it is empty.
     */
    private static HashMap<String, ArrayList<String>> mSignMap = new HashMap<String, ArrayList<String>>();

    /**
     * Returns one fingerprint per signature, or null when context, type or the package name is
     * null. An exception during lookup or hashing ends the loop early, and the list built so far
     * is still cached and returned. A type other than the three constants adds an "error!" entry
     * for each signature.
     */
    public static ArrayList<String> getSignInfo(Context context, String type) {
        if (context == null || type == null)
            return null;
        String pkgName = context.getPackageName();
        if (pkgName == null)
            return null;

        if (mSignMap.get(type) != null)
            return mSignMap.get(type);

        ArrayList<String> signList = new ArrayList<String>();

        Signature[] signatures;
        try {
            signatures = getSignatures(context, pkgName);

            for (Signature signature : signatures) {
                String text = "error!";
                if (MD5.equals(type))
                    text = getSignatureByteString(signature, MD5);
                else if (SHA1.equals(type))
                    text = getSignatureByteString(signature, SHA1);
                else if (SHA256.equals(type))
                    text = getSignatureByteString(signature, SHA256);
                signList.add(text);
            }
        } catch (Exception e) {
        }

        mSignMap.put(type, signList);
        return signList;
    }

    /**
     * Returns an empty string when no SHA1 fingerprint is available; otherwise the first
     * signature's fingerprint, in colon-separated uppercase form.
     */
    public static String getSha1(Context context) {
        ArrayList<String> list = getSignInfo(context, AppSigning.SHA1);
        if (list == null || list.size() == 0)
            return "";
        else
            return list.get(0);
    }

    /**
     * Returns null when the package lookup throws; GET_SIGNATURES is the flag that fills
     * PackageInfo.signatures.
     */
    private static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo pkgInfo;
        try {
            PackageManager pkgMgr = context.getPackageManager();
            pkgInfo = pkgMgr.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }

        return pkgInfo.signatures;
    }

    /**
     * Hashes the certificate bytes and returns lowercase hex with no separators, or "error!" when
     * MessageDigest.getInstance throws for the algorithm.
     */
    private static String getSignatureString(Signature sig, String algorithm) {
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);

                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // OR-ing with 0x100 forces a three-digit hex string, so substring(1, 3) keeps
                    // the leading zero: byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 masks to
                    // 0xFF, gives 0x1FF, "1ff", then "ff".
                    sb.append((Integer.toHexString((digestByte & 0xFF) | 0x100)).substring(1, 3));
                }

                fingerprint = sb.toString();

            }
        } catch (Exception e) {
        }
        return fingerprint;
    }

    private static String getSignatureByteString(Signature sig, String algorithm) {
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);

                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // Uses the same zero-padding step as getSignatureString, upper-cased, with a
                    // colon after each byte.
                    sb.append((Integer.toHexString((digestByte & 0xFF) | 0x100)).substring(1, 3).toUpperCase());
                    sb.append(":");
                }

                // Drops the trailing colon: bytes 0x0A and 0xFF build "0A:FF:", which becomes
                // "0A:FF".
                fingerprint = sb.substring(0, sb.length() - 1).toString();

            }
        } catch (Exception e) {
        }
        return fingerprint;
    }

    /**
     * Opens a fixed profile URI in whatever app is registered for its scheme.
     * ActivityNotFoundException is raised when no installed app handles the scheme, and shows an
     * install prompt. Any other exception shows a generic failure toast and prints the stack
     * trace.
     */
    public static void jumpToDouYin(Context context) {
        try {
            //这里输入想要展示的抖音用户的id。
            Uri uri = Uri.parse("snssdk1128://user/profile/100000000001?refer=web&gd_label=click_wap_profile_follow&type=need_follow&needlaunchlog=1");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setFlags replaces all flags and leaves only FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, so
            // the opened screen stays out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToolUtils.showToast(context, "请确保手机已经下载了抖音");
        } catch (Exception e) {
            ToolUtils.showToast(context, "跳转失败，请加入官方群联系开发者");
            e.printStackTrace();
        }

    }

    /**
     * Follows the same pattern as the method above, with a different scheme and profile URI.
     */
    public static void jumpToTouTiao(Context context) {
        try {
            //这里输入想要展示的今日头条用户的id。
            Uri uri = Uri.parse("snssdk143://profile?uid=1000000000000001&source=WXShareNew&refer=header&_t=1615014960809");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToolUtils.showToast(context, "请确保手机已经下载了今日头条");
        } catch (Exception e) {
            ToolUtils.showToast(context, "跳转失败，请加入官方群联系开发者");
            e.printStackTrace();
        }

    }

    /**
     * Same pattern again, with its own scheme and profile URI.
     */
    public static void jumpToKuaiShou(Context context) {
        try {
            //这里输入想要展示的快手用户的id。
            Uri uri = Uri.parse("kwai://profile/100000001");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToolUtils.showToast(context, "请确保手机已经下载了快手");
        } catch (Exception e) {
            ToolUtils.showToast(context, "跳转失败，请加入官方群联系开发者");
            e.printStackTrace();
        }

    }

    /**
     * Returns at once for a null activity, then follows the same pattern through the activity's
     * own startActivity.
     */
    public static void openWeiBo(final Activity mActivity) {
        if (mActivity == null) return;
        try {
            Uri uri = Uri.parse("sinaweibo://userinfo?uid=1000000001");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToolUtils.showToast(mActivity, "请确保手机已经安装了新浪微博");
        } catch (Exception e) {
            ToolUtils.showToast(mActivity, "跳转失败，请加入官方群联系开发者");
            e.printStackTrace();
        }

    }

}
