// Stand-in for com.aretha.slidemenu.BaseSlideMenuActivity (SlideMenu library, not served by any
// registry), written from this project's callers: an AppCompatActivity whose content view is a
// SlideMenu; setSlideRole fills it, the first call with the main content, the second with the menu.
package com.aretha.slidemenu;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class BaseSlideMenuActivity extends AppCompatActivity {
    private SlideMenu slideMenu;
    private int contentLayout, menuLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slideMenu = new SlideMenu(this);
        // subclasses fill the menu from onContentChanged, which this call triggers
        setContentView(slideMenu);
    }

    /** Inflates a layout into the slide menu: first the main content, then the menu. */
    public void setSlideRole(int layoutResId) {
        // a repeated onContentChanged must not add the same role twice
        if (layoutResId == contentLayout || layoutResId == menuLayout || menuLayout != 0) {
            return;
        }
        if (contentLayout == 0) contentLayout = layoutResId;
        else menuLayout = layoutResId;
        View view = getLayoutInflater().inflate(layoutResId, slideMenu, false);
        slideMenu.setRoleView(view);
    }

    public SlideMenu getSlideMenu() {
        return slideMenu;
    }
}
