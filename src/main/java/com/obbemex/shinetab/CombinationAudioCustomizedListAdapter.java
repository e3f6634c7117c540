/*
 * A list adapter that shows one row per audio item and, on a tap, opens a dialog that streams that
 * item's audio link. Tapping play (only with a network connection) runs DownloadFromServer, which
 * prepares the player off the UI thread, then toggles start or pause and starts
 * primarySeekBarProgressUpdater. The updater moves the seek bar and elapsed time once a second on
 * handler1 while audio plays. The player, seek bar, button and labels are fields, so they always
 * belong to the dialog opened last, and both the task and the updater read them from there.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CombinationAudioCustomizedListAdapter extends ArrayAdapter<CombinationAudioListViewItems>{
    Context context; 
    ArrayList<CombinationAudioListViewItems> planets;
    TextView lblReleaseDate, lblPlayType, txtTime, txtTimeLeft, lblNote;
    LinearLayout LayoutAudio;
	String Name;
    Handler handler;
    GeneralClass gc=new GeneralClass();
    private ImageButton buttonPlayPause;
    private SeekBar seekBarProgress;
    private int mediaFileLengthInMilliseconds;
    private final Handler handler1 = new Handler();
    private MediaPlayer mediaPlayer;
    public static int index=1;
    public int aSrNo = 0;
    public static String Type="Online";
    public CombinationAudioCustomizedListAdapter(Context context, int textViewResourceId, ArrayList<CombinationAudioListViewItems> objects,String name) {
      super(context, textViewResourceId, objects);
      this.context = context;
      this.planets = objects;
      Name=name;
      handler=new Handler();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // The row is built from the item at this position, and the click listener below captures it.
      final CombinationAudioListViewItems planet = planets.get(position);
      
      ViewHolder holder = null;
      if (view == null) {
        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = vi.inflate(R.layout.combinationsaudioitem, null);
        
        holder = new ViewHolder();
        holder.lblAudioName = (TextView) view.findViewById(R.id.lblAudioName);
        
        view.setTag(holder);
        holder.lblAudioName.setTag(planet);
      } else {
        holder = (ViewHolder) view.getTag();
      }
      // The language comes from getLang on ServerSrNo: for ServerSrNo "Hi2" and Count "3" the
      // label reads "Click here for Hindi Audio 3".
      holder.lblAudioName.setText("Click here for "+ getLang(planet.ServerSrNo) +" Audio "+planet.Count);
	  
      // A new listener is set on every call, so a recycled row always opens the item now shown in
      // it.
      holder.lblAudioName.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) 
	         {
	        	 // Integer.parseInt throws NumberFormatException when SrNo is not a decimal
	        	 // integer.
	        	 aSrNo =Integer.parseInt(planet.SrNo) ;
	        	 // Close Dialog
	        	 ShineConceptsViewNew.dialog.dismiss();
    		     
            final Dialog dialog=new Dialog(context);
      		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      		dialog.setContentView(R.layout.audio_viewer);
          	// The dialog cannot be cancelled, so the back key does not close it. Only the back
          	// button below dismisses it, stops playback and releases the player.
          	dialog.setCancelable(false);
            final   TextView lblHeading;
          	lblHeading=(TextView)dialog.findViewById(R.id.lblHeading);
      		lblNote=(TextView)dialog.findViewById(R.id.lblNote);
      		buttonPlayPause=(ImageButton)dialog.findViewById(R.id.ButtonTestPlayPause);
      		buttonPlayPause.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		        	 // Without a connection the tap does nothing. Each tap with one starts a new
		        	 // task, and every task after the first toggles playback rather than loading
		        	 // again.
		        	 if(gc.checkNetworkConnection(context)){lblReleaseDate.setText(planet.ReleaseDate);
			        	lblPlayType.setText("(Playing Online)");
			        	DownloadFromServer runner =new DownloadFromServer();
			        	 
			        	 runner.execute(planet.AudioLink);
		        	 }
		         }
		    });
      		seekBarProgress=(SeekBar)dialog.findViewById(R.id.SeekBarTestPlay);
      		seekBarProgress.setMax(99); // It means 100% .0-99
      		seekBarProgress.setOnTouchListener(new View.OnTouchListener(){
      		    public boolean onTouch(View v, MotionEvent event){
      		        if(v.getId() == R.id.SeekBarTestPlay){
      		            /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar progress position*/
	      		       if(mediaPlayer.isPlaying()){
		      		            SeekBar sb = (SeekBar)v;
		      		            // The length is divided by 100 first, with integer division. For a
		      		            // 200000 ms file at progress 50 this gives 2000 * 50 = 100000 ms.
		      		            // Touches only seek while playing.
		      		            int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
		      		            mediaPlayer.seekTo(playPositionInMillisecconds);
		      		       }
      		        }
      		        // Returning false lets the SeekBar still handle the touch and move its thumb.
      		        return false;
      		    }
      		});
      		
      		  // Each dialog gets a fresh player in the shared field, and its back button releases
      		  // it.
      		  mediaPlayer=new MediaPlayer();
      		
      		// Code For OnBufferUpdate
      		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
      		    // percent is how much of the stream is buffered, 0 to 100, and is shown as the
      		    // seek bar's secondary progress.
      		    public void onBufferingUpdate(MediaPlayer mp, int percent) {
      		        /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
      		    	seekBarProgress.setSecondaryProgress(percent);
      		    }
      		});
      		// End Update code
      		
      		  // Code for Completion Update
      		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      		    // Once playback ends isPlaying is false, so the updater stops rescheduling itself
      		    // and the icon goes back to play.
      		    public void onCompletion(MediaPlayer mp) {
      		        /** MediaPlayer onCompletion event handler. Method which calls then song playing is complete*/
      		    	buttonPlayPause.setImageResource(R.drawable.play);
      		    }
      		});
      		
      		  mediaPlayer.getDuration();
      		
      		 //End Code
      		
      		LayoutAudio=(LinearLayout)dialog.findViewById(R.id.LayoutAudio);
      		lblPlayType=(TextView)dialog.findViewById(R.id.lblPlayType);
      		lblReleaseDate=(TextView)dialog.findViewById(R.id.lblReleaseDate);
      		txtTime=(TextView)dialog.findViewById(R.id.txtAudioTime);
      		txtTimeLeft=(TextView)dialog.findViewById(R.id.txtTimeLeft);
      		lblHeading.setText(Name);
      		
      		  // The static Type is set to "Online" each time a dialog opens.
      		  Type="Online";
      		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.download);
      		BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), bmp);
      		     
      		 // This label stays until play is tapped with a connection, which changes it to
      		 // "(Playing Online)".
      		 lblPlayType.setText("(Offline Unavailable)");
      		 lblReleaseDate.setText(planet.ReleaseDate);
		         
      		
      		
        	ImageButton btnBack=(ImageButton)dialog.findViewById(R.id.btnBackHeading);
        	btnBack.setOnClickListener(new View.OnClickListener() {
    	         @Override
    	         public void onClick(View v) {
    	         // stop() is called only while playing. After that the progress updates end, the
    	         // player is released on the executor of DownloadFromServer, so after any load
    	         // still running, and the dialog is closed either way.
    	         if(mediaPlayer.isPlaying()) mediaPlayer.stop();
    	         handler1.removeCallbacksAndMessages(null);
    	         AsyncTask.execute(mediaPlayer::release);
    	         dialog.dismiss();
    	         }
    	    });
      		
              dialog.show();
	        	 
	         }
	    });
      return view;
    }

	/**
	 * Sets the seek bar to the played percentage and writes the elapsed time as minutes:seconds
	 * plus a slash. For 75000 ms the minutes are 75000/60000 = 1 and the seconds are
	 * (75000%60000)/1000 = 15, giving "01:15/". At 65000 ms the seconds "5" are padded to "05".
	 * The minutes always get a leading 0.
	 */
	private void primarySeekBarProgressUpdater() {
		  seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
		  long time=mediaPlayer.getCurrentPosition();
		  Log.v("time",""+time);
		  String sec=String.valueOf((time%60000L)/1000L);
		  Log.v("seconds",""+sec);
		  String timee=String.valueOf(time/60000L);
		  if(sec.length()==1)txtTimeLeft.setText("0"+timee+":"+"0"+sec+"/");
		  else txtTimeLeft.setText("0"+timee+":"+sec+"/");
		  Log.v("minutes",""+timee);
		  // It reschedules itself every 1000 ms only while playing, so a pause or the end of
		  // playback ends the chain until onPostExecute calls it again.
		  if (mediaPlayer.isPlaying()) {
		    Runnable notification = new Runnable() {
		        public void run() {
		          primarySeekBarProgressUpdater();
		        }
		    };
		    handler1.postDelayed(notification,1000);
		  }
	}
    
    /**
     * Caches the row's label so a recycled row skips findViewById.
     */
    static class ViewHolder {
	    public TextView lblAudioName;
	}
    /**
     * Sets the audio link on the shared player and prepares it synchronously off the UI thread.
     * doInBackground returns null on success, or when the link was already set, and otherwise the
     * exception text that onPostExecute reports.
     */
    class DownloadFromServer extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		/**
		 * Prepares the media player with the given URL in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {

			try {
				mediaPlayer.setDataSource(f_url[0]);
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				// A later tap: the link is already set, and onPostExecute toggles playback.
				e.printStackTrace();
			} catch (Exception e) {
				// The link could not be prepared: the player goes back to idle for another tap,
				// and onPostExecute reports the failure.
				e.printStackTrace();
				mediaPlayer.reset();
				return e.toString();
			}

			// null tells onPostExecute that the player is ready to toggle.
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String error) {
			// The dialog was closed while the link was loading, and its player is released.
			if (!buttonPlayPause.isShown()) return;
			if (error != null) {
				Toast.makeText(context, "Audio Not Available", Toast.LENGTH_SHORT).show();
				return;
			}
		
			// The total length uses the same minutes:seconds format without the slash: 185000 ms
			// gives "03:05".
			long time=mediaPlayer.getDuration();
			  Log.v("time",""+time);
			  String sec=String.valueOf((time%60000L)/1000L);
			  Log.v("seconds",""+sec);
			  String timee=String.valueOf(time/60000L);
			  if(sec.length()==1)txtTime.setText("0"+timee+":"+"0"+sec);
			  else txtTime.setText("0"+timee+":"+sec);
			  Log.v("minutes",""+timee);
		
			
			// The seek listener and the progress updater both divide by this stored length.
			mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
			// The same task result starts or pauses playback, depending on whether audio is
			// playing now.
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
					buttonPlayPause.setImageResource(R.drawable.pause);
				} else {
				mediaPlayer.pause();
				buttonPlayPause.setImageResource(R.drawable.play);
				}
					primarySeekBarProgressUpdater();
		}
	}
    
    /**
     * Matches substrings in order: "En", then "Hi", then "Ma". Any other code, including an empty
     * one, maps to Gujarati, and a code containing both "En" and "Hi" gives English.
     */
    private String getLang(String Str){
    	String lang="";
    	if(Str.contains("En"))lang="English";
    	else if(Str.contains("Hi"))lang="Hindi";
    	else if(Str.contains("Ma"))lang="Marathi";
    	else lang="Gujarati";
    	
    	return lang;
    }
}
