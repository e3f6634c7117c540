/*
 * Shows one upcoming event, chosen by the "srno" intent extra, as labels, an image and an optional
 * video. When a network is available, onCreate starts LoadNewsAsync. That task reads the customer
 * id from the local SQLite file, fetches the event as JSON and stores each value in the activity's
 * string fields. onPostExecute then fills and reveals only the views whose field is non-empty. The
 * same fields drive the click handlers, so the links, the dial action and PlayVideo have nothing
 * to act on until the task has finished.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingEvents extends Activity
{
	Context context;
	TextView lblHeading, lblSubHeading, lblDescription, lblYouTubeUrl, lblFacebookUrl, lblTelegramUrl, lblUrl, lblAction;
	ImageButton btnBackHeading;
	RelativeLayout LayoutVideo, LayoutImage, mainlayout;
	ProgressDialog pd;
	GeneralClass gc = new GeneralClass();
	/**
	 * Every event field starts as an empty string, and every display and click check compares
	 * against "", so an empty value means the view stays hidden or the tap does nothing.
	 */
	String eventdate = "", heading = "", subheading = "", vidAddress = "", description = "", imageurl = "", actioncall = "", url = "", youtubeurl = "", facebookurl = "", telegramurl = "", srno = "";
	ImageView imageView, btnPlay;
	VideoView videoView;
	LinearLayout LayoutProgressS;
	/**
	 * Same file name and folder as UpdateData uses; GetSingleRecordStringss opens this file anew
	 * on each call.
	 */
	private static final String DB_NAME = "datafile.sqlite";
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upcoming_events);
		context = this;
		// Passed unchanged into the request URL built in LoadNewsAsync.
		srno = getIntent().getStringExtra("srno");
		btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		videoView = (VideoView) findViewById(R.id.videoView);
		imageView = (ImageView) findViewById(R.id.imageView);
		lblHeading = (TextView) findViewById(R.id.lblHeading);
		lblSubHeading = (TextView) findViewById(R.id.lblSubHeading);
		lblDescription = (TextView) findViewById(R.id.lblDescription);
		lblYouTubeUrl = (TextView) findViewById(R.id.lblYouTubeUrl);
		lblFacebookUrl = (TextView) findViewById(R.id.lblFacebookUrl);
		lblTelegramUrl = (TextView) findViewById(R.id.lblTelegramUrl);
		lblUrl = (TextView) findViewById(R.id.lblUrl);
		lblAction = (TextView) findViewById(R.id.lblAction);
		btnPlay = (ImageView) findViewById(R.id.btnPlay);
		LayoutVideo = (RelativeLayout) findViewById(R.id.LayoutVideo);
		LayoutImage = (RelativeLayout) findViewById(R.id.LayoutImage);
		LayoutProgressS = (LinearLayout) findViewById(R.id.LayoutProgressS);
		
		// Without a connection the task never runs, so every field stays empty and the screen
		// keeps its layout defaults.
		if (!gc.checkNetworkConnection(UpcomingEvents.this))
	    {
			Toast.makeText(context, "Internet Required", Toast.LENGTH_SHORT).show();
	    }
		else
		{
			new LoadNewsAsync().execute("");
		}
		
		btnBackHeading.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				goBack();
			}
		});
		
		// The wait dialog opened by PlayVideo stays up until the player is prepared or fails;
		// these two listeners are what close it.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				try
				{
					pd.dismiss();
				}
				catch (Exception e) {}
			}
		});
		
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				try
				{
					pd.dismiss();
				}
				catch (Exception e) {}
				// Returning false leaves the error to VideoView's own default handling once the
				// dialog is closed.
				return false;
			}
		});
		
		lblAction.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(!actioncall.equals(""))
				{
					// ACTION_DIAL only opens the dialer with the number filled in, and the user
					// still places the call; fromParts builds the tel: URI from the raw number.
					startActivity(new Intent(android.content.Intent.ACTION_DIAL, Uri.fromParts("tel", actioncall, null)));
				}
			}
		});
		
		lblUrl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The empty checks stop a tap that comes before, or without, loaded data from
				// launching an intent.
				if(!url.equals(""))
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		
		lblYouTubeUrl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(!youtubeurl.equals(""))
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeurl)));
				}
			}
		});
		
		lblFacebookUrl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(!facebookurl.equals(""))
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookurl)));
				}
			}
		});
		
		lblTelegramUrl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(!telegramurl.equals(""))
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telegramurl)));
				}
			}
		});
	}
	
	/**
	 * Shows a non-cancelable wait dialog and points the video view at vidAddress with a
	 * MediaController. With a network it starts playback, hides the play button and returns,
	 * leaving the dialog for onPrepared or onError to close. Without one it shows a toast and
	 * falls through to the closing block below. The View argument is not read.
	 */
	@SuppressWarnings("deprecation")
	public void PlayVideo(View v)
    {
    	try
		{
			pd = new ProgressDialog(UpcomingEvents.this);
	        pd.setCancelable(false);
	        pd.setMessage("Playing video please wait..."); 
	        pd.show();
	        
    		MediaController mediaController = new MediaController(context); 
    		mediaController.setAnchorView(videoView);
    		videoView.setMediaController(mediaController); 
    		Uri video = Uri.parse(vidAddress); 
    		videoView.setVideoURI(video);

        	if (!gc.checkNetworkConnection(UpcomingEvents.this))
        	{
        		Toast.makeText(context, "Check your Internet", Toast.LENGTH_SHORT).show();
        	}
        	else
        	{
        		videoView.start();
        		
        		findViewById(R.id.btnPlay).setVisibility(View.GONE);
        		// the dialog is dismissed once the video is prepared
        		return;
        	}
	    }
		catch (Exception ex)
		{
			Toast.makeText(context, ""+ex.toString(), Toast.LENGTH_SHORT).show();
			return;
		}

		// Reached only on the no-network path, so the dialog opened above is closed here.
		try
		{
			if(pd.isShowing())
			{
				pd.dismiss();
			}
		}
		catch(Exception e){}
    }
	
	/**
	 * Runs Sql against the shared database file and returns the first column of the first row as
	 * text. It returns "0" when there is no row or that value is SQL NULL, and the && keeps
	 * getString from being called on an empty cursor. The database is opened and closed on each
	 * call.
	 */
	public String GetSingleRecordStringss(String Sql)
    {
        String retunvalue = "";
        SQLiteDatabase myDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = myDatabase.rawQuery(Sql, null);
        int resCount = cur.getCount();
        cur.moveToFirst();
        if (resCount >= 1 && cur.getString(0)!=null)
        {
            retunvalue = cur.getString(0);
        }
        else
        {
            retunvalue = "0";
        }
        cur.close();
        myDatabase.close();
        return retunvalue;
    }
	
	/**
	 * Results reach onPostExecute through the activity's fields, not through the String result,
	 * which doInBackground always returns as null.
	 */
	class LoadNewsAsync extends AsyncTask<String, String, String>
    {
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			LayoutProgressS.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params)
        {
			try
			{
				// Yields "0" when unlockinfo has no row, so the request still carries a cid value.
				String cId = GetSingleRecordStringss("select CustomerId from unlockinfo");
				HttpClient httpClient = new DefaultHttpClient();
				String requestUrl = "http://api.events.example/events.ashx?t=0&ty=2&srno="+srno+"&cid="+cId;
				// Only spaces are encoded; any other characters in srno or cId go into the URL
				// unchanged.
				requestUrl = requestUrl.replace(" ", "%20");
				
				HttpGet httpGet = new HttpGet(requestUrl);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				String content = EntityUtils.toString(httpEntity);
			    
		        // The body must be a JSON array. Each element overwrites the same fields, so with
		        // several elements only the last one is shown, and an empty array leaves
		        // everything empty.
		        JSONArray playerArray = new JSONArray(content);
				for (int i = 0; i < playerArray.length(); i++)
				{
					JSONObject playerObject = playerArray.getJSONObject(i);
					// Each value is trimmed and every "null" or "NULL" substring removed, so a
					// JSON null, which getString returns as the text "null", becomes "" and hides
					// its view.
					eventdate = playerObject.getString("EVENTDATE").trim().replace("null", "").replace("NULL", "");
					heading = playerObject.getString("HEADING").trim().replace("null", "").replace("NULL", "");
					subheading = playerObject.getString("SUBHEADING").trim().replace("null", "").replace("NULL", "");
					description = playerObject.getString("DESCRIPTIONS").trim().replace("null", "").replace("NULL", "");
					vidAddress = playerObject.getString("VIDEOURL").trim().replace("null", "").replace("NULL", "");
					imageurl = playerObject.getString("IMAGEURL").trim().replace("null", "").replace("NULL", "");
					actioncall = playerObject.getString("ACTIONCALL").trim().replace("null", "").replace("NULL", "");
					url = playerObject.getString("URL").trim().replace("null", "").replace("NULL", "");
					youtubeurl = playerObject.getString("YOUTUBEURL").trim().replace("null", "").replace("NULL", "");
					facebookurl = playerObject.getString("FACEBOOKURL").trim().replace("null", "").replace("NULL", "");
					telegramurl = playerObject.getString("TELEGRAMURL").trim().replace("null", "").replace("NULL", "");
				}
			}
			catch (Exception e)
			{
				// Any network, JSON or missing-key error ends parsing here; fields assigned before
				// the failure keep their new values and the rest keep their old ones.
				e.printStackTrace();
			}
			return null;
        }
	
		@Override
		protected void onProgressUpdate(String... progress) 
		{
			Log.d("ANDRO_ASYNC", progress[0]);
        }
	
		@Override
		protected void onPostExecute(String resultStr)
		{
			try
			{
				// Hidden first, so the spinner goes away even when nothing was loaded.
				LayoutProgressS.setVisibility(View.GONE);
			}
			catch(Exception ex){}
			
			if(!heading.equals(""))
		    {
		    	// The date is reformatted by prcConvertDate: heading "Meet" with eventdate
		    	// "7/12/yyyy" shows "Meet on 12-07-yyyy".
		    	lblHeading.setText(heading + " on " + prcConvertDate(eventdate));
		    }
		    
		    if(!subheading.equals(""))
		    {
		    	lblSubHeading.setText(subheading);
		    }
		    
		    if(!description.equals(""))
		    {
		    	lblDescription.setText(description);
		    }
		    
		    if(!vidAddress.equals(""))
		    {
		    	// Only the container is revealed; playback waits until PlayVideo runs.
		    	LayoutVideo.setVisibility(View.VISIBLE);
		    }
		    
		    if(!imageurl.equals(""))
		    {
		    	LayoutImage.setVisibility(View.VISIBLE);
		    	
		    	// Glide loads the image asynchronously into imageView.
		    	Glide.with(context).load(imageurl).into(imageView);
		    }
		    
		    if(!actioncall.equals(""))
		    {
		    	lblAction.setVisibility(View.VISIBLE);
		    	lblAction.setText("Call on "+ actioncall);
		    }
		    
		    if(!url.equals(""))
		    {
		    	lblUrl.setVisibility(View.VISIBLE);
		    	lblUrl.setText(url);
		    }
		    
		    if(!youtubeurl.equals(""))
		    {
		    	lblYouTubeUrl.setVisibility(View.VISIBLE);
		    	lblYouTubeUrl.setText("Subscribe YouTube channel " + youtubeurl);
		    }
		    
		    if(!facebookurl.equals(""))
		    {
		    	lblFacebookUrl.setVisibility(View.VISIBLE);
		    	lblFacebookUrl.setText("Join Facebook group " + facebookurl);
		    }
		    
		    if(!telegramurl.equals(""))
		    {
		    	lblTelegramUrl.setVisibility(View.VISIBLE);
		    	lblTelegramUrl.setText("Join Telegram group " + telegramurl);
		    }
        }
    }
	
	// Swaps the first two parts of a "/"-separated date, zero-padded, joined by "-"
	private String prcConvertDate(String date)
    {
		String rd = "";
    	if (date.contains("/"))
        {
            // Needs at least three parts. For "7/12/yyyy" the split gives ["7","12","yyyy"], dd[0]
            // is padded to "07", and the result is "12-07-yyyy". An input with a single slash
            // throws on dd[2], and a date without "/" comes back unchanged.
            String[] dd = date.split("/");
            dd[1] = (dd[1].length() == 1) ?  "0" + dd[1].toString() : dd[1];
            dd[0] = (dd[0].length() == 1) ?  "0" + dd[0].toString() : dd[0];
            rd = dd[1]  + "-" + dd[0] + "-" + dd[2] ;
            date = rd;
        }
    	
    	return date;
    }
	
	private void goBack()
	{
		finish();
		// The transition override must follow finish() to apply to this exit.
		overridePendingTransition(R.anim.slide_in_righ,  R.anim.slide_out_righ);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back is consumed here so goBack's slide-out animation replaces the default one.
		if (keyCode == KeyEvent.KEYCODE_BACK )
		{
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
