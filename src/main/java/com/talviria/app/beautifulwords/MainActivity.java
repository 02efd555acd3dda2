/*
 * Hosts the app's main screen by placing the main fragment in the for_main container, and ties
 * lifecycle hooks to ConfigUtil and PayConnect. Creation optionally starts an update check, resume
 * and pause call the analytics hooks, destroy closes the shared PayConnect instance, and back is
 * routed through ConfigUtil.exit when the flag is set.
 */
package com.talviria.app.beautifulwords;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.torsaria.pay.PayConnect;
import com.talviria.app.beautifulwords.fragment.MainFragment;
import com.talviria.app.beautifulwords.util.ConfigUtil;

public class MainActivity extends FragmentActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The tag lookup finds a fragment the framework restored after recreation, such as after a
		// rotation, so the add runs only on first creation and no duplicate fragment is stacked.
		if (getSupportFragmentManager().findFragmentByTag("main_fragment") == null) {
			MainFragment mainfragment = MainFragment.newInstance();
			FragmentTransaction trancaction = getSupportFragmentManager().beginTransaction();
			trancaction.add(R.id.for_main, mainfragment,
					"main_fragment");
			trancaction.commit();
		}

		if (ConfigUtil.isUmengEnabled()) {
			// 启动友盟的升级模块
			com.umeng.update.c.a(this);
		}
	}

	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	//需要释放万普的连接资源
    	PayConnect.getInstance(this).close();  
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/*
	 * 友盟统计功能
	 */
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.b.g.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.b.g.a(this);
	}

	// 友盟功能 End

	@Override
	public void onBackPressed() {
		// With the flag off, back simply closes this activity instead of going through
		// ConfigUtil's exit handling.
		if (ConfigUtil.isUmengEnabled())
			ConfigUtil.exit(this);
		else
			// Just finish myself.
			finish();
	}

}
