/*
 * Collects feedback text and hands it to the system send chooser, so the activity sends nothing
 * itself and only checks that the text is not blank first.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.ToolUtils;

/** 意见反馈：写下的文字交给系统的发送（分享）界面。 */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.feedback_title);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText feedbackEt = (EditText) findViewById(R.id.feedback_et);
        findViewById(R.id.feedback_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces or newlines counts as empty and stops
                // at the toast below, without opening any chooser.
                String text = feedbackEt.getText().toString().trim();
                if (text.isEmpty()) {
                    ToolUtils.showToast(FeedbackActivity.this, getString(R.string.feedback_empty));
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The subject reads as the app name, a space, then the feedback title; the body is
                // the trimmed text, so whichever app the user picks receives both.
                send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.feedback_title));
                send.putExtra(Intent.EXTRA_TEXT, text);
                // Wrapping the intent in a chooser titled with the feedback title lets the user
                // pick the sending app each time.
                startActivity(Intent.createChooser(send, getString(R.string.feedback_title)));
            }
        });
    }
}
