/*
 * Plays one clip: a sound asset alongside a looped run of numbered frame images read from the
 * app's private files, as chosen by the launching intent's extras. onCreate reads the frame range,
 * sound name and frame time, prepares and starts the MediaPlayer, then calls serviceFrame.
 * serviceFrame shows one frame and schedules itself again through the handler. onStop drops the
 * pending frame and stops the sound, and the activity finishes when the sound completes, so the
 * clip lasts as long as the sound.
 */
package com.talrabex.funnybaby;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class AnimationActivity extends Activity implements MediaPlayer.OnCompletionListener
{
	private LinearLayout llAnimationActivity;	
	private Bitmap animationBitmap;
	/**
	 * currentFrame is advanced before each draw, so between draws it holds the number of the frame
	 * on screen.
	 */
	private int minFrame, maxFrame, currentFrame = 0;
	private double frameTime;
	private String soundName;
	private MediaPlayer mp;
	
	/**
	 * Created with the activity on the main thread, so the runnables posted to it run on that
	 * thread's looper.
	 */
	private Handler handler = new Handler();
	private Runnable serviceFrameRunnable = new Runnable()
	{
		public void run()
		{
			runOnUiThread(new Runnable() {  
				
				@Override
				public void run() {
					serviceFrame();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		Bundle extras = getIntent().getExtras();
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_animation);
		
		llAnimationActivity = findViewById(R.id.llAnimationActivity);
		
		minFrame = extras.getInt("min_frame", 0);
		maxFrame = extras.getInt("max_frame", 0);
		soundName = extras.getString("sound_name");
		frameTime = extras.getDouble("frame_time");
		// Starts one below minFrame because serviceFrame increments before loading, so the first
		// frame drawn is minFrame.
		currentFrame = minFrame - 1;		
		Log.e("Test:", minFrame+"|"+maxFrame+"|"+soundName+"|"+frameTime);
		createPlayer();
		if(!mp.isPlaying())
			mp.start();
		serviceFrame();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Drops any pending frame so the loop does not keep decoding while the activity is hidden.
		handler.removeCallbacks(serviceFrameRunnable);
		if(mp.isPlaying())
			mp.stop();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// onStop removed the frame loop; start it again when the activity comes back.
		serviceFrame();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// onPause paused the sound; it goes on from where it was, so completion still closes the clip.
		if(!mp.isPlaying())
			mp.start();
	}
	
	public void createPlayer()
    {
    	try
    	{
    		// mp is assigned before the asset is opened, so it is non-null afterwards even when
    		// openFd throws and the exception is only printed.
    		mp = new MediaPlayer();
    		AssetFileDescriptor soundDescriptor = getApplicationContext().getAssets().openFd(soundName);
    		if (mp != null && soundDescriptor!=null) 
    		{
    			mp.setDataSource(soundDescriptor.getFileDescriptor(), soundDescriptor.getStartOffset(), soundDescriptor.getLength());
    			// Registering this activity means onCompletion closes it when the sound ends.
    			mp.setOnCompletionListener(this);
				mp.prepare();
				// setDataSource lets the caller close the descriptor once it returns, so closing
				// it here is allowed.
				soundDescriptor.close();
    		}
    	}
    	catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    @Override
    public void onCompletion(MediaPlayer mp) 
    {
    	finish();
    }
    @Override  
    protected void onDestroy() 
    {    	
    	if (mp != null && mp.isPlaying())
    		mp.stop();
    	if (mp != null)
    		mp.release();
    	super.onDestroy();
    }    
	@Override  
    protected void onPause() 
	{    	
    	if (mp != null && mp.isPlaying())
    		mp.pause();
    	super.onPause();
    }
	
	private void serviceFrame()
	{
		// Wraps back to minFrame after maxFrame, e.g. with 64 to 70 the sequence runs 64, 65, up
		// to 70, then 64 again.
		currentFrame++;
		if(currentFrame > maxFrame)
			currentFrame = minFrame;
		
		long bitmapPreparationTime = 0;
		try 
		{
			bitmapPreparationTime = prepareBitmap();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// If the frame file could not be opened, animationBitmap still holds the previous frame,
		// so that frame is drawn again.
		llAnimationActivity.setBackgroundDrawable(new BitmapDrawable(getResources(), animationBitmap));
        // Subtracts the time spent decoding so frames keep their pace: at 12 per second frameTime
        // is about 83.33 ms, and a 30 ms decode gives a delay of 53.33, cast to 53 ms; a decode
        // slower than frameTime gives 0.
        handler.postDelayed(serviceFrameRunnable, (long)(frameTime - bitmapPreparationTime > 0 ? frameTime - bitmapPreparationTime : 0));
	}
	
	private long prepareBitmap() throws IOException, OutOfMemoryError
	{	
		long milisStart = Calendar.getInstance().getTimeInMillis();
		// Names match those ScaleAndCropTask writes, an underscore before the asset name, e.g.
		// frame 37 reads "_37.jpg".
		String filename = "_" + currentFrame + ".jpg";
		InputStream in = null;
		if(filename != null && filename.length() != 0)
	    {
			try
			{
				in = openFileInput(filename);
				animationBitmap = BitmapFactory.decodeStream(in);				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(in != null)
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
	    }
		else
		{
			return 0;
		}
		long milisEnd = Calendar.getInstance().getTimeInMillis();
		// Wall-clock milliseconds spent opening and decoding the frame.
		return milisEnd - milisStart;
	}
}
