/*
 * Saves a table of strings as a text file and reads it back. The writers put an optional "表类型:"
 * header line first, then one line per row with each cell followed by ":", and "NA" in place of
 * empty cells. readTxtFileIntoStringArrList reverses this into a ChartObj holding the type, the
 * rows and a title taken from the file name. Both writers first check whether the last file name
 * still holds the default marker; if so they only open a rename dialog and return null, and the
 * dialog's OK button performs the write later. Files are located through
 * FileUtils.getTXTFileForFile and written by write2PhoneStorageDirectory.
 */
package com.alvenor.chartmaking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.orhanobut.dialogplus.DialogPlus;
import com.alvenor.chartmaking.obj.ChartObj;
import com.talviria.app.beautifulwords.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TXTUtils {
    private static String TAG = "TXTUtils";
    /**
     * The readers split on these same separators, so a cell whose text contains ":" or a newline
     * comes back as extra columns or rows.
     */
    public static final String ROWSPEATOR = "\n";
    public static final String ITEMSPEATOR = ":";

    /**
     * 将列表数据转化成字符串\n为行分隔符，:为列分隔符
     *
     * @param datalist
     * @return
     */
    private static String getListDataToString(ArrayList<ArrayList<String>> datalist) {

        // Unlike the public writers, this writes no type header and leaves empty cells as they are
        // instead of marking them "NA".
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < datalist.size(); i++) {
            for (int j = 0; j < datalist.get(i).size(); j++) {
                builder.append(datalist.get(i).get(j));
                builder.append(ITEMSPEATOR);
            }
            builder.append(ROWSPEATOR);
        }

        return builder.toString();
    }

    /**
     * 获取给定目录下的所有txt文本文件
     */
    public static List<File> getTXTListFiles(String obj) {
        // listFiles returns null when the path is not a directory or cannot be listed, and that
        // case yields an empty list.
        File[] fs = new File(obj).listFiles();
        List<File> allTXTFiles = new ArrayList<>();
        if (fs == null) return allTXTFiles;
        for (File f : fs) {
            // Only the suffix "txt" is tested, so "notes.txt" matches and so does a name like
            // "mytxt"; subdirectories are not searched.
            if (f.getPath().endsWith("txt")) {//判断扩展名
                allTXTFiles.add(f);
            }
        }
        return allTXTFiles;
    }

    /**
     * 将列表数据写入到txt文件
     *
     * @param context    上下文
     * @param chartType  图表类型
     * @param fileName   文件名称
     * @param mTableData 数据
     */
    public static File writeListDataToFileNoFinish(final Context context, final String chartType, final String[] fileName, final ArrayList<ArrayList<String>> mTableData) {
        // "图表" + 20 concatenates to "图表20", so any last name containing that text counts as not
        // yet renamed. Only the last element is checked, so fileName must have at least one entry.
        if (fileName[fileName.length - 1].contains("图表" + 20)) {//仍是默认图表名称
            //弹出框重新命名
            DialogThridUtils.showChangeEditDialog((Activity) context, "请在下方输入图表名称，该名称也将会显示在图表之上。", "请输入图表名称", new String[]{"保存图表", "不保存"}, new DialogThridUtils.OnEditDialogOkClickListener() {
                @Override
                public void onClick(DialogPlus dialog, EditText editText) {
                    // Empty input shows a toast and returns without dismissing, so the dialog
                    // stays open for another try.
                    if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
                        ToolUtils.showToast(context, "请输入表名称");
                        return;
                    }
                    // The new name is stored into the caller's array, so the caller sees it too.
                    // The write then goes through writeListDataToFile, which finishes the
                    // activity. If the typed name still contains the marker, the dialog opens
                    // again.
                    fileName[fileName.length - 1] = editText.getText().toString();
                    writeListDataToFile(context, chartType, fileName, mTableData);
                    if (dialog != null) dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            }, null);
            // Null here means nothing has been written yet; any file is written later from the OK
            // listener.
            return null;
        }
        // Every name gets the suffix, e.g. "sales" becomes "sales.txt" while "sales.txt" is
        // unchanged. The old-versus-new comparison below therefore treats "a" and "a.txt" as the
        // same name.
        for (int i = 0; i < fileName.length; i++) {
            if (!fileName[i].endsWith("txt")) {
                fileName[i] = fileName[i] + ".txt";
            }
        }
        // With more than one name, fileName[0] is the old file and is deleted once the data is
        // written under a different last name.
        //将列表数据转化成字符串数据
        StringBuilder builder = new StringBuilder();
        // With an empty or null chartType no header line is written, and the readers then find no
        // type.
        if (!ToolUtils.isNullOrEmpty(chartType)) {
            builder.append("表类型:" + chartType);
            builder.append(ROWSPEATOR);
        }
        for (int i = 0; i < mTableData.size(); i++) {
            for (int j = 0; j < mTableData.get(i).size(); j++) {

                // A null or empty cell is saved as "NA", and the reader turns "NA" back into "". A
                // cell whose real text is "NA" therefore also reads back as empty.
                if (ToolUtils.isNullOrEmpty(mTableData.get(i).get(j))) {
                    builder.append("NA");//给空值一个标记保存
                } else {
                    builder.append(mTableData.get(i).get(j));
                }
                builder.append(ITEMSPEATOR);
            }
            builder.append(ROWSPEATOR);
        }
        // getBytes uses the platform default charset, the same one the InputStreamReader readers
        // below decode with.
        byte[] data = builder.toString().getBytes();
        int length = data.length;
        File saved = write2PhoneStorageDirectory(context, fileName[fileName.length - 1], data, length);
        // The old file is removed only after the new one was saved, so a failed write leaves the
        // old file in place.
        if (saved != null && fileName.length > 1 && !fileName[0].equals(fileName[fileName.length - 1])) {//删除旧文件
            FileUtils.getTXTFileForFile(context, fileName[0]).delete();
        }
        return saved;
    }

    /**
     * 将列表数据写入到txt文件
     *
     * @param context    上下文
     * @param chartType  图表类型
     * @param fileName   文件名称
     * @param mTableData 数据
     */
    public static File writeListDataToFile(final Context context, final String chartType, final String[] fileName, final ArrayList<ArrayList<String>> mTableData) {
        // Same steps as writeListDataToFileNoFinish, except that this one finishes the calling
        // activity before it writes.
        if (fileName[fileName.length - 1].contains("图表" + 20)) {//仍是默认图表名称
            //弹出框重新命名
            DialogThridUtils.showChangeEditDialog((Activity) context, "请在下方输入图表名称，该名称也将会显示在图表之上。", "请输入图表名称", new String[]{"保存图表", "不保存"}, new DialogThridUtils.OnEditDialogOkClickListener() {
                @Override
                public void onClick(DialogPlus dialog, EditText editText) {
                    if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
                        ToolUtils.showToast(context, "请输入表名称");
                        return;
                    }
                    fileName[fileName.length - 1] = editText.getText().toString();
                    // This recurses with the renamed array; the new name normally passes the
                    // marker check and reaches the write.
                    writeListDataToFile(context, chartType, fileName, mTableData);
                    if (dialog != null) dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            }, null);
            return null;
        }
        for (int i = 0; i < fileName.length; i++) {
            if (!fileName[i].endsWith("txt")) {
                fileName[i] = fileName[i] + ".txt";
            }
        }
        //将列表数据转化成字符串数据
        StringBuilder builder = new StringBuilder();
        if (!ToolUtils.isNullOrEmpty(chartType)) {
            builder.append("表类型:" + chartType);
            builder.append(ROWSPEATOR);
        }
        for (int i = 0; i < mTableData.size(); i++) {
            for (int j = 0; j < mTableData.get(i).size(); j++) {

                if (ToolUtils.isNullOrEmpty(mTableData.get(i).get(j))) {
                    builder.append("NA");//给空值一个标记保存
                } else {
                    builder.append(mTableData.get(i).get(j));
                }
                builder.append(ITEMSPEATOR);
            }
            builder.append(ROWSPEATOR);
        }
        // Example: chartType "bar" and rows [["a",""],["b","c"]] produce "表类型:bar\na:NA:\nb:c:\n".
        byte[] data = builder.toString().getBytes();
        int length = data.length;
        ((Activity) context).finish();
        // finish() only asks the activity to close and does not stop this method, so the write and
        // the old-file deletion still run.
        File saved = write2PhoneStorageDirectory(context, fileName[fileName.length - 1], data, length);
        if (saved != null && fileName.length > 1 && !fileName[0].equals(fileName[fileName.length - 1])) {//删除旧文件
            FileUtils.getTXTFileForFile(context, fileName[0]).delete();
        }
        return saved;
    }

    /**
     * 写入文件到txt存储目录中
     *
     * @param data
     */
    private static File write2PhoneStorageDirectory(final Context context, String fileName, byte[] data, int length) {
        // The file is always overwritten, not appended. IO failures are printed and give null.
        OutputStream os = null;
        File newFile = null;
        try {
            newFile = FileUtils.getTXTFileForFile(context, fileName);
            os = new FileOutputStream(newFile, false);

            // Only the first length bytes are written. length must not exceed data.length, or
            // arraycopy throws an IndexOutOfBoundsException, which these catch blocks do not
            // handle. Both callers pass data.length.
            byte[] dataResult = new byte[length];
            System.arraycopy(data, 0, dataResult, 0, length);
            os.write(dataResult);
            os.flush();

            //通知媒体库扫描该文件
            Uri uri = Uri.fromFile(newFile);
            // The media scanner is notified only after a write that completed without an
            // exception.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returning null makes the callers skip deleting the old file.
            newFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            newFile = null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return newFile;
    }

    /**
     * 读取TXT文本文件中的内容
     *
     * @return 转化为列表
     */
    public static ChartObj readTxtFileIntoStringArrList(Context context, String filePath) {
        // A ChartObj is returned even on failure. A missing or unreadable file gives empty (or
        // partial) tablesData and no chartType, but the title is still set.
        ChartObj o = new ChartObj();
        if (!filePath.endsWith("txt")) {
            filePath = filePath + ".txt";
        }
        ArrayList<ArrayList<String>> listData = new ArrayList<ArrayList<String>>();//定义存储数据的列表
        try {
            File file = FileUtils.getTXTFileForFile(context, filePath);
            //判断文件是否存在
            if (file.isFile() && file.exists()) {
                InputStreamReader isr = new InputStreamReader(
                        new FileInputStream(file));
                BufferedReader br = new BufferedReader(isr);
                try {

                String lineTxt = null;
                String[] split;
                boolean firstLine = true;
                while ((lineTxt = br.readLine()) != null) {
                    // Only the first line can be the header, as the writers put it. The type is the
                    // text after the first ":".
                    boolean isHeader = firstLine && lineTxt.startsWith("表类型:");
                    firstLine = false;
                    if (isHeader) {
                        // The type is everything after the first ":", e.g. "表类型:bar" gives "bar",
                        // and a type that itself contains ":" is kept whole.
                        o.chartType = lineTxt.substring(lineTxt.indexOf(":") + 1);
                        continue;
                    }
                    ArrayList<String> lsList = new ArrayList<>();

                    // split drops trailing empty strings, so the trailing ":" of each row adds no
                    // column. For example "a:NA:b:" gives ["a","NA","b"], stored as ["a","","b"],
                    // while "a::b:" keeps its middle empty cell. An empty line gives a single
                    // empty cell.
                    split = lineTxt.split(ITEMSPEATOR);
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals("NA")) {
                            lsList.add("");
                        } else {
                            lsList.add(split[i]);
                        }
                    }
                    listData.add(lsList);
                }
                } finally {
                    br.close();
                    isr.close();
                }
            } else {
                Log.i(TAG, "找不到指定的文件");
            }
        } catch (Exception e) {
            Log.i(TAG, "读取文件内容出错");
            // Any exception is logged, and the rows read before it are still returned.
            e.printStackTrace();
        }
        // The title is the path before the last dot, e.g. "sales.txt" gives "sales"; a name like
        // "mytxt" has no dot and is used whole.
        int dotIndex = filePath.lastIndexOf(".");
        String title = dotIndex >= 0 ? filePath.substring(0, dotIndex) : filePath;
        o.chartTitle = title;
        o.tablesData = listData;
        return o;
    }

    /**
     * 读取TXT文本文件中记录的图表类型
     *
     * @return 图表类型，找不到时为null
     */
    public static String readTxtFileChartType(Context context, String filePath) {
        // Unlike the other readers, no ".txt" is appended here, so filePath must already carry the
        // extension. Every line is scanned, and the first one starting with the header prefix
        // wins.
        try {
            File file = FileUtils.getTXTFileForFile(context, filePath);
            //判断文件是否存在
            if (file.isFile() && file.exists()) {
                InputStreamReader isr = new InputStreamReader(
                        new FileInputStream(file));
                BufferedReader br = new BufferedReader(isr);
                try {

                String lineTxt = null;
                while ((lineTxt = br.readLine()) != null) {
                    if (lineTxt.startsWith("表类型:")) {
                        br.close();
                        isr.close();
                        return lineTxt.substring(lineTxt.indexOf(":") + 1);
                    }
                }
                } finally {
                    br.close();
                    isr.close();
                }
            } else {
                Log.i(TAG, "找不到指定的文件");
            }
        } catch (Exception e) {
            Log.i(TAG, "读取文件内容出错");
            e.printStackTrace();
        }
        // Null when the file is missing, has no header line, or reading fails.
        return null;
    }

    /**
     * 读取TXT文本文件中的内容
     *
     * @return
     */
    public static String readTxtFileIntoString(Context context, String filePath) {
        if (!filePath.endsWith("txt")) {
            filePath = filePath + ".txt";
        }
        StringBuilder builder = new StringBuilder();
        try {
            File file = FileUtils.getTXTFileForFile(context, filePath);
            //判断文件是否存在
            if (file.isFile() && file.exists()) {
                InputStreamReader isr = new InputStreamReader(
                        new FileInputStream(file));
                BufferedReader br = new BufferedReader(isr);
                try {

                String lineTxt = null;
                // readLine strips line ends and nothing is put back, so rows run together, e.g.
                // "a:b:\nc:\n" becomes "a:b:c:".
                while ((lineTxt = br.readLine()) != null) {
                    builder.append(lineTxt);
                }
                } finally {
                    br.close();
                    isr.close();
                }
            } else {
                Log.i(TAG, "找不到指定的文件");
            }
        } catch (Exception e) {
            Log.i(TAG, "读取文件内容出错");
            e.printStackTrace();
        }
        // An empty string is returned when the file is missing or cannot be read.
        return builder.toString();
    }

}
