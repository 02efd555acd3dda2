package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talnevio.freefont.core.data.ShaderLinearParam;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.DanZiNiHongColorAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.DataUtil;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

public class ColorBaseFragment extends BaseFragment {

    /**
     * Shows the bottom dialog for the per-character gradient: four colour grids and
     * four range bars for the shader's start and end coordinates.
     */
    protected void showDanziNiHong(Context context) {
        // Replaces the current gradient with a random one before the param is read, so every grid
        // and bar below opens on the randomised values.
        MainFragment.chooseEdit.setData(DataUtil.getRandomDanziJianBian(MainFragment.chooseEdit));
        // This param is read once here. Its colorPosition entries and x0, x1, y0, y1 seed the grid
        // selections and bar values, and the click handlers compare against it.
        ShaderLinearParam param = DataUtil.getShaderLinearParam(MainFragment.chooseEdit);
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.nihong_set_dialog))
                .setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        // Views are looked up in the holder's inflated layout after create(), not in the
        // fragment's own layout.
        View colorUi = dialogPlusBuilder.getHolder().getInflatedView();
        final RangeSeekBar xstartSeek = (RangeSeekBar) colorUi.findViewById(R.id.seekbarx);
        final RangeSeekBar xendSeek = (RangeSeekBar) colorUi.findViewById(R.id.seekbarx_end);
        final RangeSeekBar ystartSeek = (RangeSeekBar) colorUi.findViewById(R.id.seekbary);
        final RangeSeekBar yendSeek = (RangeSeekBar) colorUi.findViewById(R.id.seekbary_end);

        final GridView onecolorGrid = (GridView) colorUi.findViewById(R.id.oncolor_gv);
        final GridView twocolorGrid = (GridView) colorUi.findViewById(R.id.twocolor_gv);
        final GridView threeColorGrid = (GridView) colorUi.findViewById(R.id.threecolor_gv);
        final GridView fourColorGrid = (GridView) colorUi.findViewById(R.id.fourcolor_gv);
        int w = PixelUtil.dp2PixelINT(60, getActivity());
        int length = ColorUtil.highlightColor.length;
        // Every column is 60dp plus 5dp spacing, so the grid width grows with the palette. For
        // example, 10 colours at density 1 give (5 + 60) * 10 = 650 px. With NO_STRETCH and one
        // column per colour, the whole palette stays in a single row.
        int cw = (PixelUtil.dp2PixelINT(5, getActivity()) + w) * length;
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                cw,
                LinearLayout.LayoutParams.MATCH_PARENT);
        onecolorGrid.setLayoutParams(pm);
        onecolorGrid.setColumnWidth(w);
        onecolorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        onecolorGrid.setStretchMode(GridView.NO_STRETCH);
        onecolorGrid.setNumColumns(length);
        // The adapter index (0 to 3) matches the slot argument passed to setDanziJianBian in this
        // grid's handler. Grids 0 and 1 read highlightColor; grids 2 and 3 read
        // highlightTranColor.
        final DanZiNiHongColorAdapter niHongOneColorAdapter = new DanZiNiHongColorAdapter(getActivity(), 0);
        onecolorGrid.setAdapter(niHongOneColorAdapter);
        onecolorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the custom entry. It opens a colour picker instead of applying a
                // preset.
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // Overwrites slot 0 of the shared static palette, so any later read of
                            // highlightColor[0] returns the picked colour.
                            ColorUtil.highlightColor[0] = color;
                            MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, color, 0, 0, 0, -1));
                            niHongOneColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Clicking the colour already recorded in the param does not call setData
                    // again.
                    if (param.colorPosition[0] != position) {
                        MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, ColorUtil.highlightColor[position], position, 0, 0, -1));
                    }
                }
                // This also runs for position 0 before any colour is picked. The picker callback
                // refreshes the adapter again once a colour is returned.
                niHongOneColorAdapter.notifyDataSetChanged();
            }
        });
        onecolorGrid.setSelection(param.colorPosition[0]);

        twocolorGrid.setLayoutParams(pm);
        twocolorGrid.setColumnWidth(w);
        twocolorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        twocolorGrid.setStretchMode(GridView.NO_STRETCH);
        twocolorGrid.setNumColumns(length);
        final DanZiNiHongColorAdapter niHongTwoColorAdapter = new DanZiNiHongColorAdapter(getActivity(), 1);
        twocolorGrid.setAdapter(niHongTwoColorAdapter);
        twocolorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlightColor[0] = color;
                            MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, color, 0, 1, 0, -1));
                            niHongTwoColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (param.colorPosition[1] != position) {
                        MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, ColorUtil.highlightColor[position], position, 1, 0, -1));
                    }
                }
                niHongTwoColorAdapter.notifyDataSetChanged();
            }
        });
        twocolorGrid.setSelection(param.colorPosition[1]);

        // The second palette gets its own width because highlightTranColor can differ in length
        // from highlightColor.
        int w2 = PixelUtil.dp2PixelINT(60, getActivity());
        int length2 = ColorUtil.highlightTranColor.length;
        int cw2 = (PixelUtil.dp2PixelINT(5, getActivity()) + w2) * length2;
        LinearLayout.LayoutParams pm2 = new LinearLayout.LayoutParams(
                cw2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        threeColorGrid.setLayoutParams(pm2);
        threeColorGrid.setColumnWidth(w2);
        threeColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        threeColorGrid.setStretchMode(GridView.NO_STRETCH);
        threeColorGrid.setNumColumns(length2);
        final DanZiNiHongColorAdapter niHongthreeColorAdapter = new DanZiNiHongColorAdapter(getActivity(), 2);
        threeColorGrid.setAdapter(niHongthreeColorAdapter);
        threeColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightTranColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // Slot 0 of highlightTranColor is shared by grids three and four, as
                            // highlightColor[0] is for grids one and two.
                            ColorUtil.highlightTranColor[0] = color;
                            MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, color, 0, 2, 0, -1));
                            niHongthreeColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (param.colorPosition[2] != position) {
                        MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, ColorUtil.highlightTranColor[position], position, 2, 0, -1));
                    }
                }
                niHongthreeColorAdapter.notifyDataSetChanged();
            }
        });
        threeColorGrid.setSelection(param.colorPosition[2]);

        fourColorGrid.setLayoutParams(pm2);
        fourColorGrid.setColumnWidth(w2);
        fourColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        fourColorGrid.setStretchMode(GridView.NO_STRETCH);
        fourColorGrid.setNumColumns(length2);
        final DanZiNiHongColorAdapter nihongFourColorAdapter = new DanZiNiHongColorAdapter(getActivity(), 3);
        fourColorGrid.setAdapter(nihongFourColorAdapter);
        fourColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightTranColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlightTranColor[0] = color;
                            MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, color, 0, 3, 0, -1));
                            nihongFourColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (param.colorPosition[3] != position) {
                        MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, ColorUtil.highlightTranColor[position], position, 3, 0, -1));
                    }
                }
                nihongFourColorAdapter.notifyDataSetChanged();
            }
        });
        fourColorGrid.setSelection(param.colorPosition[3]);
        // Each coordinate bar spans 0 to 2. Only the min value from the listener is stored; max is
        // ignored.
        xstartSeek.setRange(0, 2);
        xstartSeek.setValue(param.x0);
        // The listener is attached after setValue, and the isFromUser check stops changes not made
        // by the user from rewriting the data. In these calls, -1 in the slot argument marks a
        // coordinate change, and the last argument (0 to 3) picks x0, x1, y0 or y1.
        xstartSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, 0, 0, -1, min, 0));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        xendSeek.setRange(0, 2);
        // Writes through the same call as the x start bar, with coordinate index 1 for the end x.
        xendSeek.setValue(param.x1);
        xendSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, 0, 0, -1, min, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        ystartSeek.setRange(0, 2);
        // Coordinate index 2 selects the start y.
        ystartSeek.setValue(param.y0);
        ystartSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, 0, 0, -1, min, 2));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        yendSeek.setRange(0, 2);
        // Coordinate index 3 selects the end y.
        yendSeek.setValue(param.y1);
        yendSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, 0, 0, -1, min, 3));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }
}
