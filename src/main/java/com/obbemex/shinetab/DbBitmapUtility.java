package com.obbemex.shinetab;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class DbBitmapUtility {
	// convert from bitmap to byte array
	   public static byte[] getBytes(Bitmap bitmap) {
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    // PNG is lossless and ignores the quality argument, so 0 does not degrade the image.
	    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
	    return stream.toByteArray();
	   }

	 // convert from byte array to bitmap
	   public static Bitmap getImage(byte[] image) {
	    // A null array throws here. Bytes that cannot be decoded give a null bitmap.
	    return BitmapFactory.decodeByteArray(image, 0, image.length);
	   }

	 // update method to save an image into a SQLite database
	   public static long Update_Image(SQLiteDatabase db, String fld , Bitmap bitmap) {
	     ContentValues args = new ContentValues();
	     if(bitmap != null)
	     {
	      args.put(fld, getBytes(bitmap));
	     }
	     // The empty where clause updates every LetterHead row. With a null bitmap no column is
	     // set, and update rejects empty values with IllegalArgumentException.
	     return db.update("LetterHead", args, "", null);
	   }
	   
	   /**
	    * Runs qry on datafile.sqlite and decodes the first column of the first row. It returns
	    * null when there are no rows or that cell is null.
	    */
	   public static Bitmap getSingleBlob(String qry)
	   {
	       SQLiteDatabase db = null;
	       db = SQLiteDatabase.openDatabase("/data/data/com.obbemex.shinetab/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
	       
	       
	   	   Cursor cursor = db.rawQuery(qry, null);
	   	   int count = cursor.getCount();
	   	   Bitmap blob = null;
	    	
	   	   cursor.moveToFirst();
	   	      if(count >= 1)
	   	      {
	   	       // the BLOB is read from the first column of the first row
	   	          if(cursor.getBlob(0) != null)
	   	          {
	   	              blob = getImage(cursor.getBlob(0));
	   	          }
	   	       
	   	      }
	   	   cursor.close();
	   	   db.close();
	   	   return blob;
	   	}	       
}
