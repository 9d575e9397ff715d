/*
 * Opens the default camera, shows its live preview on a SurfaceView, and on a tap captures one
 * JPEG at the widest supported picture size into a Camera_Pictures folder on external storage,
 * then offers Save, Discard or Gallery in a preview dialog. onCreate takes a wake lock, opens the
 * camera and registers the surface callbacks. surfaceCreated starts the preview and wires the zoom
 * buttons to the shared params object. The capture tap sets takingPicture and hands the JPEG bytes
 * to mPicture, which frees the camera, writes the file and calls showImagePreview. Save and
 * Gallery finish this instance and start a new activity, and Discard does the same once the file
 * is deleted, so each capture runs on a fresh instance with a reopened camera. The
 * awaitingPermissions flag stops onPause and surfaceCreated from finishing the screen while the
 * permission dialog is up.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CameraProfile;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImageCapture extends Activity implements SurfaceHolder.Callback {
	
/**
 * Opened in onCreate and set back to null by releaseCamera, which runs after each capture and on
 * pause, surface loss and destroy.
 */
private Camera mCamera  = null;
private SurfaceView surfaceView;
private SurfaceHolder surfaceHolder;
/**
 * Holds the most recently created shutter sound player.
 */
private MediaPlayer mp;
private boolean hasFlash = false; 
/**
 * Each capture tap replaces this with a fresh getParameters copy. The zoom buttons and mPicture
 * edit whichever object it holds at the time and push it back with setParameters.
 */
private Parameters params;
private File imagePath;
private WakeLock mWakeLock;
private ImageView imageCapturetopbarExitImageID, imageCapturebuttonCapturePictureID;
private ZoomControls imageCapture_zoomControlsID;
/**
 * Set by mPicture to the file just written. The Save and Gallery buttons of the preview dialog
 * pass it to the media scanner.
 */
private File finalImageFilePath  = null;
/**
 * Set just before takePicture. The new instance started after each shot begins with it false.
 */
private boolean takingPicture = false;
/**
 * True from the permission request until its answer arrives. While it is true, onPause and
 * surfaceCreated leave the activity open.
 */
