/*
 * Stand-in for the WeChat share helper, which shares through WeChat's open SDK (an outside share
 * service that is not served here). It always reports that the SDK share did not happen, so every
 * caller takes its own fallback: the system share intent aimed at WeChat, or the system chooser.
 */
package com.share.cool;

import android.content.Context;

public class ShareToWechat {
    private static ShareToWechat instance;

    public static synchronized ShareToWechat getInstance(Context context) {
        if (instance == null) {
            instance = new ShareToWechat();
        }
        return instance;
    }

    /** Shares text to a chat (toFriends false) or to Moments (true); false: not shared. */
    public boolean shareToWXByText(String text, boolean toFriends) {
        return false;
    }

    /** Shares a picture with its title, text and link to a chat; false: not shared. */
    public boolean shareToWXByImg(String title, String text, String imgPath, String url) {
        return false;
    }

    /** Shares a picture with its title, text and link to Moments; false: not shared. */
    public boolean shareToWXFreindsByImg(String title, String text, String imgPath, String url) {
        return false;
    }
}
