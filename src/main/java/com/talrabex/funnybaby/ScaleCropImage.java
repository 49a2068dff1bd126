/*
 * Resizes and trims bitmaps through one shared instance that holds no state. scaleAndCrop scales
 * first, so its cuts are in scaled pixels, while cropAndScale cuts the source first. All scaling
 * uses createScaledBitmap without filtering.
 */
package com.talrabex.funnybaby;

import android.graphics.Bitmap;

public class ScaleCropImage {
	
	private volatile static ScaleCropImage instance = null;

    /**
     * Double-checked locking on the volatile field creates a single instance even when threads
     * call this together.
     */
    public static ScaleCropImage getInstance() {
        if (instance == null) {
            synchronized (ScaleCropImage.class) {
            	if (instance == null) {
            		instance = new ScaleCropImage();
                }
            }
        }
        return instance;
    }

    private ScaleCropImage() {
        
    }
    
    /**
     * Cuts the given margins off each side of the bitmap.
     */
    public Bitmap crop(Bitmap source, int left, int top, int right, int bottom)
    {
        // Each cut is subtracted from its dimension, e.g. 800 wide less 40 left and 40 right
        // leaves 720; a result of zero or less makes createBitmap throw.
        int w = source.getWidth()-left-right;
        int h = source.getHeight()-top-bottom;
        Bitmap target = Bitmap.createBitmap(source, left, top, w ,h);
        return target;
    }
    
    /**
     * Scales the bitmap to the given size.
     */
    public Bitmap scale(Bitmap source, int targetX, int targetY)
    {
        Bitmap target = Bitmap.createScaledBitmap(source, targetX, targetY, false);
        return target;
    }
    
    public Bitmap scaleAndCrop(Bitmap source, int targetX, int targetY, int cutLeft, int cutTop, int cutRight, int cutBottom)
    {
    	// E.g. targetX 800, targetY 1280 and cuts 40, 0, 40, 0 give a 720x1280 bitmap.
    	Bitmap target = Bitmap.createScaledBitmap(source, targetX, targetY, false);
        target = crop(target, cutLeft, cutTop, cutRight, cutBottom);
        return target;
    }
    
    public Bitmap scaleAndCrop(Bitmap source, ScaleCropParams params)
    {
    	Bitmap target = Bitmap.createScaledBitmap(source, params.scaleX, params.scaleY, false);
        target = crop(target, params.cutLeft, params.cutTop, params.cutRight, params.cutBottom);
        return target;
    }
    
    public Bitmap cropAndScale(Bitmap source, int left, int top, int right, int bottom, int targetX, int targetY)
    {
    	Bitmap target = crop(source, left, top, right, bottom); 
    	return Bitmap.createScaledBitmap(target, targetX, targetY, false);
    }
}