private boolean awaitingPermissions = false;
              
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.imagecapture);
                
                imageCapture_zoomControlsID = (ZoomControls) findViewById(R.id.imageCapture_zoomControlsID);
                
                //For zoomControls: Solution Start Here------------------------------------------   
                //below api level 14, zoomControls are hidden
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                imageCapture_zoomControlsID.setVisibility(View.GONE);
                  }
                      
                // From API 14 the controls are shown, though surfaceCreated hides them again when
                // the camera reports no zoom support.
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                imageCapture_zoomControlsID.setVisibility(View.VISIBLE);
                }
                
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // FULL_WAKE_LOCK keeps the screen bright while the camera screen is open. It is
                // acquired once per activity instance and released in onDestroy.
                mWakeLock=pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "AudioVideoRecorderPro-DoNotDimScreen");
                mWakeLock.acquire(); 
                 
                //create Image Directory...
                createImageDirectory();
                
                  // Open the default i.e. the first rear facing camera.
                  mCamera = getCameraInstance();
                  // A null camera only shows a toast here. surfaceCreated later finishes the
                  // activity when mCamera is still null and no permission answer is awaited.
                  if(mCamera == null)
                  {
                          Toast.makeText(ImageCapture.this, "Failed to get the Camera", Toast.LENGTH_LONG).show();
                  }
                  
                 //Initialize the widgets:
                imageCapturebuttonCapturePictureID = (ImageView)findViewById(R.id.imageCapturebuttonCapturePictureID); 
                imageCapturetopbarExitImageID = (ImageView)findViewById(R.id.imageCapturetopbarExitImageID); 
                
              //Preview the image in SurfaceView------------------------------------------------------------------------
                surfaceView = (SurfaceView)findViewById(R.id.imageCapture_surfaceview);
                surfaceHolder = surfaceView.getHolder();
                // Registers this activity for surfaceCreated, surfaceChanged and surfaceDestroyed,
                // where the preview is started, restarted, and the camera released.
                surfaceHolder.addCallback(this);
                // SURFACE_TYPE_PUSH_BUFFERS is the type the old Camera preview needed on early
                // Android versions. Later versions set it automatically and ignore this call.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                
                // Flash support is read once. When it is true, the capture tap turns the torch on
                // and mPicture turns it off again.
                hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
               
                
              //Main Button to Capture the image from Camera-------------------------------------------------------------------------------------------  
                imageCapturebuttonCapturePictureID.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // A second tap while a capture is running is ignored, as
                                        // the camera takes one picture at a time.
                                        if (mCamera == null || takingPicture) {
                                                return;
                                        }
                                        // Fresh parameters are read on each tap, replacing the
                                        // object the zoom listeners were editing. The current zoom
                                        // level comes along because it is read from the camera.
                                        params = mCamera.getParameters();
                                        // getJpegEncodingQualityParameter maps the QUALITY_HIGH
                                        // level for camera id 0 to the JPEG quality the device
                                        // defines for it.
                                        params.setJpegQuality(CameraProfile.getJpegEncodingQualityParameter(0, CameraProfile.QUALITY_HIGH));//high quality for camera 0
                                                                           
                                        //Set automatic antibanding:
                                        params.setAntibanding(Parameters.ANTIBANDING_AUTO);
                                        
                                      //Start Set maximum available camera Picture size: 
                                        List<Size> totalpictureSizesSupported = params.getSupportedPictureSizes();
                                        System.out.println("Total Camera Picture Sizes are: "+totalpictureSizesSupported.size());
                                        System.out.println("Camera Picture Sizes are: "+totalpictureSizesSupported.toString());
                                        
                                        // The scan starts from the first size and keeps a later
                                        // one only when it is strictly wider. Height is never
                                        // compared, so among sizes of equal width the earliest
                                        // wins. For example, 1280x720, 2048x1536, 2048x1152 gives
                                        // 2048x1536.
                                        Size pictureSize =  totalpictureSizesSupported.get(0);
                                        
                                        for(int i=0;i<totalpictureSizesSupported.size();i++)
                                        {
                                                if(totalpictureSizesSupported.get(i).width>pictureSize.width)
                                                 {
                                                  pictureSize =  totalpictureSizesSupported.get(i);
                                                 }
                                             System.out.println("Picture Size: "+pictureSize.width+","+pictureSize.height);
                                        }
                                        
                                     System.out.println("Finally Setting Picture Size: "+pictureSize.width+","+pictureSize.height);
                                    // This only changes the local object. The camera sees the
                                    // size, quality, antibanding and flash mode together once
                                    // setParameters runs below.
                                    params.setPictureSize(pictureSize.width, pictureSize.height); 
                                      //End Set camera Picture size ;
                                                                               
                                        if (mCamera != null) {  
                                                if(hasFlash)
                                                {
                                                        params.setFlashMode(Parameters.FLASH_MODE_TORCH);//torch on while capturing, for devices that have flash. 
                                                }
                                                
                                                try {
                                                        // A rejected parameter set is only logged, and the
                                                        // picture is then taken with the camera's previous
                                                        // settings.
                                                        mCamera.setParameters(params);
                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                }

                                                try {
                                                	playSound();
                                                        // The flag is set before takePicture so that a tap
                                                        // during capture returns early. If takePicture
                                                        // throws, the camera is released and mCamera becomes
                                                        // null, which also stops later taps at the null
                                                        // check.
                                                        takingPicture = true;
                                                        // Only the JPEG callback is given, with the shutter,
                                                        // raw and postview callbacks null, so mPicture
                                                        // receives the compressed bytes.
                                                        mCamera.takePicture(null, null, null, mPicture);
                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                        releaseCamera();
                                                        Toast.makeText(ImageCapture.this,e.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                        }
                                }
                        });
                
                imageCapturetopbarExitImageID.setOnClickListener(new View.OnClickListener() {
                        
                    @Override
                        public void onClick(View v) {
                        // finish ends the screen, and onPause and onDestroy then free the camera
                        // and the wake lock.
                        finish();   
                        }
                    });
                
                /**
                 * Runtime permissions on newer Android versions
                 *
                */
                 if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) 
                   {
                   System.out.println("Inside ImageCapture Page checkAllPermissions() is called Above Lallipop: "); 
                	try{
                	// Runs after the camera was already opened. When CAMERA is missing,
                	// getCameraInstance has returned null, and the restart after the grant is what
                	// opens the camera.
                	checkAllPermissions();
                	} catch(Exception e) 
                	{
                	e.printStackTrace();	
                	}
                  }
                
				} //end onCreate() Method;
        
        
        /**
         * Request code matched in onRequestPermissionsResult; both sides use this constant.
         */
        private static final int PERMISSION_CAMERA_EXTERNAL_STORAGE = 1991;
     	private void checkAllPermissions()
     	{
     		   // Only CAMERA is checked here; the storage permissions are asked for in the same
     		   // request whenever CAMERA is missing.
     		   if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) //if CAMERA permission is not granted
     		    {   
     			  
     			    // When a rationale is due, it is shown and the request is made all the same.
     			    if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))//if a rationale should be shown
     			    {
                        
     			     Toast.makeText(this, "The Camera is needed to take a picture", Toast.LENGTH_LONG).show();
     			    }
     			    
                    //then request the permissions
                    // The order CAMERA, WRITE, READ must match the indices 0, 1 and 2 read in
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CAMERA_EXTERNAL_STORAGE);
                    // Set after the request so that the pause caused by the system dialog does not
                    // finish the activity.
                    awaitingPermissions = true;
                    
     		     }
          }
     	
        @Override
     	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) 
     	{
     		switch (requestCode) 
     		{
     		case PERMISSION_CAMERA_EXTERNAL_STORAGE: 
     		{
     			// Index 0 is CAMERA, 1 is WRITE_EXTERNAL_STORAGE and 2 is READ_EXTERNAL_STORAGE,
     			// as in the request array. Denying any of them closes the screen; granting them
     			// restarts it, and onCreate opens the camera again.
     			awaitingPermissions = false;
     			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED     														//CAMERA
     					&& grantResults[1] == PackageManager.PERMISSION_GRANTED                                       //WRITE_EXTERNAL_STORAGE
     					&& grantResults[2] == PackageManager.PERMISSION_GRANTED) 									//READ_EXTERNAL_STORAGE
     			{
     				System.out.println("CAMERA, WRITE_EXTERNAL_STORAGE & READ_EXTERNAL_STORAGE ARE GRANTED!");    
     				ImageCapture.this.finish();
     				ImageCapture.this.startActivity(new Intent(ImageCapture.this, ImageCapture.class));
     			}
     			else 
     			{
     			System.out.println("CAMERA, WRITE_EXTERNAL_STORAGE & READ_EXTERNAL_STORAGE ARE REJECTED!");
     				ImageCapture.this.finish();
     			}
     			break;
     		       }
     		    }
     	}
		
        /**
         * Back is swallowed, so the screen closes only through the exit icon, a permission denial,
         * a pause, or a preview dialog choice.
         */
        @Override
        public void onBackPressed() {
       // Do nothing for this time...
        }
 
        
        //Show Image Preview And Save button UI code START Here-------------------------------------------------------------------------------------------------------------        
