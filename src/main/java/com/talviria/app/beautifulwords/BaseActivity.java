package com.talviria.app.beautifulwords;

import androidx.appcompat.app.AppCompatActivity;

/** 应用各界面的基类。 */
public class BaseActivity extends AppCompatActivity {
}
