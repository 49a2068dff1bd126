/*
 * Holds shared constants and display lookups: frame times for the animations, the list of asset
 * images to cache, and tables keyed by portrait screen size. getResFolder and getResSizePoint
 * measure the default display and put its size in portrait order. They try that size as reported,
 * then again with a 48 dp bar added to its height, and fall back to 480x800 when neither matches.
 * ScaleAndCropTask uses getResSizePoint to pick the resizeConsts entry for each image.
 * getAndroidDrawable looks up a drawable resource by its name.
 */
package com.talrabex.funnybaby;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Hashtable;

public class Consts {
	
	/**
	 * Milliseconds per frame: 1000 / 12 is about 83.33 at 12 frames a second, and 1000 / 5 is 200
	 * at 5.
	 */
	public static double timeFrame12perSecond = (double)1000 / (double)12;
	public static double timeFrame5perSecond = (double)1000 / (double)5;
	
	/**
	 * Point defines equals and hashCode on x and y, so a freshly built Point finds an entry of the
	 * same size.
	 */
	public static Hashtable<Point, String> resolutionFolders = new Hashtable<Point, String>();
	static
	{
		resolutionFolders.put(new Point(1080, 1920), "1080x1920");
		resolutionFolders.put(new Point(1080, 1920), "720x1280");
		resolutionFolders.put(new Point(800, 1280), "800x1280");
		resolutionFolders.put(new Point(720, 1280), "720x1280");
		resolutionFolders.put(new Point(720, 1184), "720x1280");
		resolutionFolders.put(new Point(600, 1024), "600x1024");
		resolutionFolders.put(new Point(540, 960), "540x960");
		resolutionFolders.put(new Point(480, 854), "480x854");
		resolutionFolders.put(new Point(480, 800), "480x800");
		resolutionFolders.put(new Point(480, 700), "480x700");
		resolutionFolders.put(new Point(480, 600), "480x600");
		resolutionFolders.put(new Point(320, 480), "320x480");
		resolutionFolders.put(new Point(240, 400), "240x400");
		resolutionFolders.put(new Point(240, 320), "240x320");
	}
	
	public static ArrayList<String> filesToScaleAndCrop = new ArrayList<String>(); 
	static
	{
		// Adds "1.jpg" through "144.jpg" and then "menu.jpg", 145 names in all; the menu buttons
		// use frame ranges that together cover 1 to 144.
		for(int i = 1; i <= 144; i++)
			filesToScaleAndCrop.add(String.valueOf(i)+".jpg");		
		filesToScaleAndCrop.add("menu.jpg");
	}
	
	/**
	 * getResSizePoint returns only sizes that are keys here, including its 480x800 fallback, so
	 * the lookup in ScaleAndCropTask always gets an entry.
	 */
	public static Hashtable<Point, ScaleCropParams> resizeConsts = new Hashtable<Point, ScaleCropParams>();
	static
	{
		resizeConsts.put(new Point(1080, 1920), new ScaleCropParams(800, 1280, 40, 40, 0, 0));
		resizeConsts.put(new Point(800, 1280), new ScaleCropParams(800, 1280, 0, 0, 0, 0));
		resizeConsts.put(new Point(720, 1280), new ScaleCropParams(800, 1280, 40, 40, 0, 0));
		resizeConsts.put(new Point(720, 1184), new ScaleCropParams(800, 1184, 40, 40, 8, 8));
		resizeConsts.put(new Point(600, 1024), new ScaleCropParams(680, 1088, 40, 40, 54,10));
		resizeConsts.put(new Point(540, 960), new ScaleCropParams(608, 973, 34, 34, 13, 0));
		resizeConsts.put(new Point(480, 854), new ScaleCropParams(544, 870, 32, 32, 16, 0));
		resizeConsts.put(new Point(480, 800), new ScaleCropParams(520, 832, 20, 20, 27, 5));
		resizeConsts.put(new Point(320, 480), new ScaleCropParams(344, 550, 12, 12, 42, 28));
		resizeConsts.put(new Point(240, 400), new ScaleCropParams(272, 435, 16, 16, 25, 10));
		resizeConsts.put(new Point(240, 320), new ScaleCropParams(248, 397, 4, 4, 45, 32));
	}

	public static String getResFolder(Context c){
	    WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    final int width = display.getWidth();
	    final int height = display.getHeight();
	    boolean isLandscape = (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	    // 48 dp in pixels; e.g. density 1.5 gives 72 and density 2.0 gives 96.
	    final int statusBarHeight = (int)(48 * c.getResources().getDisplayMetrics().density);
	    Log.e("Folder: ", width+" | "+height+" | "+statusBarHeight);
	    if(!isLandscape)
	    {
	    	Point p;
	    	// Tries the reported size first; a display reporting 480x782 at density 1.5 misses
	    	// here and matches (480, 854) on the next lookup, giving "480x854".
	    	p = new Point(width, height);
	    	if(Consts.resolutionFolders.get(p) != null)
			{
				return Consts.resolutionFolders.get(p);
			}
	    	p = new Point(width, height + statusBarHeight);
	    	if(Consts.resolutionFolders.get(p) != null)
			{
				return Consts.resolutionFolders.get(p);
			}
	    }
	    else
	    {
	    	Point p;
	    	// In landscape the coordinates are swapped so the key is in portrait order, and the
	    	// bar is then added to the first coordinate, the display's height.
	    	p = new Point(height, width);
	    	if(Consts.resolutionFolders.get(p) != null)
			{
				return Consts.resolutionFolders.get(p);
			}
	    	p = new Point(height + statusBarHeight, width);
	    	if(Consts.resolutionFolders.get(p) != null)
			{
				return Consts.resolutionFolders.get(p);
			}
	    }
	    return "480x800";
	}
	
	public static Point getResSizePoint(Context c){
	    WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    final int width = display.getWidth();
	    final int height = display.getHeight();
	    boolean isLandscape = (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	    final int statusBarHeight = (int)(48 * c.getResources().getDisplayMetrics().density);
	    if(!isLandscape)
	    {
	    	Point p = new Point(width, height);
	    	if(Consts.resizeConsts.containsKey(p))
			{
				return p;
			}	    	
	    	p = new Point(width, height + statusBarHeight);
	    	if(Consts.resizeConsts.containsKey(p))
			{
				return p;
			}
	    }
	    else
	    {
	    	Point p = new Point(height, width);
	    	if(Consts.resizeConsts.containsKey(p))
			{
				return p;
			}	    	
	    	p = new Point(height + statusBarHeight, width);
	    	if(Consts.resizeConsts.containsKey(p))
			{
				return p;
			}
	    }
	    return new Point(480, 800);
	}
	
	public static Drawable getAndroidDrawable(String pDrawableName, Context context){
	    String packageName = context.getPackageName();
	    // getIdentifier returns 0 when no drawable has that name, which becomes null here.
	    int resourceId = context.getResources().getIdentifier(pDrawableName, "drawable", packageName);
	    if (resourceId == 0) {
	        return null;
	    } else {
	        return context.getResources().getDrawable(resourceId);
	    }
	}
}
