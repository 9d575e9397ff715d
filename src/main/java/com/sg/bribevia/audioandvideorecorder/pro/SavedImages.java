/*
 * Lists the .png, .jpg and .bmp files of the Camera_Pictures folder in a horizontal Gallery, and
 * on a long press offers to delete the picture, set it as wallpaper, or share it. onCreate fills
 * imageURI once, the adapter reads it for its count and its views, and the long-press handler maps
 * a position back to the path that the dialog buttons read from a field. Deleting restarts the
 * activity, which rebuilds the list from the folder.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class SavedImages extends Activity {
	
    /**
     * One builder, made in onCreate and reused for every long press.
     */
    private AlertDialog.Builder ald;
	private File[] file;
	/**
	 * j counts matched images while imageURI is filled and is reset afterwards. longClickPosition
	 * is the gallery position of the last long press.
	 */
	private int j=0, longClickPosition=0;
	private String longClickedImagePath=null, longClickFilePath=null;
	private Gallery savedImagesGalleryID;
	/**
	 * Holds only the image files, in reverse listFiles order. The adapter and the long-press
	 * handler index it by gallery position.
	 */
	private Uri[] imageURI;
	public TextView marqueeTextViewID;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.savedimages);
	        
	marqueeTextViewID = (TextView)findViewById(R.id.marqueeTextViewID);
    marqueeTextViewID.setText("   This is a Full Version(Pro) which is completely Ad free. It also supports 'Flash' so that you could record a video even in dark place(Without Light). Send Me Your Feedbacks/Queries To: feedback@mail.example            ");
	marqueeTextViewID.setSelected(true);
	
	file = new File(Environment.getExternalStorageDirectory().toString()+"/Camera_Pictures").listFiles();
	// listFiles() returns null when the folder is missing or unreadable
	if(file == null) {
		file = new File[0];
	}
	
	//Populating The files Array length and URI--------------------------------------------------------------------
	imageURI = new Uri[file.length];
	// Walks the listing backwards and packs matches from index 0, so the last listed file shows
	// first. For example, a listing of a.jpg, notes.txt, b.png gives b.png then a.jpg, with j = 2.
	for(int i=file.length -1 ;i>=0;i--)
	{
	// The extension match is case-sensitive, so a name ending in .JPG is skipped.
	if(file[i].toString().endsWith(".png") || file[i].toString().endsWith(".jpg") || file[i].toString().endsWith(".bmp")) {
		imageURI[j] = Uri.parse(file[i].toString()); 
		j++; 
	}
	
	}
	// Only the j matched images are kept, so no empty slot follows them; j is then reset to 0.
	imageURI = Arrays.copyOf(imageURI, j);
	j=0;
	//End Populating the file[] & URI[]-----------------------------------------------------------------------------------
	 
	savedImagesGalleryID = (Gallery)findViewById(R.id.savedImagesGalleryID);
	// The adapter reads imageURI, so it is attached after the array is trimmed.
	savedImagesGalleryID.setAdapter(new CustomAdapter(this));
	
	ald = new AlertDialog.Builder(this);
	ald.setTitle("Audio and Video Recorder - Pro");
	ald.setCancelable(true);
	
	// Counts the matched images, so the toast also appears when the folder holds no image.
	if(savedImagesGalleryID.getCount() == 0){
	Toast.makeText(SavedImages.this, "Your Gallery is empty!",Toast.LENGTH_LONG).show();	
	}
	
	savedImagesGalleryID.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {		
	@Override
	public boolean onItemLongClick(AdapterView<?> parentView, View v,int position, long id) {
	  longClickPosition = savedImagesGalleryID.getPositionForView(v);
	  // The URI was parsed from a plain path, so toString gives that path back.
	  // longClickedImagePath and longClickFilePath hold the same path.
	  longClickedImagePath = longClickFilePath = imageURI[longClickPosition].toString();
	  
	      File file = new File(longClickedImagePath);
	  		// The existence check covers a file removed since the list was built.
	  		if(file.exists()){
	  		showCustomDialog();
	  		}
	  		else if(!file.exists()){
	  		Toast.makeText(SavedImages.this, "File not found",Toast.LENGTH_SHORT).show();
	  		}
	      
	  // Returning true consumes the long press, so no item click follows it.
	  return true;
	  	}	
	 });
											
	}//End onCreate method(); 


	/**
	 * The builder is reused for every long press. Each call replaces its message and its three
	 * buttons, which act on longClickFilePath.
	 */
	public void showCustomDialog()
	{
	   
	   ald.setMessage("Choose Any Option?");
		      
	   ald.setPositiveButton("Delete", new DialogInterface.OnClickListener() {						
		 @Override
		 public void onClick(DialogInterface dialog, int which) {
			
		File f = new File(longClickFilePath);
		// The success toast needs both the check and the delete to succeed. The activity restarts
		// either way, rebuilding the list from the folder.
		if(f.exists() && f.delete()){
			Toast.makeText(SavedImages.this, "Selected Image/Picture is deleted successfully!",Toast.LENGTH_SHORT).show();
		}
		//Restart Activity to Refresh Gallery
		Intent i = new Intent(SavedImages.this, SavedImages.class);
		SavedImages.this.finish();
		SavedImages.this.startActivity(i);	  
								
			}
		});
							    
       ald.setNegativeButton("Wallpaper",new DialogInterface.OnClickListener() {
    	   
       @Override
       public void onClick(DialogInterface dialog, int which) {
    	   
           Toast.makeText(SavedImages.this, "Please Wait... Setting The Wallpaper", Toast.LENGTH_SHORT).show();
      	   WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
		try {
           // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2 and a
           // 4000x3000 picture decodes at 2000x1500.
           BitmapFactory.Options options = new BitmapFactory.Options();
           //Downsample the image so large pictures don't run out of memory
           options.inSampleSize = 3;
		   //Decode the file into a Bitmap and then set it as wallpaper
           Bitmap bitmap = BitmapFactory.decodeFile(longClickFilePath, options);
           // decodeFile returns null for a missing or undecodable file. Turning that into
           // IOException sends it to the same Failed toast.
           if (bitmap == null) {
               throw new IOException("Cannot decode " + longClickFilePath);
           }
           wm.setBitmap(bitmap);
           Toast.makeText(SavedImages.this, "Wallpaper has been set successfully!", Toast.LENGTH_SHORT).show();
		 } catch (IOException e) {
           e.printStackTrace();
           Toast.makeText(SavedImages.this, "Failed!",Toast.LENGTH_SHORT).show();
		 } 
		 }
	   });
							      			 
       ald.setNeutralButton("Share",new DialogInterface.OnClickListener() {
    	   	   
    	   @Override
		   public void onClick(DialogInterface dialog, int which) {
    		   
        File f = new File(longClickFilePath);
        // Share does nothing when the file is gone.
        if(f.exists()){
	   			
    	    Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "A Picture From 'Audio and Video Recorder Pro' Android App.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + longClickFilePath));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "PFA For The Image/Picture Taken & Shared From 'Audio and Video Recorder Pro' Android App.\n\nApp Download Link:\nhttps://play.google.com/store/apps/details?id=com.sg.bribevia.audioandvideorecorder.pro");
            startActivity(Intent.createChooser(shareIntent,"Share Image Via"));	
                 
            }
			 	   			 
	   }	
   });
    
   ald.show();
	}
	
	 @Override
	 public void onBackPressed() {
     	finish();
     	}
	 
     /**
      * Serves one ImageView per imageURI entry. getItem and getItemId both return the position
      * itself.
      */
     public class CustomAdapter extends BaseAdapter
     {
    	 
          Context context;
          CustomAdapter(Context con){
              context = con;
          }

          @Override
          public int getCount() {
        	  // An empty array gives a count of 0, which onCreate uses for the empty-gallery
        	  // toast.
        	  if(imageURI != null){
               return (imageURI.length!=0)? imageURI.length : 0;
        	  }
        	 return 0;
          }

          @Override
          public Object getItem(int position) {
               return position;
          }

          @Override
          public long getItemId(int position) {
               return position;
          }

          class ViewHolder 
          {
           ImageView imageView;            
          }
   
          @Override
          public View getView(int position, View convertView, ViewGroup parent) {
	  
              ViewHolder holder;
  
              // Recycled views carry their ViewHolder as a tag, so the ImageView lookup runs only
              // when a view is first inflated.
              if (convertView == null) 
              {
              convertView = getLayoutInflater().inflate(R.layout.customlayoutforsavedimages, null);
              holder = new ViewHolder();
              holder.imageView = (ImageView) convertView.findViewById(R.id.image1);
              convertView.setTag(holder);
              }
              else
              {
              holder = (ViewHolder) convertView.getTag();
              }

	      holder.imageView.setImageURI(imageURI[position]);
 
	     return convertView;
       }           
}  

     @Override
 	public void onDestroy() {
 		super.onDestroy();
 		}

 	 @Override
     public void onPause() {
   	 super.onPause();
     }
 	 
 	 
     @Override
     public void onResume() {
   	 super.onResume();
     }
	
	
}//end saved images class
