/*
 * Posts a PNG file to a cutout service through one shared OkHttp client and saves the response
 * bytes; the service address comes from the preference under KEY_SERVICE_URL, falling back to a
 * string resource.
 */
package com.talviria.app.beautifulwords.cutout;

import android.app.Activity;
import android.util.Log;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 抠图服务的调用：同步执行，须在工作线程里调用。 */
public class HttpUtil {
    private static final String TAG = "cutout.HttpUtil";
    /** 覆盖 R.string.cutout_service_url 的偏好键。 */
    public static final String KEY_SERVICE_URL = "cutoutServiceUrl";
    /**
     * One client serves all calls, allowing 10 seconds to connect and 60 to read the response.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    /** 把 inPath 的 PNG 发给抠图服务，返回的 PNG（背景透明）写到 outPath；失败时不写 outPath，只记日志。 */
    public static void getCutoutImg(Activity activity, String inPath, String outPath) {
        String url = PreferenceUtil.getInstance(activity).getString(KEY_SERVICE_URL,
                activity.getString(R.string.cutout_service_url));
        // A null path, a missing file or a directory ends here with a log entry and no request.
        if (inPath == null || !new File(inPath).isFile()) {
            Log.e(TAG, "no picture to send: " + inPath);
            return;
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.get("image/png"), new File(inPath))).build();
        try (Response response = client.newCall(request).execute()) {
            // The body is read fully into memory before the status is checked; an error status, a
            // missing body or an empty body all count as failure.
            byte[] body = response.body() == null ? null : response.body().bytes();
            if (!response.isSuccessful() || body == null || body.length == 0) {
                Log.e(TAG, "cutout failed: HTTP " + response.code() + " from " + url);
                return;
            }
            // 先写临时文件再改名，失败时 outPath 保持未写
            File out = new File(outPath);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            File part = new File(outPath + ".part");
            try (OutputStream os = new FileOutputStream(part)) {
                os.write(body);
            }
            // If the rename fails the temporary file is deleted and only a log entry remains, so
            // callers learn of success only by checking that outPath exists.
            if (!part.renameTo(out)) {
                part.delete();
                Log.e(TAG, "cannot write " + outPath);
            }
        } catch (Exception e) {
            // Network errors, timeouts and write errors all end here with a log entry; the caller
            // never sees an exception.
            Log.e(TAG, "cutout failed: " + url, e);
        }
    }
}
