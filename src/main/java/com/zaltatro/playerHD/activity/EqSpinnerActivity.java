/*
 * Shows the equalizer presets with a curve preview and animates the preview whenever the selection
 * changes. On creation, and when the custom editor returns OK, ensureListView reads the saved
 * index and custom bands from AppPreferences and calls updateTitleBarState. That method builds a
 * ten-band target, then posts nine intermediate curves and the final curve to eqHandler under
 * curveUpdatedWhat. A list click first copies the shown curve into the static lastCurveValues,
 * then passes the index to updateHandler on the worker looper, applies EQActivity.presetBands
 * through ServiceUtil and saves the choice.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.activity.crop.EqCurveView;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.util.StringTokenizer;

public class EqSpinnerActivity extends BaseCommonTitleBarListActivity implements AdapterView.OnItemClickListener
{	
	ListView presetList;
	EqModeAdapter presetAdapter;
	EqCurveView curveView;
	int selectedIndex = 0;
	private ImageView closeButton;
	private final int presetChangedWhat = 1;
	private final int curveUpdatedWhat = 2;
	
	private Handler eqHandler=new EqUpdateHandler(this);
	/**
	 * Custom band values parsed from "eq_value", in hundredths; the custom case divides them by
	 * 100.
	 */
	private static int[] currentValues = new int[10];
	/**
	 * Starting curve for the animation; it stays all zero until onItemClick copies it from
	 * curveView.
	 */
	private static float[] lastCurveValues = new float[]{0,0,0,0,0,0,0,0,0,0};
	private float[] curveValues = new float[]{0,0,0,0,0,0,0,0,0,0};
	
	/**
	 * Order matters: updateTitleBarState picks a band table by comparing against the entry at each
	 * position, and index 8 uses the saved custom values.
	 */
	public static final String[] presetNames = new String[]{"普通", "摇滚", "古典", "柔和", "流行", "舞曲", "高音", "低音", "自定义"};
	final int[] presetIcons = new int[]
	{			
		R.drawable.eq_common,
		R.drawable.eq_rock,
		R.drawable.eq_classical,
		R.drawable.eq_soft,
		R.drawable.eq_pop,
		R.drawable.eq_dance,
		R.drawable.eq_treble,
		R.drawable.eq_bass,
		R.drawable.eq_custom,
	};
	/**
	 * Each table holds ten bands in hundredths and is divided by 100 into curveValues, so rock's
	 * 70 becomes 0.7.
	 */
	private static final int[] rockValues = new int[]{70, 45, -60, -60, -40, 40, 80, 90, 90, 90};
	private static final int[] classicalValues = new int[]{0, 0, 0, 0, 0, 0, -60, -70, -70, -80};
	private static final int[] softValues = new int[]{40, 20, -10, -30, -10, 40, 65, 70, 70, 80};
	private static final int[] popValues = new int[]{-20, 50, 70, 80, 50, -10, -30, -30, -20, -20};
	private static final int[] danceValues = new int[]{70, 50, 15, 0, 0, -45, -60, -60, 0, 0};
	private static final int[] trebleValues = new int[]{-20, -20, -20, -25, 15, 40, 70, 100, 100, 100};
	private static final int[] bassValues = new int[]{100, 100, 100, 70, 10, 0, -20, -20, -20, -20};
	
	/**
	 * Scratch buffers: deltaValues holds target minus start per band, and interpolatedValues holds
	 * the current step, which is cloned into each message.
	 */
	private static float[] interpolatedValues = new float[]{0,0,0,0,0,0,0,0,0,0};
	private static float[] deltaValues = new float[]{0,0,0,0,0,0,0,0,0,0};
	
	public EqSpinnerActivity()
	{
		
	}
	
	private void ensureListView() 
	{
		selectedIndex = AppPreferences.getInstance(this).getInt("eq_select", 0);
		currentValues = readSavedValues(this);
		updateTitleBarState(selectedIndex);
	}
	
	/**
	 * Parses comma-separated ints; fewer than ten tokens leave the rest at 0, while a non-integer
	 * or eleventh token lands in the catch and returns the array filled so far.
	 */
	private static int[] readSavedValues(Context c) 
	{
		int[] presetvalues = new int[10];
		try {
			String eqStr = AppPreferences.getInstance(c).getString("eq_value", "0,0,0,0,0,0,0,0,0,0,");
			AppLog.debugWithTag("ReadStringToArray", "eqstr:" + eqStr);
			
			if (!TextUtils.isEmpty(eqStr)) {
				StringTokenizer stringTokenizer = new StringTokenizer(eqStr, ",");
				AppLog.debugWithTag("ReadStringToArray", "count:" + stringTokenizer.countTokens());	
				int j = 0;
				while (stringTokenizer.hasMoreTokens()) {
					String ms = stringTokenizer.nextToken();
					AppLog.debugWithTag("ReadStringToArray", "str:" + ms);
					presetvalues[j] = Integer.valueOf(ms);
					j++;		
				}
				return presetvalues;
			}
		} catch (Exception e) {
			
		}
		return presetvalues;
	}
	
	/**
	 * 此函数用于将EQ曲线逐步过渡到所选预设的数值
	 */
	public final void updateTitleBarState(int index) {
		// Any exception, such as an index outside presetNames, is swallowed, and then no curve
		// message is sent.
		try {
			if (presetNames[index].equals(EqSpinnerActivity.presetNames[0])) {
				for (int i = 0; i < curveValues.length; i++) {
					curveValues[i] = 0f;
				}	
			} else if (presetNames[index].equals(EqSpinnerActivity.presetNames[2])) {
				for (int i = 0; i < classicalValues.length; i++) {
					curveValues[i] = (float) classicalValues[i] / 100;
				}
			} else if (presetNames[index].equals(EqSpinnerActivity.presetNames[1])) {
				for (int i = 0; i < rockValues.length; i++) {
					curveValues[i] = (float) rockValues[i] / 100;
				}
			} else if (presetNames[index].equals(EqSpinnerActivity.presetNames[4])) {
				for (int i = 0; i < popValues.length; i++) {
					curveValues[i] = (float) popValues[i] / 100;
				}
			} else if (presetNames[index].equals(EqSpinnerActivity.presetNames[5])) {
				for (int i = 0; i < danceValues.length; i++) {
					curveValues[i] = (float) danceValues[i] / 100;
				}
			} else if (presetNames[index].equals(EqSpinnerActivity.presetNames[3])) {
				for (int i = 0; i < softValues.length; i++) {
					curveValues[i] = (float) softValues[i] / 100;
				}
			} else if (presetNames[index].equals(EqSpinnerActivity.presetNames[7])) {
				for (int i = 0; i < bassValues.length; i++) {
					curveValues[i] = (float) bassValues[i] / 100;
				}
			} else if (presetNames[index].equals(EqSpinnerActivity.presetNames[6])) {
				for (int i = 0; i < trebleValues.length; i++) {
					curveValues[i] = (float) trebleValues[i] / 100;
				}
			} else if (presetNames[index].equals(EqSpinnerActivity.presetNames[8])) {
				for (int i = 0; i < currentValues.length; i++) {
					curveValues[i] = (float) currentValues[i] / 100;
				}
			}
			
			// This is a copy of curveValues, so the final message does not carry the live field.
			float[] dstCurveValues = curveValues.clone();
		
			// Example: rock band 0 from a flat start gives a delta of 0.7 - 0 = 0.7.
			for (int i = 0; i < 10; i++) {
				deltaValues[i] = dstCurveValues[i] - lastCurveValues[i];
			}
			
			// 分9步插值，逐步刷新曲线
			for (int j = 0; j < 9; j++) {
				for (int i = 0; i < 10; i++) {
					// Step j gives start + delta * (j + 1) / 10, so the nine steps run from one
					// tenth to nine tenths of the way: 0.07 up to 0.63 for that band.
					interpolatedValues[i] = deltaValues[i] / 10 * (j + 1) + lastCurveValues[i];
				}
				Message msg2 = new Message();
				msg2.obj = interpolatedValues.clone();
				String temp="";
				for(int i=0;i<10;i++){
					temp += interpolatedValues[i];
				}
				AppLog.debugWithTag("111","temp="+temp );
				msg2.what = curveUpdatedWhat;
				// Dropping any pending curve message leaves only the newest step queued, not a
				// backlog.
				eqHandler.removeMessages(curveUpdatedWhat);
				eqHandler.sendMessage(msg2);

				try {
					// The 10 ms pause spaces the steps out and blocks the calling thread for about
					// 90 ms in total.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The last message carries the exact target, so the band ends at 0.7 rather than at
			// the ninth step's 0.63.
			Message msg = new Message();
			msg.obj = dstCurveValues;
			msg.what = curveUpdatedWhat;
			eqHandler.removeMessages(curveUpdatedWhat);
			eqHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eqspiner_activity);
		((TextView) findViewById(R.id.common_title_text)).setText("音效设置");
		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
		curveView=(EqCurveView) findViewById(R.id.eq_curveview);
		presetList = getListView();
		presetList.setOnItemClickListener(this);
		presetAdapter = new EqModeAdapter(this, (byte) 0);
		presetList.setAdapter(presetAdapter);
		adjustListHeight(presetList, presetAdapter, 42);
		ensureListView();
		updateHandler=new EqSpinnerHandler(this, getWorkerLooper());
		closeButton = (ImageView)findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new EqCloseClickListener(this));
		
		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("com.kugouhd.android.app_exit");
		// Matched by unregisterReceiver in onDestroy.
		registerReceiver(exitReceiver, exitFilter);
	}

	//退出广播
	private BroadcastReceiver exitReceiver = new EqExitReceiver(this);
			
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(exitReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only an OK result reloads, so cancelling the editor keeps the previous selection and
		// curve.
		if( resultCode == Activity.RESULT_OK )
		{
			ensureListView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private Handler updateHandler;
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
	{
		// Copying the curve currently on screen lets the next animation start from it, even in the
		// middle of a transition.
		EqSpinnerActivity.lastCurveValues=(float[]) curveView.getCurveValues().clone();
		Message msg=new Message();
		msg.what=0;
		msg.arg1=arg2;
		updateHandler.removeMessages(0);
		updateHandler.sendMessage(msg);
		selectedIndex = arg2;
		ServiceUtil.setEqualizerBands(EQActivity.presetBands(this, arg2));
		AppPreferences.getInstance(EqSpinnerActivity.this).putInt3("eq_select",arg2);
		adjustListHeight(presetList, presetAdapter, 42);
		
		// The last adapter row opens EQActivity for the custom bands, after the selection has
		// already been applied and saved.
		if( (arg2+1) == presetAdapter.getCount() )
		{
			Intent intent=new Intent(EqSpinnerActivity.this, EQActivity.class);
			startActivityForResult(intent, 0);
		}
	}
}
