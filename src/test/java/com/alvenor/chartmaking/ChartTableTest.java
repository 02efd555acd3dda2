/*
 * Drives the line chart screen, plus the bar and pie screens for saved files, through Robolectric
 * on a 720 dp tall screen. Each screen is started and then idled for 1 s so that its table reaches
 * the data page. Helpers find table cells by their text in the data page of the ViewPager. Other
 * helpers fake the soft keyboard by shrinking the display and tap buttons in the latest dialog.
 * The saved .txt files are read back as UTF-8 to check their lines. A file is reopened through the
 * TXTName extra, and the chart built from it is checked.
 */
package com.alvenor.chartmaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvenor.chartmaking.barchart.BarChartActivity;
import com.alvenor.chartmaking.linechart.LineChartActivity;
import com.alvenor.chartmaking.pieChart.PieChartActivity;
import com.alvenor.chartmaking.utils.ColorUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.util.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The line chart screen (its siblings share these paths): the data table, the two
 * settings tabs, and the data saved on back as a named .txt that TXTName opens again (also on the
 * bar and pie chart screens, whose first build reads the file's empty cells).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h720dp")
public class ChartTableTest {

    @Before
    public void storageMounted() {
        // External storage is reported as mounted before each test, so the .txt saves have a place
        // to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void newChart_editedCell_backAsksName_savesTxt_TXTNameOpensItAgain() throws Exception {
        // The default table's first row is 名称A with 52, 45, 39 and 58. Below, 52 is changed to 77
        // and 45 is emptied.
        LineChartActivity a = start(null);
        cell(a, "52").setText("77");
        cell(a, "45").setText("");
        a.findViewById(R.id.back).performClick();
        // 新图表：先问名字，不填名字不保存
        View dialog = a.getWindow().getDecorView();
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入表名称", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) dialog.findViewById(R.id.title_et)).setText("销量");
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(a.isFinishing());
        File txt = FileUtils.getTXTFileForFile(a, "销量.txt");
        // Only the header lines and row A are compared, cut off at 名称B. The emptied cell is
        // written as NA, giving 名称A:77:NA:39:58.
        assertEquals("表类型:linechart\n数据类型:一季度:二季度:三季度:四季度:\n名称A:77:NA:39:58:\n",
                read(txt).substring(0, read(txt).indexOf("名称B")));

        // 打开已保存的图表：表格与标题来自文件；返回时不再问名字，存回同一文件
        LineChartActivity again = start(new Intent().putExtra("TXTName", "销量"));
        LineChart chart = again.findViewById(R.id.chart);
        assertEquals("销量", chart.getDescription().getText());
        assertEquals(77f, chart.getLineData().getDataSets().get(0).getEntryForIndex(0).getY(), 0f);
        // The NA cell is drawn as 0 on reopening.
        assertEquals(0f, chart.getLineData().getDataSets().get(0).getEntryForIndex(1).getY(), 0f);
        cell(again, "77").setText("78");
        // A reopened chart saves on back without the name prompt, so 77 becomes 78 in the same
        // file.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(read(txt), read(txt).contains("名称A:78:NA:"));
    }

    @Test
    public void barAndPieSavedWithEmptyCell_openAgainWithZero() throws Exception {
        BarChartActivity bar = start(BarChartActivity.class, null);
        // The bar screen starts from the same default row, so its saved file also contains an NA
        // where 45 was.
        saveWithEmptyCell(bar, "柱形");
        BarChart barChart = start(BarChartActivity.class, new Intent().putExtra("TXTName", "柱形")).findViewById(R.id.chart);
        // 二季度一栏叠起 0 + 30 + 18 + 7
        assertEquals(55f, barChart.getBarData().getDataSets().get(0).getEntryForIndex(1).getY(), 0f);

        PieChartActivity pie = start(PieChartActivity.class, null);
        saveWithEmptyCell(pie, "饼形");
        PieChart pieChart = start(PieChartActivity.class, new Intent().putExtra("TXTName", "饼形")).findViewById(R.id.chart);
        // Pie entries follow row A's cells: index 1 is the emptied cell (drawn as 0) and index 2
        // is the untouched 39.
        assertEquals(0f, pieChart.getData().getDataSet().getEntryForIndex(1).getY(), 0f);
        assertEquals(39f, pieChart.getData().getDataSet().getEntryForIndex(2).getY(), 0f);
    }

    @Test
    public void chartNamedWithoutADotOpensAgain() {
        LineChartActivity a = start(null);
        a.onBackPressed();
        ((EditText) a.getWindow().getDecorView().findViewById(R.id.title_et)).setText("周txt"); // 以 txt 结尾的名字不补 .txt
        a.getWindow().getDecorView().findViewById(R.id.ok_btn).performClick();
        // A name with no dot still reopens, and the chart description shows it unchanged.
        LineChart chart = start(new Intent().putExtra("TXTName", "周txt")).findViewById(R.id.chart);
        assertEquals("周txt", chart.getDescription().getText());
    }

    /** Empties the cell "45" and saves the table on back under this name. */
    private static void saveWithEmptyCell(Activity a, String name) throws Exception {
        cell(a, "45").setText("");
        a.onBackPressed();
        ((EditText) a.getWindow().getDecorView().findViewById(R.id.title_et)).setText(name);
        a.getWindow().getDecorView().findViewById(R.id.ok_btn).performClick();
        // An emptied cell appears in the file as NA between two colons.
        assertTrue(read(FileUtils.getTXTFileForFile(a, name + ".txt")).contains(":NA:"));
    }

    @Test
    public void table_cellsRowsAndColumns_leavingWithoutSaving() {
        LineChartActivity a = start(null);
        LineChart chart = a.findViewById(R.id.chart);
        List<ILineDataSet> sets = chart.getLineData().getDataSets();
        cell(a, "45").setText("-"); // 正在输入负数：先按 0 画
        // Entry index 1 is the second data column, the cell that held 45.
        assertEquals(0f, sets.get(0).getEntryForIndex(1).getY(), 0f);
        cell(a, "-").setText("60");
        assertEquals(60f, sets.get(0).getEntryForIndex(1).getY(), 0f);

        // 键盘弹出时的编辑栏：表外的空行没有“删除行”，系列名一格才有
        List<EditText> names = column0(a);
        // The last EditText in column 0 is the empty row under the table.
        names.get(names.size() - 1).requestFocus();
        // A 400 px keyboard shrinks the display, and the screen shows the editing bar in response.
        keyboard(a, 400);
        View deleteRow = a.findViewById(R.id.delete_row);
        assertEquals(View.GONE, deleteRow.getVisibility());
        cell(a, "名称B").requestFocus();
        assertEquals(View.VISIBLE, deleteRow.getVisibility());
        // “删除行”打开行菜单（键盘随之收起，编辑栏也去掉）：在上部插入一行
        deleteRow.performClick();
        keyboard(a, 0);
        // Once the keyboard is hidden, the editing bar is taken out of the hierarchy, not just
        // hidden, so the lookup returns null.
        assertNull(a.findViewById(R.id.delete_row));
        // Lets main-looper work due within 1 s run before the row menu is searched in the latest
        // dialog.
        idle(1000);
        tapMenu("上部插入一行");
        // Before the insert, column 0 held four series rows plus the empty row, with four lines.
        // After it, column 0 has 6 cells and the chart has 5 lines.
        assertEquals(6, column0(a).size());
        assertEquals(5, chart.getLineData().getDataSets().size());
        // Set 1 is the row inserted above 名称B. It has four points, one per quarter column.
        assertEquals(4, chart.getLineData().getDataSets().get(1).getEntryCount()); // 每列一个点

        // 表外的空行写上名字：表格多一行
        names = column0(a);
        names.get(names.size() - 1).setText("名称E");
        // Naming the empty row makes it a table row and appends a new empty row, so 6 becomes 7.
        assertEquals(7, column0(a).size());
        // 双击表外空行，在修改框里写名字确定：也是多一行
        names = column0(a);
        // The name box opened by the double tap sits in the activity window like the save prompt.
        doubleTap(names.get(names.size() - 1));
        ((EditText) a.getWindow().getDecorView().findViewById(R.id.title_et)).setText("名称F");
        a.getWindow().getDecorView().findViewById(R.id.ok_btn).performClick();
        assertEquals(8, column0(a).size());
        assertNotNull(textView(a, "名称F"));
        // 在最后一个数据行上部插入一行：图表也多一条线
        int lines = chart.getLineData().getDataSets().size();
        cell(a, "名称F").requestFocus();
        keyboard(a, 400);
        a.findViewById(R.id.delete_row).performClick();
        keyboard(a, 0);
        idle(1000);
        tapMenu("上部插入一行");
        assertEquals(lines + 1, chart.getLineData().getDataSets().size());

        // 长按表头“二季度”：修改框的“删除列”→ 列菜单“删除整列”→ 确认
        textView(a, "二季度").performLongClick();
        a.getWindow().getDecorView().findViewById(R.id.delete_lie_btn).performClick();
        idle(1000);
        tapMenu("删除整列");
        idle(1000);
        a.getWindow().getDecorView().findViewById(R.id.ok_btn).performClick();
        // The column goes away with its header and with the 60 typed into it earlier, while the
        // next column remains.
        assertNull(textView(a, "二季度"));
        assertNull(textView(a, "60"));
        assertNotNull(textView(a, "三季度"));

        // 表外的空列写上数：每行多一列，每条线多一个点
        ViewGroup rowA = (ViewGroup) cell(a, "52").getParent();
        ((EditText) rowA.getChildAt(rowA.getChildCount() - 1)).setText("5");
        // After the delete, three columns remain. Writing into row A's trailing empty cell adds a
        // fourth, so the new point is at index 3 with value 5.
        assertEquals(4, chart.getLineData().getDataSets().get(0).getEntryCount());
        assertEquals(5f, chart.getLineData().getDataSets().get(0).getEntryForIndex(3).getY(), 0f);

        // 返回时问名字，选“不保存”：离开，不写文件
        idle(1000);
        a.onBackPressed();
        // In the name prompt, the button with this id is the "don't save" choice.
        a.getWindow().getDecorView().findViewById(R.id.delete_lie_btn).performClick();
        assertTrue(a.isFinishing());
        // Counts the .txt files in the folder where FileUtils puts saved tables; none may exist.
        assertEquals(0, FileUtils.getTXTFileForFile(a, "x").getParentFile().list((d, n) -> n.endsWith(".txt")).length);
    }

    @Test
    public void settingTabs_changeTheChart_andTheTitleNamesTheSave() throws Exception {
        LineChartActivity a = start(null);
        LineChart chart = a.findViewById(R.id.chart);
        // 图表设置：整体背景选第二个颜色
        View settings = page(a, R.id.description_edit_et);
        ViewGroup bg = settings.findViewById(R.id.fullbackgroundcolor_ry);
        bg.getChildAt(1).findViewById(R.id.iv_color).performClick();
        // The second colour swatch must become the chart's plain colour background.
        assertEquals(ColorUtils.getBGChooseColor(a)[1], ((ColorDrawable) chart.getBackground()).getColor());
        // 线条设置：所有线条改为折线
        page(a, R.id.zhexian_rb).findViewById(R.id.zhexian_rb).performClick();
        for (ILineDataSet set : chart.getLineData().getDataSets()) {
            assertEquals(LineDataSet.Mode.LINEAR, ((LineDataSet) set).getMode());
        }
        // 描述文字就是图表名：返回时直接以它保存
        ((EditText) settings.findViewById(R.id.description_edit_et)).setText("月销量");
        // With the description filled in, back saves at once under that text, with no prompt.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(read(FileUtils.getTXTFileForFile(a, "月销量.txt")).startsWith("表类型:linechart\n"));
    }

    // ---- helpers ----

    private static LineChartActivity start(Intent intent) {
        return start(LineChartActivity.class, intent);
    }

    /**
     * The generic form serves the bar and pie screens. It returns only after the 1 s delay, so the
     * table and chart are ready.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T a = AndroidHost.start(screen, intent);
        idle(1000); // 表格数据 1 s 后才交给数据页
        return a;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** The ViewPager page that holds the view with this id. */
    private static View page(Activity a, int id) {
        // Returns the first direct child of the pager that contains the id and fails the test if
        // none does.
        ViewGroup pager = a.findViewById(R.id.viewPage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) return pager.getChildAt(i);
        }
        throw new AssertionError("no page");
    }

    /** The data page's texts (the table). */
    private static List<TextView> cells(Activity a) {
        ViewGroup pager = a.findViewById(R.id.viewPage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            // The data page is recognised as the ConstraintLayout child with id constraintLayout.
            // Its TextViews, EditTexts included, are collected depth first.
            if (v instanceof ConstraintLayout && v.getId() == R.id.constraintLayout) return all(v, new ArrayList<>());
        }
        throw new AssertionError("no data page");
    }

    private static EditText cell(Activity a, String text) {
        TextView t = textView(a, text);
        // Fails when the text belongs to a view that cannot be edited, such as a column header.
        assertTrue("no cell " + text, t instanceof EditText);
        return (EditText) t;
    }

    private static TextView textView(Activity a, String text) {
        // Returns the first match in depth-first order and null when nothing matches, which the
        // absence checks rely on.
        for (TextView t : cells(a)) {
            if (t.getText().toString().equals(text)) return t;
        }
        return null;
    }

    /** Column 0 under the header: the series names, the empty row last. */
    private static List<EditText> column0(Activity a) {
        ViewGroup col = (ViewGroup) cell(a, "名称A").getParent();
        List<EditText> cells = new ArrayList<>();
        // Every child is cast to EditText, so a child of another type ends the test with
        // ClassCastException.
        for (int i = 0; i < col.getChildCount(); i++) cells.add((EditText) col.getChildAt(i));
        return cells;
    }

    private static List<TextView> all(View v, List<TextView> out) {
        // EditText is a TextView, so editable cells are collected too, in preorder.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The soft keyboard as the host shows it: it takes the display's bottom part; 0 hides it. */
    private static void keyboard(Activity a, int height) {
        View decor = a.getWindow().getDecorView();
        // The display becomes the decor height minus the keyboard height, and a height of 0
        // restores the full size. Dispatching the global-layout event makes the screen's listeners
        // react right away.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.getHeight() - height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    private static void doubleTap(View cell) {
        for (int i = 0; i < 2; i++) {
            // Each event has zero time and position and is recycled after it is dispatched.
            MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
            cell.dispatchTouchEvent(up);
            up.recycle();
        }
    }

    private static void tapMenu(String text) {
        // Searches the latest dialog's window, clicks the first TextView whose text matches, and
        // fails the test if none does.
        for (TextView t : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (t.getText().toString().equals(text)) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no menu button " + text);
    }
}
