/*
 * Hosts three text-styling pages in a ViewPager with sliding tabs, all fed by one shared input
 * EditText. Every edit is routed to whichever page is current through updateInputData. Switching
 * pages sets that page's length limit and reloads the field with the page's stored text, or clears
 * it when the page still holds its default string. MyAdapter replaces the fragment fields with the
 * instances the FragmentManager actually attaches, so later calls reach the live pages.
 */
package com.talviria.app.beautifulwords;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.CoolFontFragment;
import com.talviria.app.beautifulwords.fragments.CoolTextFragment;
import com.talviria.app.beautifulwords.fragments.CoolZiZZiFragment;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CoolFontActivity extends AppCompatActivity {

    boolean mIsLoaded=false;
    private List<Fragment> fragmentList;
    private CoolFontFragment coolFontFragment;
    private CoolTextFragment coolTextFragment;
    private CoolZiZZiFragment coolZiZZiFragment;
    /**
     * Titles are in page order and must stay aligned with the fragments added to fragmentList.
     */
    private String[] title = {"百变字体", "文字美化", "字中字"};
    private EditText inputEdit;
    ViewPager viewPage;
    SlidingTabLayout slidingTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coolfont_layout);

        initView();
        initSlidingTabLayout();
        initAD();
    }
    private void initView(){
        slidingTabLayout = (SlidingTabLayout)findViewById(R.id.sliding_tab_layout);
        inputEdit = (EditText) findViewById(R.id.edit);
        viewPage = (ViewPager) findViewById(R.id.viewPage);
        // These instances only hold until MyAdapter.instantiateItem swaps in the fragments
        // actually attached.
        coolFontFragment = new CoolFontFragment();
        coolTextFragment = new CoolTextFragment();
        coolZiZZiFragment = new CoolZiZZiFragment();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(coolFontFragment);
        fragmentList.add(coolTextFragment);
        fragmentList.add(coolZiZZiFragment);


        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is sent to one page only; any position other than 0 or 1
                // is treated as the third page.
                if(viewPage.getCurrentItem() == 0) {
                    if(coolFontFragment != null) {
                        coolFontFragment.updateInputData(inputEdit.getText().toString());
                    }
                }else if(viewPage.getCurrentItem() == 1) {
                    if(coolTextFragment != null) {
                        coolTextFragment.updateInputData(inputEdit.getText().toString());
                    }
                }else{
                    if(coolZiZZiFragment != null) {
                        coolZiZZiFragment.updateInputData(inputEdit.getText().toString());
                    }
                }

            }
        });
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive, so the fields stay valid and
        // each page keeps its input while swiping.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    if(coolFontFragment != null){

                        // setFilters replaces earlier filters, so limits never stack (300, 16,
                        // then 500 by page). The filter is set before setText because setText runs
                        // through it, cutting reloaded text to the new page's limit.
                        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(300) });
                        // Page 0 compares against coolfont_moren while pages 1 and 2 compare
                        // against coolfonttext_moren; a page still holding its default gets an
                        // empty field.
                        if(!coolFontFragment.getInputText().equals(CoolFontActivity.this.getString(R.string.coolfont_moren))) {
                            // setText also fires the TextWatcher above, so the reloaded text is
                            // passed on through afterTextChanged as well.
                            inputEdit.setText(coolFontFragment.getInputText());
                        }else{
                            inputEdit.setText(null);
                        }
                    }
                }else if(position == 1){
                    if(coolTextFragment != null){
                        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
                        if(!CoolFontActivity.this.getString(R.string.coolfonttext_moren).equals(coolTextFragment.getInputStr())) {
                            inputEdit.setText(coolTextFragment.getInputStr());
                        }else{
                            inputEdit.setText(null);
                        }
                    }

                }else if(position == 2){
                    if(coolZiZZiFragment != null){
                        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
                        if(!CoolFontActivity.this.getString(R.string.coolfonttext_moren).equals(coolZiZZiFragment.getInputText())) {
                            inputEdit.setText(coolZiZZiFragment.getInputText());
                        }else{
                            inputEdit.setText(null);
                        }
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static ToolUtils.helpPop reference when this activity is destroyed.
        ToolUtils.helpPop  = null;
    }

    private void initSlidingTabLayout(){
        // The tab count and labels come from title, paired by index with the adapter's pages.
        slidingTabLayout.setViewPager(viewPage, title);
    }


    private void initAD(){


    }

    /**
     * Serves pages from fragmentList and keeps the fragment fields in sync with the instances the
     * FragmentManager holds.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may return an existing fragment found by tag, e.g. after
            // recreation, instead of calling getItem. Storing it back keeps fragmentList and the
            // fields pointing at the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            if (position == 0) {
                coolFontFragment = (CoolFontFragment) fragment;
            } else if (position == 1) {
                coolTextFragment = (CoolTextFragment) fragment;
            } else {
                coolZiZZiFragment = (CoolZiZZiFragment) fragment;
            }
            return fragment;
        }
    }

}
