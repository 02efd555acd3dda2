/*
 * Saves chart tables as colon-separated text files and reads them back. The two write methods turn
 * the rows into lines, with each cell followed by ':', empty cells written as NA and an optional
 * '表类型:' header line first. They hand the bytes to write2PhoneStorageDirectory, which overwrites
 * the file that FileUtils resolves for the name. readTxtFileIntoStringArrList turns that layout
 * back into a ChartObj, while readTxtFileChartType and readTxtFileIntoString read only the header
 * or the raw text. Writing with getBytes() and reading with InputStreamReader both use the
 * platform default charset.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.orhanobut.dialogplus.DialogPlus;
import com.alvenor.chartmaking.obj.ChartObj;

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

/**
 * 文本读入和写出
 */
public class TXTUtils {
    private static String TAG = "TXTUtils";
    /**
     * Written after every cell, the last of a row included, and used by the reader as the split
     * pattern; ':' has no special meaning in a regex.
     */
    public static final String ITEMSPEATOR = ":";
    /**
     * The readers split rows with readLine, which accepts this "\n" as a line end.
     */
    public static final String ROWSPEATOR = "\n";

    //将ArrayList中的表格数据转换成字符串
    private static String  getListDataToString(ArrayList<ArrayList<String>> mTableDatas){
        // Same cell and row layout as the writers but with no header line and no NA for empty
        // cells; e.g. [[a,b],[c]] gives "a:b:\nc:\n".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mTableDatas.size(); i++) {
            for (int j = 0; j < mTableDatas.get(i).size(); j++) {
                sb.append(mTableDatas.get(i).get(j));
                sb.append(":");
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    //列出所有文件路径下的txt文件
    public static List<File> getTXTListFiles(String filePath) {
        // listFiles returns only the direct children of the folder, so subfolders are not
        // searched.
        File[] fs = new File(filePath).listFiles();
        List<File> files = new ArrayList<>();
        for (File f : fs) {
            String path = f.getPath();
            // Matches any path ending in "txt", whether or not a dot comes before it.
            if (path.endsWith("txt")) {
                files.add(f);
            }
        }
        return files;
    }




    /**
     * 将ArrayLIst的数据写入txt文件中，表格数非固定超过最小为最小值，写入后关闭当前界面
     * @param context
     * @param mTableDatas ArrayList<ArrayList<String>></>
     */
    public static File writeListDataToFile(final Context context, final String chartType, final String[] fileNames, final ArrayList<ArrayList<String>> mTableDatas) {
        //图表20的自动保存
        if (fileNames[fileNames.length - 1].contains("图表20")) {
            // A last name containing 图表20 counts as not yet named: a dialog asks for a name and
            // this call returns null at once. The save happens later in the OK handler, and 不保存
            // closes the activity without writing anything.
            DialogThridUtils.showChangeEditDialog((Activity) context, "请在下方输入图表名称，该名称也将会显示在图表之上。",
                    "请输入图表名称", new String[]{"保存图表", "不保存"}, new DialogThridUtils.OnEditDialogOkClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, EditText editText) {
                            // Empty input only shows a toast and returns without dismissing, so
                            // the dialog stays open for another try.
                            if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
                                ToolUtils.showToast(context, "请输入表名称");
                                return;
                            } else {
                                // The entered name replaces the last element of the caller's
                                // array, then the method calls itself. Unless the new name again
                                // contains the marker, the recursive call takes the writing
                                // branch, where .txt is added.
                                fileNames[fileNames.length - 1] = editText.getText().toString();
                                writeListDataToFile(context, chartType, fileNames, mTableDatas);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity) context).finish();
                        }
                    }, null);
            // Null here means nothing has been written yet; the dialog callback does the saving.
            return null;
        } else {
            //以txt为文件结尾
            for (int i = 0; i < fileNames.length; i++) {
                // Every name, old and new, gets the extension in place in the caller's array, so
                // the save and the old-file lookup use the same form; e.g. "Sales" becomes
                // "Sales.txt".
                if (!fileNames[i].endsWith("txt")) {
                    fileNames[i] = fileNames[i] + ".txt";
                }
            }
            // With several names, the first is the old name and the last is the new one. The old
            // file is deleted after the new one is written, so a rename leaves a single file.
            StringBuilder stringBuffer = new StringBuilder();
            // The header line is written only for a non-empty type, and the readers detect it by
            // its '表类型:' prefix.
            if (!ToolUtils.isNullOrEmpty(chartType) ) {
                stringBuffer.append("表类型:" + chartType);
                stringBuffer.append(ROWSPEATOR);
            }
            for (int i = 0; i < mTableDatas.size(); i++) {
                for (int j = 0; j < mTableDatas.get(i).size(); j++) {
                    // An empty cell must not be written as nothing, because split drops trailing
                    // empty fields. For example, [a, ""] would give "a::" and read back as [a],
                    // but with NA it gives "a:NA:" and reads back as [a, ""].
                    if (ToolUtils.isNullOrEmpty(mTableDatas.get(i).get(j))) {
                        stringBuffer.append("NA");
                    } else {
                        stringBuffer.append(mTableDatas.get(i).get(j));
                    }
                    stringBuffer.append(ITEMSPEATOR);
                }
                stringBuffer.append(ROWSPEATOR);
            }
            // getBytes() with no argument encodes in the platform default charset, the same one
            // the readers decode with.
            byte[] bitmapByte = stringBuffer.toString().getBytes();
            ((Activity) context).finish();
            // The last name is the save target, and an existing file of that name is overwritten.
            File savedFile = write2PhoneStorageDirectory(context, fileNames[fileNames.length - 1], bitmapByte, bitmapByte.length);
            // The old file is removed only when the save succeeded, more than one name was passed
            // and the first and last names differ. A save under an unchanged name therefore never
            // deletes the file just written.
            if (savedFile != null && fileNames.length > 1 && !fileNames[0].equals(fileNames[fileNames.length - 1])) {
                //说明是修改，而不是新建和复制
                FileUtils.getTXTFileForFile(context, fileNames[0]).delete();
            }
            // Null when opening or writing the file failed.
            return savedFile;
        }
    }
    /**
     * 将ArrayLIst的数据写入txt文件中，表格数非固定超过最小为最小值,无表名时，询问完输入表名后不退出当前界面
     * @param context
     * @param mTableDatas ArrayList<ArrayList<String>></>
     */
    public static File writeListDataToFileNoFinish(final Context context, final String chartType, final String[] fileNames, final ArrayList<ArrayList<String>> mTableDatas) {
        //图表20的自动保存
        if (fileNames[fileNames.length - 1].contains("图表20")) {
            // Same naming dialog as in writeListDataToFile; its OK handler also calls
            // writeListDataToFile with the entered name.
            DialogThridUtils.showChangeEditDialog((Activity) context, "请在下方输入图表名称，该名称也将会显示在图表之上。",
                    "请输入图表名称", new String[]{"保存图表", "不保存"}, new DialogThridUtils.OnEditDialogOkClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, EditText editText) {
                            if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
                                ToolUtils.showToast(context, "请输入表名称");
                                return;
                            } else {
                                fileNames[fileNames.length - 1] = editText.getText().toString();
                                writeListDataToFile(context, chartType, fileNames, mTableDatas);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity) context).finish();
                        }
                    }, null);
            return null;
        } else {
            //以txt为文件结尾
            for (int i = 0; i < fileNames.length; i++) {
                if (!fileNames[i].endsWith("txt")) {
                    fileNames[i] = fileNames[i] + ".txt";
                }
            }
            // Builds the same header, NA and separator layout as writeListDataToFile.
            StringBuilder stringBuffer = new StringBuilder();
            if (!ToolUtils.isNullOrEmpty(chartType) ) {
                stringBuffer.append("表类型:" + chartType);
                stringBuffer.append(ROWSPEATOR);
            }
            for (int i = 0; i < mTableDatas.size(); i++) {
                for (int j = 0; j < mTableDatas.get(i).size(); j++) {
                    if (ToolUtils.isNullOrEmpty(mTableDatas.get(i).get(j))) {
                        stringBuffer.append("NA");
                    } else {
                        stringBuffer.append(mTableDatas.get(i).get(j));
                    }
                    stringBuffer.append(ITEMSPEATOR);
                }
                stringBuffer.append(ROWSPEATOR);
            }
            byte[] bitmapByte = stringBuffer.toString().getBytes();
            // No finish() is called here, so the current screen stays open after the save.
            File savedFile = write2PhoneStorageDirectory(context, fileNames[fileNames.length - 1], bitmapByte, bitmapByte.length);
            if (savedFile != null && fileNames.length > 1 && !fileNames[0].equals(fileNames[fileNames.length - 1])) {
                //说明是修改，而不是新建和复制
                FileUtils.getTXTFileForFile(context, fileNames[0]).delete();
            }
            return savedFile;
        }
    }
    /**
     * 写成文本文件保存
     * @param bitmapName
     * @param bitmapByte
     */
    private static File write2PhoneStorageDirectory(Context context, String bitmapName, byte[] bitmapByte, int imageSize) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            //同名覆盖
            file = FileUtils.getTXTFileForFile(context, bitmapName);
            // append=false truncates any existing file of that name before writing.
            fileOutputStream = new FileOutputStream(file, false);
            //主要是用于裁剪bitmapByte数组
            byte[] newByte = new byte[imageSize];
            System.arraycopy(bitmapByte, 0, newByte, 0, imageSize);
            fileOutputStream.write(newByte);
            fileOutputStream.flush();
            //通知媒体扫描该文件
            Uri uri = Uri.fromFile(file);
            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the written file so
            // it shows up in media listings.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failed open or write returns null, which the callers use to skip deleting the old
            // file.
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (fileOutputStream != null) {
                    // Runs on both the success and the failure path; a failed close is only logged
                    // and does not change the returned file.
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 读取文本中表格数据至String数组
     *
     * @param filename
     * @return
     */
    public static ChartObj readTxtFileIntoStringArrList(Context context, String filename) {
        ChartObj chartObj = new ChartObj();
        // Same extension rule as the writers, so "Sales" and "Sales.txt" read the same file.
        if (!filename.endsWith("txt")) {
            filename = filename + ".txt";
        }
        ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
        try {
            File file = FileUtils.getTXTFileForFile(context, filename);
            // A missing file is only logged; the result still gets its title and an empty table.
            if ((file.isFile() && file.exists())) { //判断文件是否存在
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt;
                boolean firstLine = true;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    // Only the first line can be the header. The type is whatever follows the first ':'.
                    boolean isHeader = firstLine && lineTxt.startsWith("表类型:");
                    firstLine = false;
                    if(isHeader){
                        int index = lineTxt.indexOf(":");
                        chartObj.chartType = lineTxt.substring(index + 1);
                    } else {
                        ArrayList<String> rowData = new ArrayList<>();
                        // split drops trailing empty strings, so the ':' after the last cell adds
                        // no extra column: "a:NA:b:" gives [a, NA, b]. An empty line gives a
                        // one-cell row holding "".
                        String[] rowArray = lineTxt.split(ITEMSPEATOR);
                        for (int i = 0; i < rowArray.length; i++) {
                            // NA marks a cell that was empty when written, so it is turned back
                            // into "".
                            if(rowArray[i].equals("NA")){
                                rowData.add("");
                            } else {
                                rowData.add(rowArray[i]);
                            }
                        }
                        mTableDatas.add(rowData);
                    }

                }
                bufferedReader.close();
                read.close();
            } else {
                Log.i(TAG, "找不到指定的文件");
            }
        } catch (Exception e) {
            Log.i(TAG, "读取文件内容出错");
            e.printStackTrace();
        }
        int dotIndex = filename.lastIndexOf(".");
        // The title is the name before the last dot, so "Sales.txt" gives "Sales"; a name ending
        // in "txt" with no dot, such as "Salestxt", is kept whole.
        chartObj.chartTitle = dotIndex >= 0 ? filename.substring(0, dotIndex) : filename;
        chartObj.tablesData = mTableDatas;
        return chartObj;
    }

    /**
     * 读取文本中的表类型
     *
     * @param filename
     * @return
     */
    public static String readTxtFileChartType(Context context, String filename) {
        try {
            // Unlike the other readers, this uses the name exactly as given, with no ".txt" added.
            File file = FileUtils.getTXTFileForFile(context, filename);
            if ((file.isFile() && file.exists())) { //判断文件是否存在
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    // Any line with the prefix counts, not just the first one, and the first match
                    // wins. The method returns null when no line matches, the file is missing or
                    // reading fails.
                    if(lineTxt.startsWith("表类型:")){
                        int index = lineTxt.indexOf(":");
                        bufferedReader.close();
                        read.close();
                        // Everything after the first colon, which is the one inside the prefix;
                        // e.g. "表类型:bar" gives "bar".
                        return lineTxt.substring(index + 1);
                    }

                }
                bufferedReader.close();
                read.close();
            } else {
                Log.i(TAG, "找不到指定的文件");
            }
        } catch (Exception e) {
            Log.i(TAG, "读取文件内容出错");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 读取txt文件的内容
     * @param file 想要读取的文件名
     * @return 返回文件内容
     */
    public static String readTxtFileIntoString(Context context, String file) {
        if(!file.endsWith("txt")){
            file = file + ".txt";
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            File file1 = FileUtils.getTXTFileForFile(context, file);
            if ((file1.isFile() && file1.exists())) { //判断文件是否存在
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(file1));
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    // readLine strips line breaks and none are added back, so "a:b:\nc:\n" comes
                    // out as "a:b:c:".
                    stringBuilder.append(lineTxt);
                }
                bufferedReader.close();
                read.close();
            } else {
                Log.i(TAG, "找不到指定的文件");
            }
        } catch (Exception e) {
            Log.i(TAG, "读取文件内容出错");
            e.printStackTrace();
        }
        // An empty string when the file is missing or cannot be read.
        return stringBuilder.toString();
    }


}
