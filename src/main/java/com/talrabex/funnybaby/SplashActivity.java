/*
 * Shows a splash screen whose background image is picked from assets by a resolution folder name.
 * On first run it starts a scale-and-crop task behind a progress dialog the user cannot dismiss,
 * and connects the task to this activity so the public scaleAndCrop methods can update progress,
 * errors and the result. A successful result stores FIRSTRUN as false, so later launches go
 * straight to the menu after a one-second delay. onDestroy cancels a task that is still running.
 */
package com.talrabex.funnybaby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends Activity {
    ProgressDialog mProgressDialog;
    private RelativeLayout rlSplashActivity;
    private TextView txvDownloadProgress;
    /**
     * Overwritten from preferences before use; the true default only matters before that read.
     */
    Boolean isFirstRun = true;

    /**
     * Stays null unless this launch is a first run, which is why onDestroy checks for null.
     */
    ScaleAndCropTask scaleAndCropTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Prepare views
        rlSplashActivity = findViewById(R.id.rlSplashActivity);
        txvDownloadProgress = findViewById(R.id.txvDownloadProgress);
        txvDownloadProgress.setText("");
        // Set background for splash screen view
        String folder = Consts.getResFolder(this);
        // A folder value of X yields the asset path start/start_X.jpg.
        String bckName = "start/start_"+folder+".jpg";
        Log.e("Background:", bckName);
        try {
            Bitmap bm = prepareBitmap(bckName);
            rlSplashActivity.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
        } catch (IOException e) {
            e.printStackTrace();
        }
        scaleAndCropImage();
    }

    private void scaleAndCropImage() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key counts as a first run, so a fresh install always processes files.
        isFirstRun = preferences.getBoolean("FIRSTRUN", true);

        if(isFirstRun) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.app_files_scaleandcrop_pending));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The user cannot cancel the dialog, so the listener below runs only if the dialog is
            // cancelled from code.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            scaleAndCropTask = new ScaleAndCropTask();
            // Must be connected before execute so the task has an activity to report to.
            scaleAndCropTask.connect(this);
            scaleAndCropTask.execute();

            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    scaleAndCropTask.cancel(true);
                }
            });
        }else{
            showMenuScreen();
        }
    }

    public void scaleAndCropFinished(Boolean result) {
        mProgressDialog.dismiss();
        // On failure FIRSTRUN stays true, so the next launch retries, and the activity stays on
        // the splash screen.
        if(!result) {
            Toast.makeText(this, getString(R.string.app_files_scaleandcrop_problem), Toast.LENGTH_LONG).show();
        }else{
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("FIRSTRUN", false);
            // Written synchronously so the flag is saved before the menu starts.
            editor.commit();
            Toast.makeText(this, getString(R.string.app_files_scaleandcrop_finished), Toast.LENGTH_LONG).show();
            showMenuScreen();
        }
    }

    /**
     * Only shows the message; the dialog stays open until scaleAndCropFinished runs.
     */
    public void scaleAndCropError(String error) {
        Toast t = Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG);
        t.show();
    }

    public void scaleAndCropProgress(Integer integer) {
        // The first update switches the bar from indeterminate to a 0 to 100 scale, so a value of
        // 45 shows 45 of 100.
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(integer);
    }

    private Bitmap prepareBitmap(String bitmapFile) throws IOException {
        // Default options decode the image at full size.
        BitmapFactory.Options dims = new BitmapFactory.Options();
        InputStream input = getAssets().open(bitmapFile);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, dims);
        input.close();
        return bitmap;
    }

    private void showMenuScreen() {
        // The one-second delay keeps the splash visible; finish stops Back from returning to it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent menuIntent = new Intent(SplashActivity.this, MenuActitivity.class);
                startActivity(menuIntent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        if(scaleAndCropTask != null) {
            // cancel(true) may interrupt the worker thread, so a running task does not keep
            // reporting to a destroyed activity.
            if (!scaleAndCropTask.isCancelled() && scaleAndCropTask.isRunning()) {
                scaleAndCropTask.cancel(true);
            }
        }
        super.onDestroy();
    }
}
