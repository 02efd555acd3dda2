/*
 * Shows a three-column grid of BigTextSZ words above a result view that draws the chosen word as
 * big characters spelled out with the input text. updateBigText and updateInputData each store
 * their value and re-run updateResult, which rebuilds the picture from the word's bigTextData.
 * Copy and long-press share act only once a word is chosen.
 */
package com.talviria.app.beautifulwords.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvenor.chartmaking.obj.BigTextObj;
import com.share.cool.ShareUtils;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.CoolZZZTextGridAdapter;
import com.talviria.app.beautifulwords.obj.BigTextSZ;
import com.talviria.app.beautifulwords.util.ToolUtils;

/**
 * 字中字：上面是 BigTextSZ 的词语格子，选中一个后用输入的文字逐字拼出这个词的大字，可复制，长按分享。
 */
public class CoolZiZZiFragment extends BaseSimpleFragment {
    private String inputText;
    /**
     * The chosen word. Null means none, which leaves the result empty and blocks copy and share.
     */
    private BigTextObj bigTextObj;
    private TextView resultTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 和 CoolTextFragment 一样，每次建视图都从默认文字开始；CoolFontActivity 用它判断是否填回输入框
        inputText = getString(R.string.coolfonttext_moren);
        View view = inflater.inflate(R.layout.coolzzz_fg, null);
        RecyclerView gridRv = (RecyclerView) view.findViewById(R.id.zzz_rv);
        gridRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridRv.setAdapter(new CoolZZZTextGridAdapter(getContext(), BigTextSZ.getInstance().getBigTextObjList(), this));
        resultTv = (TextView) view.findViewById(R.id.zzz_result_tv);
        view.findViewById(R.id.zzz_copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bigTextObj == null) {
                    ToolUtils.showToast(getContext(), "请先选择上面的一个词");
                    return;
                }
                ToolUtils.clipboardText(getContext(), resultTv.getText().toString(), "复制成功");
            }
        });
        resultTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true even with nothing chosen, so the long press is always consumed.
                if (bigTextObj != null) {
                    ShareUtils.getInstance(getContext()).shareTextByAccount(resultTv, null, resultTv.getText().toString());
                }
                return true;
            }
        });
        updateResult();
        return view;
    }

    public String getInputText() {
        return inputText;
    }

    public void updateInputData(String input) {
        // Null becomes empty, which makes buildBigText fall back to the word's own characters.
        inputText = input == null ? "" : input;
        updateResult();
    }

    /** null 表示取消选择。 */
    public void updateBigText(BigTextObj bigTextObj) {
        this.bigTextObj = bigTextObj;
        updateResult();
    }

    private void updateResult() {
        // Calls that arrive before onCreateView only store the value; the picture is built once
        // the view exists.
        if (resultTv == null)
            return;
        resultTv.setText(bigTextObj == null ? "" : buildBigText(bigTextObj, inputText));
    }

    /**
     * 每个字一个格子，每行为 {字数, 下标, 空格数, 下标, 空格数...}：第“下标”个字前放“空格数”个全角空格。
     * 用到的字依次取自 source（到头再从头取），source 为空时用词语本身。
     */
    private static String buildBigText(BigTextObj obj, String source) {
        // All whitespace is stripped, so input of only spaces or newlines also falls back to
        // obj.textToBig.
        String chars = ToolUtils.isNullOrEmpty(source) ? "" : source.replaceAll("\\s", "");
        if (chars.isEmpty())
            chars = obj.textToBig;
        // Counted in code points so characters outside the BMP, such as emoji, are used whole
        // rather than split into surrogate halves.
        int count = chars.codePointCount(0, chars.length());
        StringBuilder sb = new StringBuilder();
        // next runs on across rows and grids, so the text keeps cycling through the whole picture
        // instead of restarting per row.
        int next = 0;
        for (int[][] grid : obj.bigTextData) {
            // Grids after the first get an extra newline, leaving one empty line between them.
            if (sb.length() > 0)
                sb.append('\n');
            for (int[] row : grid) {
                for (int i = 0; i < row[0]; i++) {
                    // Example: row {3, 0, 2, 2, 1} with text "ab" gives two spaces, a, b, one
                    // space, a. An unpaired trailing value is ignored, and pairs naming the same
                    // index add up.
                    for (int p = 1; p + 1 < row.length; p += 2) {
                        if (row[p] == i) {
                            for (int s = 0; s < row[p + 1]; s++)
                                sb.append('\u3000');
                        }
                    }
                    sb.appendCodePoint(chars.codePointAt(chars.offsetByCodePoints(0, next++ % count)));
                }
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
