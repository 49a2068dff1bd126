/*
 * Runs in the background to build the image cache. It deletes every regular file in the app's
 * private directory, then decodes each asset named in Consts.filesToScaleAndCrop. Each one is
 * resized for this screen and written back as a private file whose name has a leading underscore.
 * A percentage is published after each file and forwarded to SplashActivity, as are the final
 * result and any error.
 */
package com.talrabex.funnybaby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.github.ignition.core.tasks.IgnitedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ScaleAndCropTask extends IgnitedAsyncTask<SplashActivity, Void, Integer, Boolean>
{
	/**
	 * Set at the start of run; prepareFrames and removeAllFiles read it, so they can only run
	 * after that assignment.
	 */
	SplashActivity context;	
	
    @Override
    protected Boolean run(Void... params) throws Exception {
    	// Failures are logged and swallowed here. run returns true only when every picture was
    	// written, and onCompleted reports that result.
    	try
    	{
    		context = getContext();
    		prepareImagesCache();
    		return true;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return false;
    }

    @Override
    protected void onCompleted(SplashActivity context, Boolean result) {        
    	context.scaleAndCropFinished(result);
    }
    
    @Override
    protected void onError(SplashActivity context, Exception error) {
        error.printStackTrace();        
        context.scaleAndCropError(error.getMessage());
    }
    
    @Override
	protected void onProgress(SplashActivity context, Integer... progress) {
		super.onProgress(context, progress);
		context.scaleAndCropProgress(progress[0]);
	}
    
    private void prepareFrames() throws IOException
    {
    	// Falls back to 480x800, which has an entry, so scaleCropParams is found for any screen.
    	Point resPoint = Consts.getResSizePoint(context);
		ScaleCropParams scaleCropParams = Consts.resizeConsts.get(resPoint);
		Bitmap bitmapResult;
		String frame;
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		for(int i = 0;i < Consts.filesToScaleAndCrop.size();i++)
		{
			frame = Consts.filesToScaleAndCrop.get(i);
			InputStream in = context.getAssets().open(frame);
			bitmapResult = BitmapFactory.decodeStream(in, null, bmOptions);
			in.close();
			bitmapResult = ScaleCropImage.getInstance().scaleAndCrop(bitmapResult, scaleCropParams);
			String filename = "_"+frame;
			
			FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			
			// Every name in the current list ends in ".jpg", so JPEG at quality 90 is written; PNG
			// is lossless and ignores the quality value.
			if(getFileExt(frame).equalsIgnoreCase("jpg"))
	        	bitmapResult.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			else
				bitmapResult.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.close();
			// Multiplying before dividing keeps the integer percent from truncating to zero: with
			// 145 files, i = 0 gives 0, i = 72 gives 50 and the last gives 100.
			int percent = ((i+1) *100) / Consts.filesToScaleAndCrop.size();
			publishProgress(percent);
		}
    }
    
    private void prepareImagesCache() throws IOException
    {
    	removeAllFiles();    	
    	prepareFrames();
    }
    
    private void removeAllFiles()
    {
    	String[] savedItems = context.fileList();
		for (String file : savedItems) {
			// fileList() returns names relative to the app's private files directory
			File f = new File(context.getFilesDir(), file);
			if (f.isFile())
				f.delete();
		}
    }
    
    public String getFileExt(String FileName) {  
        // Returns the text after the last dot: "menu.jpg" gives "jpg"; with no dot, lastIndexOf is
        // -1 and the whole name comes back.
        String ext = FileName.substring((FileName.lastIndexOf(".") + 1), FileName.length());  
        return ext;  
    }  
}