public void showImagePreview(final String path)
{
	
        // The dialog shows the file mPicture just wrote, the same path as finalImageFilePath. It
        // is not cancelable, so one of its three buttons must be chosen.
        AlertDialog.Builder alertdialogimagepreview = new AlertDialog.Builder(this);
        alertdialogimagepreview.setTitle("Preview - Image will be saved in 'sdcard/Camera_Pictures' folder");
        
        //Set Preview By ImageView.setImageURI(Uri);                  
                         ImageView img = new ImageView(this);
                         // Uri.parse of a plain path gives a URI with no scheme, which ImageView
                         // loads as a file path.
                         img.setImageURI(Uri.parse(path)); 
                         alertdialogimagepreview.setView(img);
                         
        alertdialogimagepreview.setCancelable(false);
                        
    alertdialogimagepreview.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                                                
    public void onClick(DialogInterface dialog, int which) {
                     
    // Save keeps the file already on disk. It only asks the media scanner to index it and restarts
    // this screen for the next picture.
    Intent imagecapture = new Intent(ImageCapture.this,ImageCapture.class);
    ImageCapture.this.overridePendingTransition(0, 0);
    Toast.makeText(getApplicationContext(), "Image is saved",Toast.LENGTH_SHORT).show();
    MediaScannerConnection.scanFile(ImageCapture.this, new String[] { finalImageFilePath.toString() }, null,null);
    ImageCapture.this.finish();
    ImageCapture.this.startActivity(imagecapture);
                        }
                });
        
                            alertdialogimagepreview.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                                                
                            public void onClick(DialogInterface dialog, int which) {
                                                                
                    // Discard deletes the file and restarts the screen only when the file exists.
                    // If the file is already gone, the dialog closes and nothing else happens.
                    File file = new File(path);
                            if (file.exists()) {
                                    file.delete();
                        Intent imagecapture = new Intent(ImageCapture.this,ImageCapture.class);
                        ImageCapture.this.overridePendingTransition(0, 0);
                        Toast.makeText(getApplicationContext(), "Image is deleted",Toast.LENGTH_SHORT).show();
                        ImageCapture.this.finish();
                        ImageCapture.this.startActivity(imagecapture);          
                        }
                                }
                        });
                
                alertdialogimagepreview.setNeutralButton("Gallery", new DialogInterface.OnClickListener() {                          
                        public void onClick(DialogInterface dialog, int which) {
                    
                        // Gallery indexes the file as Save does, then opens SavedImages instead of
                        // a new capture screen.
                        Intent savedImages = new Intent(ImageCapture.this,SavedImages.class);
                        MediaScannerConnection.scanFile(ImageCapture.this, new String[] { finalImageFilePath.toString() }, null,null);
                        ImageCapture.this.finish();
                        ImageCapture.this.startActivity(savedImages);          
                        }
                                              
                        });
        
                alertdialogimagepreview.show();
}
//Show Image Preview And Save button UI code END Here-----------------------------------------------------------
        
        public void createImageDirectory()
        {
                try
                {
                // mkdir creates only this last folder level. If it cannot be made, the later write
                // in mPicture fails with FileNotFoundException and is only logged.
                File file = new File(Environment.getExternalStorageDirectory().toString()+"/Camera_Pictures");
                if(!file.exists()) {
                        file.mkdir();
                    //After creating the "Camera_Pictures" folder, let the media scanner know about it.
                    MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null,null); 
                        }  
                } catch(Exception e){
                    e.printStackTrace();
                    }     
        }
        
        /**
         * Camera.open with no id opens the first rear-facing camera, returns null when there is
         * none, and throws when the camera is busy or not permitted. The exception is logged and
         * null comes back, which onCreate and surfaceCreated treat as no camera.
         */
        public Camera getCameraInstance(){
                Camera camera = null;
                try {
                        camera = Camera.open();
                } catch (Exception e){
                        Log.e("Camera Error: ", e.getMessage());
                }
                return camera;
        }
       
        private void playSound() {
    		// MediaPlayer.create returns null when the sound cannot be loaded, and the capture
    		// then goes ahead silently.
    		mp = MediaPlayer.create(this,R.raw.light_switch_on); 
    		if(mp != null) {
    			// Each player releases itself when playback completes, so this activity makes no
    			// later release call for it.
    			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    				public void onCompletion(MediaPlayer mediaplayer) {
    					mediaplayer.release();
    				}
    			});
    			mp.start();
    		}
    	  }
        
      //---------------Below Methods are related to Life Cycle Methods------------------------------------------------------------
     
        @Override
        public void onPause()
        {
        // The camera is freed before the activity pauses, so other apps can open it. The activity
        // then finishes, and coming back starts a new instance that reopens the camera. While the
        // permission dialog covers it, it stays for the answer.
        releaseCamera();
    	super.onPause();
        if (!awaitingPermissions) {
        ImageCapture.this.finish();
        }
        } 
       
        
        /**
         * The null check and the reset to null let this run from onPause, surfaceDestroyed,
         * onDestroy, mPicture and the capture error path in any order and any number of times.
         */
        private void releaseCamera()
        {
                if (mCamera != null)
                {
                        mCamera.release();             // release the camera for other applications
                        mCamera = null;
                }
        }
        
        @Override
        protected void onStart() {
                super.onStart();
        }
        
        @Override 
        protected void onStop()
        {
                super.onStop();
        }
        
        @Override
        protected void onResume() {
                super.onResume();
        }
        
        @Override
        protected void onRestart() {
                super.onRestart();
        }
        
        
        @Override 
        protected void onDestroy()
        {
            /*When you want to completely release
                the camera to be used by other applications, call the release()
                method of the Camera object.
            */    
        	
                releaseCamera();
                // isHeld guards the release, since releasing a wake lock that is not held throws.
                if (mWakeLock != null && mWakeLock.isHeld()) {
                        mWakeLock.release();
                }
                super.onDestroy();
        }
        

      //-------------SurfaceView Related Methods---------------------------------------------------
        
        @Override
    	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    
                    // Restarts the preview on the resized surface by stopping it first, then
                    // setting the display and starting it again. With no camera, as after a
                    // capture or a pause, both steps are skipped.
                    if (surfaceHolder.getSurface() == null)
                    	{
                    	// preview surface does not exist
                    	return;
                    	}

                    	// stop preview before making changes
                    	try 
                    	{
                    	if (mCamera != null) {
                    	mCamera.stopPreview();
                    	}
                    	} catch (Exception e) 
                    	{
                    	e.printStackTrace();
                    	}

                    	// start preview with new settings
                    	try {
                    	if (mCamera != null) {
                    	mCamera.setPreviewDisplay(surfaceHolder);
                    	mCamera.startPreview();
                    	}

                    	} catch (IOException e) 
                    	{
                    	Log.e("ImageCapture", "Error setting camera preview: " + e.getMessage());
                    	}
          
                    }

    	/**
    	 * Starts the preview once the surface exists, then sets up zoom from the camera's
    	 * parameters. params is shared with the zoom listeners registered here and is later
    	 * replaced by each capture tap.
    	 */
    	@Override
    	public void surfaceCreated(SurfaceHolder holder) {
    		
    		// Without a camera there is nothing to preview, so the activity finishes, unless it
    		// waits for the permission answer.
    		if(mCamera != null) {
            try {
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
            } catch (IOException e) {
                    Log.e("ImageCapture", "Error setting camera preview: " + e.getMessage());
            }
                
                
                //**** setting params for zoomControls------------------------------------------------
                params = mCamera.getParameters();
                
               //For zoom features---------------------------------------------------
                if (params.isZoomSupported())
                        {
                	   if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                        Toast.makeText(getApplicationContext(), "Zoom feature is supported", Toast.LENGTH_SHORT).show();
                          }
                        //Get the Maximum Zoom Level For Supporting the Zoom Feature
                        final int maxZoomLevel = params.getMaxZoom();   
                        
                        
                        System.out.println("Max ZOOM: "+maxZoomLevel);
                        Log.i("Max ZOOM ", "is: "+ maxZoomLevel);
                        
                        imageCapture_zoomControlsID.setIsZoomInEnabled(true);
                        imageCapture_zoomControlsID.setIsZoomOutEnabled(true);
                    

                        //Zoom In Button onClick Listener
                            imageCapture_zoomControlsID.setOnZoomInClickListener(new View.OnClickListener(){
                                public void onClick(View v){
                                                
                                        // Zoom in steps one level and stops at the maximum. For
                                        // example, with a maximum of 30, level 29 goes to 30 and a
                                        // tap at 30 does nothing.
                                        int zoomLevel = params.getZoom();
                                        if (zoomLevel < maxZoomLevel && zoomLevel >= 0)
                                        {
                                        zoomLevel++;
                                        params.setZoom(zoomLevel);
                                        // Set the zoom Parameters
                                         mCamera.setParameters(params);
                                         }
                                        }
                             });

                            
                        //Zoom Out Button onClick Listener
                            imageCapture_zoomControlsID.setOnZoomOutClickListener(new View.OnClickListener() {
                                public void onClick(View v){
                                                
                                        // Zoom out steps down one level and stops at 0, the
                                        // unzoomed view.
                                        int zoomLevel = params.getZoom();
                                        if (zoomLevel <= maxZoomLevel && zoomLevel > 0)
                                        {
                                        zoomLevel--;
                                        params.setZoom(zoomLevel);
                                        // Set the zoom Parameters
                                         mCamera.setParameters(params);
                                         }
                                        }
                                });
                        
                        }
                //end zoom features-----------------------------------------------------------------------------------------------  
                        
               
            
                if (params.isZoomSupported()==false)
                        {
                        // Without zoom support the controls are hidden and the listeners above are
                        // never registered.
                        Toast.makeText(getApplicationContext(), "Zoom feature is not supported", Toast.LENGTH_SHORT).show();
                        imageCapture_zoomControlsID.setVisibility(View.GONE);
                    
                        }
                
             //end setting params for zoomControls------------------------------------------------
            
                try{
                // Pushes back the parameters read above. A failure is only logged, and the preview
                // keeps running.
                mCamera.setParameters(params);
                } catch (Exception e) {
                    e.printStackTrace();
                     }
                }
                
                
           else if (!awaitingPermissions) {
                finish();
                
                }

        }
        
        @Override
    	public void surfaceDestroyed(SurfaceHolder holder) 
        {
        	// The surface goes away when the screen is left, so the camera is freed here too.
        	// onPause may already have done this, which releaseCamera tolerates.
        	releaseCamera();
        }
         
        
        /**
         * Runs once the JPEG is ready. It turns the torch off, frees the camera, writes the bytes
         * under a name built from the date and time, and opens the preview dialog.
         */
        public Camera.PictureCallback mPicture = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

            
            	 try {
                     if (hasFlash) {
                         // params still holds the set used for the shot, with the torch on. Only
                         // the flash mode changes before it goes back to the camera, and this has
                         // to happen before releaseCamera below.
                         params.setFlashMode(Parameters.FLASH_MODE_OFF);//turn flash off
                         mCamera.setParameters(params);
                         }
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                     
      
                 // The camera is freed right after the shot. The next picture comes from a new
                 // instance started by the preview dialog.
                 releaseCamera();
                 Date dateTaken = new Date();
                 // Date and time are formatted in the default locale and time zone. Two shots
                 // within the same second get the same name, and the later write replaces the
                 // earlier file.
                 SimpleDateFormat imagedateFormat = new SimpleDateFormat("dd-MM-yyyy");
                 String formattedDate = imagedateFormat.format(dateTaken);
                 SimpleDateFormat imagetimeFormat = new SimpleDateFormat("HH:mm:ss");
                 String formattedTime = imagetimeFormat.format(dateTaken);
                 // The name pattern is dd-MM-yyyy_HH:mm:ss with a 24-hour clock, so the result
                 // reads like Picture_dd-MM-yyyy_HH:mm:ss.jpg.
                 String DateandTimePictureTaken= formattedDate+"_"+formattedTime;
                
            finalImageFilePath = new File(Environment.getExternalStorageDirectory().toString()+"/Camera_Pictures/Picture_"+DateandTimePictureTaken+".jpg");
            
            
           if (finalImageFilePath == null) {           
                   return;
            }
            
            try {
                    // FileOutputStream creates the file or truncates an existing one. It throws
                    // FileNotFoundException when the folder is missing or not writable, and then
                    // no preview is shown.
                    FileOutputStream fos = new FileOutputStream(finalImageFilePath);
                    try {
                    fos.write(data);
                    } finally {
                    // close runs in finally, so the stream is closed even when write throws. That
                    // IOException still reaches the catch below.
                    fos.close();
                    }
                Toast.makeText(getApplicationContext(), "Image Taken Successfully", Toast.LENGTH_SHORT).show();
                // The dialog opens only after the bytes are written and the stream is closed, so
                // Save and Discard act on a complete file.
                showImagePreview(finalImageFilePath.toString());
                    
                } catch (FileNotFoundException e) {
                    Log.e("ImageCapture", "File not found: " + e.getMessage());
    
            } catch (IOException e) {
                    Log.e("ImageCapture", "Error accessing file: " + e.getMessage());
            } 
           
          }
        };
   
}//end ImageCapture class;
