/*
 * Shows a ten-band equalizer as sliders plus a curve view, and keeps them, the stored settings and
 * the playback service in step. Each band is held three ways: bandFractions from -1 to 1 drive the
 * curve, bandLevels (fraction times 100) go to ServiceUtil.setEqualizerBands, and the static
 * bandValues hold the custom preset on the same hundredths scale. onCreate calls loadSettings
 * before it builds the sliders and calls applyPreset, because applyPreset reads selectedPreset
 * and, for the custom preset, bandValues. Slider drags arrive in onValueChanged, which rewrites
 * one band, redraws, switches selectedPreset to the custom index and pushes the levels to the
 * service. The static presetBands and currentBands return preset values to callers without needing
 * this screen.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.zaltatro.playerHD.activity.crop.EqCurveView;
import com.zaltatro.playerHD.activity.crop.SyncHorizontalScrollView;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.widget.SliderListener;
import com.zaltatro.playerHD.widget.SliderView;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class EQActivity extends BaseActivity implements View.OnClickListener, SliderListener {
	/**
	 * SliderView instances in band order e1..e10, so index k here is band k in bandFractions;
	 * applyPreset relies on this pairing.
	 */
	private ArrayList seekBars = new ArrayList(1);
    /**
     * Per-band levels sent to the service, each bandFractions entry times 100 truncated toward
     * zero, e.g. 0.5 becomes 50.
     */
    private int[] bandLevels;
    /**
     * Per-band gain as a fraction from -1 to 1; this array is passed to the curve view and
     * rewritten in place by applyPreset and onValueChanged.
     */
    private float[] bandFractions;
    private EqCurveView curveView;
    private View curveSeekBarView;
    private ImageButton backButton;
    private Button saveButton;
    private Button resetButton;
    /**
     * Custom preset bands in hundredths, static so they outlive one activity instance;
     * loadSettings fills them from preferences, every user drag overwrites them, and applying the
     * custom preset reads them.
     */
    static int[] bandValues = new int[10];
    private ViewGroup bandContainer;
    SyncHorizontalScrollView curveScrollView;
    /**
     * Each preset table holds ten band values in hundredths of full gain, so 70 means a fraction
     * of 0.7 and 100 puts the slider at its top.
     */
    private static final int[] rockPreset = {70, 45, -60, -60, -40, 40, 80, 90, 90, 90};
    private static final int[] classicalPreset = {0, 0, 0, 0, 0, 0, -60, -70, -70, -80};
    private static final int[] softPreset = {40, 20, -10, -30, -10, 40, 65, 70, 70, 80};
    private static final int[] popPreset = {-20, 50, 70, 80, 50, -10, -30, -30, -20, -20};
    private static final int[] dancePreset = {70, 50, 15, 0, 0, -45, -60, -60, 0, 0};
    private static final int[] treblePreset = {-20, -20, -20, -25, 15, 40, 70, 100, 100, 100};
    private static final int[] bassPreset = {100, 100, 100, 70, 10, 0, -20, -20, -20, -20};
    /**
     * Preset display names; the index into this array is what is stored under eq_select, and index
     * 8, the last entry, is the one that reads the custom bands.
     */
    public static final String[] presetNames;
    /**
     * Index into presetNames of the active preset, shared statically; loadSettings sets it from
     * preferences and a user drag forces it to 8.
     */
    static int selectedPreset;
    
    public EQActivity()
    {
        defaultLevel = 0;
        bandFractions = (new float[] {
            0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F
        });
        bandLevels = new int[10];
    }

    // Stores the band values as a comma-separated string
    static void saveCustomBands(Context context, int[] values)
    {
        try
        {
            // Every value is followed by a comma, so {10, -20} becomes "10,-20,"; loadCustomBands
            // accepts the trailing comma because StringTokenizer skips empty tokens.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < values.length; i++)
            {
                buffer.append(values[i]);
                buffer.append(",");
            }
            AppPreferences.getInstance(context).putString3("eq_value", buffer.toString());
        }
        catch (Exception e)
        {
        	
        }
    }
    
    /**
     * Replaces the curve data and requests a redraw; postInvalidate allows this to be called off
     * the UI thread.
     */
    private void updateCurve(float af[])
    {
        curveView.setCurve(af);
        curveView.postInvalidate();
    }
    
    /**
     * Returns the ten preset values in hundredths for the preset at index i without touching
     * activity state. Index 0, and any name that matches no branch, leave all zeros; the last name
     * reads the stored custom string; an out-of-range index throws inside the try and also yields
     * zeros.
     */
    public static int[] presetBands(Context context, int i) {
        int[] tempBandValues = new int[10];
        try
        {
	        if (!EQActivity.presetNames[i].equals("普通"))// 普通
	        {
		        if (EQActivity.presetNames[i].equals("古典"))// 古典
		        {
		            for (int j = 0; j < tempBandValues.length; j++)
		                tempBandValues[j] = classicalPreset[j];
		        } else
		        if (EQActivity.presetNames[i].equals("摇滚"))// 摇滚
		        {
		            for (int k = 0; k < tempBandValues.length; k++)
		                tempBandValues[k] = rockPreset[k];
		
		        } else
		        if (EQActivity.presetNames[i].equals("流行"))// 流行
		        {
		            for (int l = 0; l < tempBandValues.length; l++)
		                tempBandValues[l] = popPreset[l];
		
		        } else
		        if (EQActivity.presetNames[i].equals("舞曲"))// 舞曲
		        {
		            for (int i1 = 0; i1 < tempBandValues.length; i1++)
		                tempBandValues[i1] = dancePreset[i1];
		
		        } else
		        if (EQActivity.presetNames[i].equals("柔和"))// 柔和
		        {
		            for (int j1 = 0; j1 < tempBandValues.length; j1++)
		                tempBandValues[j1] = softPreset[j1];
		
		        } else
		        if (EQActivity.presetNames[i].equals("低音"))// 低音
		        {
		            for (int k1 = 0; k1 < tempBandValues.length; k1++)
		                tempBandValues[k1] = bassPreset[k1];
		
		        } else
		        if (EQActivity.presetNames[i].equals("高音"))// 高音
		        {
		            for (int l1 = 0; l1 < tempBandValues.length; l1++)
		                tempBandValues[l1] = treblePreset[l1];
		
		        } else
		        if (EQActivity.presetNames[i].equals("自定义"))// 自定义
		        {
		        	tempBandValues = loadCustomBands(context);
		        }
	        }
        }
        catch (Exception e)
        {
        	
        }
        return tempBandValues;
    }

    /**
     * Truncates toward zero, so -0.555 becomes -55; only bandLevels changes and nothing is sent to
     * the service here.
     */
    private void storeBandLevels(float af[])
    {
        for(int i = 0; i < bandLevels.length; i++)
            bandLevels[i] = (int)(af[i] * 100F);

    }
    
    /**
     * Same lookup as presetBands, but the index comes from the eq_select preference (default 0,
     * which gives all zeros), so callers get the bands of the saved selection.
     */
    public static int[] currentBands(Context context) {
    	int[] tempBandValues = new int[10];
    	int currentIndex = AppPreferences.getInstance(context).getInt("eq_select", 0);
    	
    	try
    	{
	        if (!EQActivity.presetNames[currentIndex].equals("普通"))// 普通
	        {
		        if (EQActivity.presetNames[currentIndex].equals("古典"))// 古典
		        {
		            for (int i = 0; i < tempBandValues.length; i++)
		                tempBandValues[i] = classicalPreset[i];
		        } else
		        if (EQActivity.presetNames[currentIndex].equals("摇滚"))// 摇滚
		        {
		            for (int j = 0; j < tempBandValues.length; j++)
		            	tempBandValues[j] = rockPreset[j];
		
		        } else
		        if (EQActivity.presetNames[currentIndex].equals("流行"))// 流行
		        {
		            for (int k = 0; k < tempBandValues.length; k++)
		            	tempBandValues[k] = popPreset[k];
		
		        } else
		        if (EQActivity.presetNames[currentIndex].equals("柔和"))// 柔和
		        {
		            for (int l = 0; l < tempBandValues.length; l++)
		            	tempBandValues[l] = softPreset[l];
		
		        } else
		        if (EQActivity.presetNames[currentIndex].equals("舞曲"))// 舞曲
		        {
		            for (int i1 = 0; i1 < tempBandValues.length; i1++)
		            	tempBandValues[i1] = dancePreset[i1];
		
		        } else
		        if (EQActivity.presetNames[currentIndex].equals("高音"))// 高音
		        {
		            for (int j1 = 0; j1 < tempBandValues.length; j1++)
		            	tempBandValues[j1] = treblePreset[j1];
		
		        } else
		        if (EQActivity.presetNames[currentIndex].equals("低音"))// 低音
		        {
		            for (int k1 = 0; k1 < tempBandValues.length; k1++)
		            	tempBandValues[k1] = bassPreset[k1];
		
		        } else
		        if (EQActivity.presetNames[currentIndex].equals("自定义"))// 自定义
		        {
		        	tempBandValues = loadCustomBands(context);
		        }
	        }
    	}
    	catch (Exception e)
    	{
    		
    	}
    	
        return tempBandValues;
    }
    
    /**
     * Parses the eq_value preference into ten ints; when the key is absent the default string
     * yields ten zeros.
     */
    private static int[] loadCustomBands(Context context)
    {
    	int[] tempBandValues = new int[10];
    	
    	try
    	{
	        String eqstr = AppPreferences.getInstance(context).getString("eq_value", "0,0,0,0,0,0,0,0,0,0,");
	        AppLog.debugWithTag("ReadStringToArray", "eqstr:" + eqstr);
	        // An empty stored string skips parsing and returns zeros.
	        if(!TextUtils.isEmpty(eqstr))
	        {
	            StringTokenizer st = new StringTokenizer(eqstr, ",");
	            AppLog.debugWithTag("ReadStringToArray", "count:" + st.countTokens());
	            int index = 0;
	            while(st.hasMoreTokens())
	            {
	                String str = st.nextToken();
	                AppLog.debugWithTag("ReadStringToArray", "str:" + str);
	                // A token that is not an integer, or an eleventh token, throws and ends
	                // parsing; values already written stay and the rest remain 0, e.g. "5,x,7,"
	                // returns 5 followed by nine zeros.
	                tempBandValues[index] = Integer.valueOf(str).intValue();
	                index++;
	            }
	        }
    	}
    	catch (Exception e)
    	{
    		
    	}
    	
        return tempBandValues;
    }

    /**
     * Maps a slider value around its midpoint 50 to a fraction: 25 gives -0.5, 75 gives 0.5, 0
     * gives -1.0, 100 gives 1.0 and 50 gives 0. Both branches reduce to (i - 50) / 50.
     */
    private static float toBandFraction(int i)
    {
        float f = 0.0F;
        if(i != 50)
            if(i < 50)
                f = 0.0F - (float)(50 - i) / 50F;
            else
            if(i > 50)
                f = (float)(i - 50) / 50F;
        return f;
    }
    
    @Override
    public final void onValueChanged(SliderView slider, int value, boolean fromUser) {
        // Only changes flagged as coming from the user are handled; any other call does nothing.
        if (fromUser) {
        	// Slider ids e1 to e10 map to bands 0 to 9; an id outside these leaves bandFractions
        	// unchanged, but the steps below still run.
        	switch(slider.getId()) {
        	case R.id.e10:
    			this.bandFractions[9] = EQActivity.toBandFraction(value);
        		break;
        	case R.id.e9:
    			this.bandFractions[8] = EQActivity.toBandFraction(value);
        		break;
        	case R.id.e8:
    			this.bandFractions[7] = EQActivity.toBandFraction(value);
        		break;
        	case R.id.e7:
    			this.bandFractions[6] = EQActivity.toBandFraction(value);
        		break;
        	case R.id.e6:
    			this.bandFractions[5] = EQActivity.toBandFraction(value);
        		break;
        		
        	case R.id.e5:
    			this.bandFractions[4] = EQActivity.toBandFraction(value);
        		break;
        	case R.id.e4:
    			this.bandFractions[3] = EQActivity.toBandFraction(value);
        		break;
        	case R.id.e3:
    			this.bandFractions[2] = EQActivity.toBandFraction(value);
        		break;
        	case R.id.e2:
    			this.bandFractions[1] = EQActivity.toBandFraction(value);
        		break;
        	case R.id.e1:
    			this.bandFractions[0] = EQActivity.toBandFraction(value);
        		break;
        	}
        	
			EQActivity.this.updateCurve(this.bandFractions);
			
			float afTemp[] = this.bandFractions;
			// Mirrors every band into bandValues, so one drag turns the whole current curve into
			// the custom preset; slider 75 gives fraction 0.5 and then 50.
			for(int i = 0; i < bandValues.length; i++)
				bandValues[i] = (int)(afTemp[i] * 100F);
			
			this.storeBandLevels(this.bandFractions);
			
			// Index 8 is the custom entry in presetNames.
			if(8 != selectedPreset)
			    selectedPreset = 8;
			
			// Only this path pushes levels to the service; applyPreset updates bandLevels without
			// sending them.
			ServiceUtil.setEqualizerBands(bandLevels);
        }
    }

    @Override
    protected final void onSkinUpdated()
    {
        super.onSkinUpdated();
        setBackgroundKeepPadding(bandContainer, SkinDrawables.getBackgroundDrawable(this));
    }
    
    /**
     * Sets the preset index and replaces bandValues with the stored custom values, discarding any
     * unsaved drags held in the static array.
     */
    public final void loadSettings()
    {
        AppPreferences prefs = AppPreferences.getInstance(this);
        selectedPreset = prefs.getInt("eq_select", 0);
        bandValues = loadCustomBands(this);
    }

    /**
     * Fills bandFractions from the preset at the given index (index 0 is flat, the last index uses
     * bandValues), then moves every slider, the curve and bandLevels to match. A name matching no
     * branch keeps the current fractions; an out-of-range index throws and the whole update is
     * skipped.
     */
    public final void applyPreset(int preset) {
    	
        try
        {
	        if (EQActivity.presetNames[preset].equals("普通"))// 普通
	        {
	        	for(int i = 0; i < this.bandFractions.length; i++)
	        		this.bandFractions[i] = 0;
	        } else
	        if (EQActivity.presetNames[preset].equals("古典"))// 古典
	        {
	            for(int k1 = 0; k1 < classicalPreset.length; k1++)
	                this.bandFractions[k1] = (float)classicalPreset[k1] / 100F;
	        } else
	        if (EQActivity.presetNames[preset].equals("摇滚"))// 摇滚
	        {
		        for(int k1 = 0; k1 < rockPreset.length; k1++)
		            this.bandFractions[k1] = (float)rockPreset[k1] / 100F;
	        } else
	        if (EQActivity.presetNames[preset].equals("流行"))// 流行
	        {
		        for(int k1 = 0; k1 < popPreset.length; k1++)
		            this.bandFractions[k1] = (float)popPreset[k1] / 100F;
	
	        }  else
	        if (EQActivity.presetNames[preset].equals("舞曲"))// 舞曲
	        {
		        for(int k1 = 0; k1 < dancePreset.length; k1++)
		            this.bandFractions[k1] = (float)dancePreset[k1] / 100F;
	
	        } else
	        if (EQActivity.presetNames[preset].equals("柔和"))// 柔和
	        {
		        for(int k1 = 0; k1 < softPreset.length; k1++)
		            this.bandFractions[k1] = (float)softPreset[k1] / 100F;
	
	        } else
	        if (EQActivity.presetNames[preset].equals("低音"))// 低音
	        {
		        for(int k1 = 0; k1 < bassPreset.length; k1++)
		            this.bandFractions[k1] = (float)bassPreset[k1] / 100F;
	
	        } else
	        if (EQActivity.presetNames[preset].equals("高音"))// 高音
	        {
		        for(int k1 = 0; k1 < treblePreset.length; k1++)
		            this.bandFractions[k1] = (float)treblePreset[k1] / 100F;
	
	        } else
	        if (EQActivity.presetNames[preset].equals("自定义"))// 自定义
	        {
	        	for(int i = 0; i < bandValues.length; i++)
	        		this.bandFractions[i] = (float)bandValues[i] / 100F;
	        }
	        
	        float afTemp[] = this.bandFractions;
			// Converts back to the slider scale with value = fraction * 50 + 50, truncated: 1.0
			// gives 100, 0 gives 50, -0.5 gives 25. The loop follows seekBars, so it moves no
			// slider before onCreate has added them.
			for (int k = 0; k < this.seekBars.size(); k++) {
				((SliderView) this.seekBars.get(k)).setValue((int) (afTemp[k] * 50) + 50);
			}
			
			this.updateCurve(this.bandFractions);
		    this.storeBandLevels(this.bandFractions);
        }
        catch (Exception e)
        {
        	
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    public void onClick(View v)
    {
        v.getId();
    }
    
    private final int defaultLevel;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eq_main_activity);
        // Loads the saved preset index and custom bands before any view is wired, since
        // applyPreset at the end depends on both.
        loadSettings();
        
        curveView = (EqCurveView)findViewById(R.id.eq_curveview);
        // The curve first draws the all-zero fractions set in the constructor; applyPreset
        // replaces them once the sliders exist.
        curveView.setCurve(bandFractions);
        curveView.postInvalidate();
        
		curveSeekBarView = (View) findViewById(R.id.eq_curve_seekbar);
		curveSeekBarView.setOnTouchListener(new EqTouchListener(this));
		
		curveScrollView = (SyncHorizontalScrollView) findViewById(R.id.eq_scrollview);
        curveScrollView.setSyncView(curveSeekBarView);
        
		backButton = (ImageButton) findViewById(R.id.eq_back_button);
		backButton.setOnClickListener(new EqCloseListener(this));
		
		saveButton = (Button) findViewById(R.id.eq_save);
        saveButton.setOnClickListener(new EqSaveListener(this));
        
		resetButton = (Button) findViewById(R.id.eq_reset);
		resetButton.setOnClickListener(new EqApplyListener(this));
		
		// Sliders are added in band order e1..e10; a different order would misalign seekBars
		// indexes with bandFractions in applyPreset.
		SliderView e1 = (SliderView) findViewById(R.id.e1);
		e1.setListener(this);
		seekBars.add(e1);
		
		SliderView e2 = (SliderView) findViewById(R.id.e2);
		e2.setListener(this);
		seekBars.add(e2);
		
		SliderView e3 = (SliderView) findViewById(R.id.e3);
		e3.setListener(this);
		seekBars.add(e3);
		
		SliderView e4 = (SliderView) findViewById(R.id.e4);
		e4.setListener(this);
		seekBars.add(e4);
		
		SliderView e5 = (SliderView) findViewById(R.id.e5);
		e5.setListener(this);
		seekBars.add(e5);
		
		SliderView e6 = (SliderView) findViewById(R.id.e6);
		e6.setListener(this);
		seekBars.add(e6);
		
		SliderView e7 = (SliderView) findViewById(R.id.e7);
		e7.setListener(this);
		seekBars.add(e7);
		
		SliderView e8 = (SliderView) findViewById(R.id.e8);
		e8.setListener(this);
		seekBars.add(e8);
		
		SliderView e9 = (SliderView) findViewById(R.id.e9);
		e9.setListener(this);
		seekBars.add(e9);
		
		SliderView e10 = (SliderView) findViewById(R.id.e10);
		e10.setListener(this);
		seekBars.add(e10);
		
		// Applies the saved preset last, when all ten sliders are registered.
		applyPreset(EQActivity.selectedPreset);
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    static
    {
        // This order fixes the eq_select indexes: 0 is the flat preset and 8 the custom one.
        presetNames = (new String[] {
            "普通", "摇滚", "古典", "柔和", "流行", "舞曲", "高音", "低音", "自定义"
        });
        selectedPreset = 0;
    }
}
