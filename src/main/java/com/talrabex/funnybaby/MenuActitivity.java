/*
 * Shows the main menu: six buttons, each launching AnimationActivity with its own frame range,
 * sound asset and frame time, over a background read from the cached "_menu.jpg". onCreate wires
 * the buttons and sets the background. It then initialises MobileCore with the offer-wall unit and
 * shows the offer wall. Because each launch uses startActivityForResult, onActivityResult runs
 * when an animation closes and shows the offer wall again.
 */
package com.talrabex.funnybaby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ironsource.mobilcore.MobileCore;

import java.io.IOException;
import java.io.InputStream;

public class MenuActitivity  extends Activity
{
	private LinearLayout llMenuActivity;

	/**
	 * One field per button; onCreate gives each its own listener class.
	 */
	private Button btnBaybyBongo, btnBabyKeyboard, btnRastaPiggy, btnPiggyCountry, btnMonkeyAccordion, btnMonkeySinger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_menu);		
		
		llMenuActivity = findViewById(R.id.llMenuActivity);
		
		btnBaybyBongo = findViewById(R.id.btnBaybyBongo);
		btnBabyKeyboard = findViewById(R.id.btnBabyKeyboard);
		btnRastaPiggy = findViewById(R.id.btnRastaPiggy);
		btnPiggyCountry = findViewById(R.id.btnPiggyCountry);
		btnMonkeyAccordion = findViewById(R.id.btnMonkeyAccordion);
		btnMonkeySinger = findViewById(R.id.btnMonkeySinger);
		
		btnBaybyBongo.setOnClickListener(new BabyBongoOnClickListener());
		btnBabyKeyboard.setOnClickListener(new BabyKeyboardOnClickListener());
		btnRastaPiggy.setOnClickListener(new RastaPiggyOnClickListener());
		btnPiggyCountry.setOnClickListener(new PiggyCountryOnClickListener());
		btnMonkeyAccordion.setOnClickListener(new MonkeyAccordionOnClickListener());
		btnMonkeySinger.setOnClickListener(new MonkeySingerOnClickListener());
		
		// If "_menu.jpg" is missing from private files, openFileInput throws
		// FileNotFoundException, an IOException, which is printed here while the layout keeps its
		// own background.
		try 
		{
			setBackgroundImage();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// init runs before showOfferWall; it takes the id from string resources and passes the
		// offer-wall unit.
		MobileCore.init(this, getString(R.string.mobilecore_id), MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.OFFERWALL);
		MobileCore.showOfferWall(this, null, true);
	}	
	@Override  
	protected void onPause() {   
		super.onPause();
	}
	
	/**
	 * The six listeners split frames 1 to 144 into adjacent ranges with no gap: 1 to 37, 38 to 63,
	 * 64 to 70, 71 to 77, 78 to 114 and 115 to 144.
	 */
	private class BabyBongoOnClickListener implements View.OnClickListener
	{
		public void onClick(View v) 
		{
			Intent i = new Intent(MenuActitivity.this, AnimationActivity.class);
			// These extras keys must match those AnimationActivity.onCreate reads: min_frame,
			// max_frame, sound_name and frame_time.
			i.putExtra("min_frame", 1);
			i.putExtra("max_frame", 37);
			i.putExtra("sound_name", "dzwiek1.mp3");
			i.putExtra("frame_time", Consts.timeFrame12perSecond);
        	// Request code 1 is the same for every button; onActivityResult does not check it.
        	MenuActitivity.this.startActivityForResult(i, 1);
		}
	}
	
	private class BabyKeyboardOnClickListener implements View.OnClickListener
	{
		public void onClick(View v) 
		{
			Intent i = new Intent(MenuActitivity.this, AnimationActivity.class);
			i.putExtra("min_frame", 38);
			i.putExtra("max_frame", 63);
			i.putExtra("sound_name", "dzwiek2.mp3");
			i.putExtra("frame_time", Consts.timeFrame12perSecond);
        	MenuActitivity.this.startActivityForResult(i, 1);
		}
	}
	
	private class RastaPiggyOnClickListener implements View.OnClickListener
	{
		public void onClick(View v) 
		{
			Intent i = new Intent(MenuActitivity.this, AnimationActivity.class);
			i.putExtra("min_frame", 64);
			i.putExtra("max_frame", 70);
			i.putExtra("sound_name", "dzwiek3.mp3");
			// Both piggy clips have seven frames each and run at 5 frames a second, 200 ms per
			// frame.
			i.putExtra("frame_time", Consts.timeFrame5perSecond);
        	MenuActitivity.this.startActivityForResult(i, 1);
		}
	}
	
	private class PiggyCountryOnClickListener implements View.OnClickListener
	{
		public void onClick(View v) 
		{
			Intent i = new Intent(MenuActitivity.this, AnimationActivity.class);
			i.putExtra("min_frame", 71);
			i.putExtra("max_frame", 77);
			i.putExtra("sound_name", "dzwiek4.mp3");
			i.putExtra("frame_time", Consts.timeFrame5perSecond);
        	MenuActitivity.this.startActivityForResult(i, 1);
		}
	}
	
	private class MonkeyAccordionOnClickListener implements View.OnClickListener
	{
		public void onClick(View v) 
		{
			Intent i = new Intent(MenuActitivity.this, AnimationActivity.class);
			i.putExtra("min_frame", 78);
			i.putExtra("max_frame", 114);
			i.putExtra("sound_name", "dzwiek5.mp3");
			i.putExtra("frame_time", Consts.timeFrame12perSecond);
        	MenuActitivity.this.startActivityForResult(i, 1);
		}
	}
	
	private class MonkeySingerOnClickListener implements View.OnClickListener
	{
		public void onClick(View v) 
		{
			Intent i = new Intent(MenuActitivity.this, AnimationActivity.class);
			i.putExtra("min_frame", 115);
			i.putExtra("max_frame", 144);
			i.putExtra("sound_name", "dzwiek6.mp3");
			i.putExtra("frame_time", Consts.timeFrame12perSecond);
        	MenuActitivity.this.startActivityForResult(i, 1);
		}
	}
	
	private void setBackgroundImage() throws IOException
	{
		String filename = "_menu.jpg";
		// Reads from the app's private files, where ScaleAndCropTask writes the resized menu image
		// under this name.
		InputStream in = openFileInput(filename);		
		Bitmap backgroundBitmap = BitmapFactory.decodeStream(in);
		in.close();
		// decodeStream returns null for data it cannot decode, and then the background is left
		// unchanged.
		if(backgroundBitmap != null)
			llMenuActivity.setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// AnimationActivity sets no result, but this still runs with request code 1 when it
		// finishes, so the offer wall appears after each clip.
		MobileCore.showOfferWall(this, null, true);
	}
}
