/*
 * Extracts font files from a downloaded .zip into an output path prefix on an AsyncTask and
 * reports start, progress, failure and completion through an OnDownloadListener. unzip() stores
 * the context and listener in static fields, then starts the nested task. The task copies each
 * .ttf or .otf entry, renaming fonts when a naming prefix is given. It rejects entries that would
 * land outside the output folder. When every entry is copied, it deletes the source archive.
 */
package com.talviria.app.internetfont;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.internetfont.DownloadTask.OnDownloadListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * 类注释
 * <p>
 * 此类用于：解压下载的字体压缩包
 */


public class ZipUtils {

    /**
     * Overwritten on each unzip call.
     */
    private static Context mContext;
    /**
     * Static, so each unzip call replaces the listener that an earlier, still-running task reports
     * to.
     */
    private static OnDownloadListener myDownloadListener;

    /**
     *
     * @param context                   Context 对象
     * @param listener                  下载的回调接口
     * @param srcFile                   源文件，后缀必须为 .zip
     * @param fileName                  解压输出的路径前缀
     * @param downloadFileSize          下载文件的大小（未使用）
     * @param decompressed              解压后字体文件的命名前缀
     */
    public static void unzip(Context context,OnDownloadListener listener,String srcFile,String fileName,long downloadFileSize,String decompressed){
		mContext   =  context;
        myDownloadListener = listener;
        // This is the nested AsyncTask below, not the HTTP DownloadTask; its arguments arrive in
        // doInBackground as strings[0..2] in this order.
        new DownloadTask().execute(srcFile,fileName,decompressed);
    }


    private static class DownloadTask extends AsyncTask<String,Integer,Void>{
        private String srcFile ;
        private String destFile;

        /**
         * Written on the main thread in onProgressUpdate and passed to the next progress
         * calculation.
         */
        private int currentProgress = 0;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            if (myDownloadListener != null)
                myDownloadListener.onAnalysisStart();
            currentProgress = 0;
            System.out.println("开始解析下载的字体文件");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Each publishProgress call passes exactly one value.
            currentProgress = values[0];
            if (myDownloadListener != null)
                myDownloadListener.onAnalysising(currentProgress);
        }

        @Override
        protected Void doInBackground(String... strings) {
            ZipEntry entry;
            this.srcFile         = strings[0];
            this.destFile          = strings[1];
            String decompressed = strings[2];
            ZipFile zipFile = null;
            try {


                if (srcFile != null && srcFile.endsWith(".zip")) {
                    // Entry names are decoded as GBK so Chinese file names read correctly.
                    zipFile = new ZipFile(srcFile,"gbk");// 支持中文
                    Enumeration<ZipEntry> enumeration = zipFile.getEntries();
                    // Counts every entry, including folders and non-font files, so numbered names
                    // can skip numbers.
                    int q = 0;
                    String x = decompressed;
                    while (enumeration.hasMoreElements()) {
                        entry = enumeration.nextElement();
                        q++;
                        String fontName = entry.getName();

                        System.out.println("====" + fontName);

                        if (!fontName.endsWith("/")) {//不是文件夹
                            //只解压字体文件，有命名前缀时按前缀加编号重命名
                            if (fontName.toLowerCase().endsWith("ttf") || fontName.toLowerCase().endsWith("otf")){
                                if (!ToolUtils.isNullOrEmpty(x)){
                                    // With prefix "F" and entries "a/" (q=1), "a/x.ttf" (q=2),
                                    // "a/y.otf" (q=3), fonts become "F.ttf" then "F2.otf"; a name
                                    // whose only dot is at index 0 keeps its last four characters
                                    // instead.
                                    fontName = fontName.lastIndexOf(".") > 0 ? x+fontName.substring(fontName.lastIndexOf(".")): x + fontName.substring(fontName.length()-4);
                                    x = decompressed + q;
                                }

                                // Drops only the first folder level, e.g. "dir/sub/f.ttf" becomes
                                // "sub/f.ttf".
                                if (fontName.contains("/"))//如果有子文件夹
                                    fontName = fontName.substring(fontName.indexOf("/") + 1);

                                BufferedInputStream bis;
                                InputStream is;
                                byte[] a = new byte[1024];
                                FileOutputStream fos = null;
                                BufferedOutputStream bos = null;
                                // destFile is joined as a plain string prefix, so it must end with
                                // a separator to act as a folder.
                                File tf = new File(destFile + fontName);
                                // Throwing here goes to the catch below, so onAnalysisFailed is
                                // called and the archive is not deleted.
                                if (!isInsideOutputDir(tf, destFile))
                                    throw new Exception("解压路径超出输出目录：" + entry.getName());
                                System.out.println("解压文件路径：" + destFile + "   名称：" + fontName);

                                File x1 = tf.getParentFile();
                                if (!x1.exists())
                                    x1.mkdirs();// 父目录不存在则创建

                                is = zipFile.getInputStream(entry);
                                try {
                                    bis = new BufferedInputStream(is);
                                    fos = new FileOutputStream(tf);
                                    bos = new BufferedOutputStream(fos);
                                    int len;
                                    while ((len = bis.read(a)) > 0) {
                                        bos.write(a, 0, len);
                                    }
                                    // The value from ToolUtils.getRandom, given currentProgress
                                    // and 100, reaches onProgressUpdate once per extracted font.
                                    publishProgress(ToolUtils.getRandom(currentProgress,100));
                                } finally {
                                    // Closing bos also flushes and closes fos; the entry stream is
                                    // closed even if that fails.
                                    try {
                                        if (bos != null)
                                            bos.close();
                                        else if (fos != null)
                                            fos.close();
                                    } finally {
                                        is.close();
                                    }
                                }
                            }
                        }
                    }
                } else if (srcFile != null && srcFile.toLowerCase().endsWith(".rar")) {
                	throw new Exception("rar format is not supported in this build");
                } else {
                    // Any other extension deletes the source file before failing.
                    File file = new File(srcFile);
                    file.delete();
                    throw new Exception("解压文件必须以.zip或.rar结尾");
                }
                // Reached only when extraction finished without an exception.
                new File(srcFile).delete(); //删除该文件
            } catch (Exception e) {
                if (myDownloadListener != null)
                    myDownloadListener.onAnalysisFailed(e);
                System.out.println("解析异常：" + e);
            } finally {
                // Closed on both success and failure paths.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return null;
        }

        private static boolean isInsideOutputDir(File target, String prefix) throws IOException {
            // The parent of prefix plus "x" is the folder that prefix names, e.g. "/data/fonts/"
            // gives "/data/fonts", so "/data/fonts/../a.ttf" (canonically "/data/a.ttf") fails the
            // check.
            File base = new File(prefix + "x").getAbsoluteFile().getParentFile();
            String basePath = base.getCanonicalPath();
            // The trailing separator stops a sibling such as "/data/fonts2" from matching
            // "/data/fonts".
            if (!basePath.endsWith(File.separator))
                basePath = basePath + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        }

        @Override
        protected void onPostExecute(Void unused) {
            // doInBackground returns null on both the success and the caught-failure path, so this
            // main-thread call runs in both cases.
            System.out.println("解析完成");
            if (myDownloadListener != null)
                myDownloadListener.onAnalysisSuccess();
        }
    }


    /**
     * 根据链接的文件后缀获取 MIME 类型
     */
    private String getMIMEType(String url){
        String type = null;

        // Returns null when no extension is found or the extension is unknown.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        System.out.println("extension:" + extension);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }


}
