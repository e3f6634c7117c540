/*
 * Resets local app data from a screen with two check boxes. Pressing reset empties two plan tables
 * in the app database and deletes the ShineTAB folder on external storage. Then, depending on the
 * boxes, it copies bundled asset folders into a fresh ShineTAB folder and asks Databasehelper for
 * a database copy. Last, it shows a dialog whose OK button closes the screen. Every storage step
 * picks the same base folder, so the delete and copy steps work on one ShineTAB folder.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

 public class Resetdata extends Activity {

 	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
 	String DB_NAME = "datafile.sqlite";

 	Databasehelper Db;

 	public Resetdata(){
 		Db = new Databasehelper(this);
 	}

 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		this.setContentView(R.layout.resetdata);

 		// Permitting all thread operations lets the click handler do database and file work on the
 		// main thread without StrictMode penalties.
 		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
 		StrictMode.setThreadPolicy(policy);

 		final CheckBox chkP = (CheckBox) findViewById(R.id.chkPres);
 		final CheckBox chkS = (CheckBox) findViewById(R.id.chkServ);

 		ImageButton btnBack = findViewById(R.id.btnBackHeading);
 		btnBack.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View view) {
 				finish();
 				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
 			}
 		});

 		Button btnLogin = findViewById(R.id.btnReset);
 		btnLogin.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View view) {

 				/* Clears the plan tables and deletes the ShineTAB folder */
 				try {
                    File file;

                    // Android 10 (Q) and newer use the public Downloads folder as the base, older
                    // versions the storage root. The copy methods make the same choice, and the
                    // doubled slashes below collapse, giving base/ShineTAB.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    } else {
                        file = Environment.getExternalStorageDirectory();
                    }

                    File wallpaperDirectory = new File(file, "//ShineTAB");
                    deleteDirectory(wallpaperDirectory);
                }

                catch (Exception e) {
                    // A failure here, including one from opening the database in deleteDirectory,
                    // only raises a toast, and the copy steps below still run.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }

                // This runs after the delete, so CopyDirectory finds every subfolder missing and
                // copies all of their files again.
                if (chkP.isChecked()) {
                    prcCopyFiles();
                }

                if (chkS.isChecked()) {
					Db.copyDataBase("table_shinetab.txt", "datafile.sqlite");

                }


                showalert("Reset data completed.");
            }
        });
    }



    /**
     * Empties PRShinePlans and PRShinePlansRiders, then removes the folder depth first. Files are
     * deleted, subfolders pass through this method, and the folder itself goes last because
     * File.delete cannot remove a folder that still has entries. The table deletes repeat on each
     * recursive call.
     */
    void deleteDirectory(File fileOrDirectory) {

        // If opening the database throws, nothing on disk is deleted and the exception reaches the
        // click handler's catch.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("Delete From PRShinePlans");
        db.execSQL("Delete From PRShinePlansRiders");
        db.close();

            // A missing path or a plain file is left alone, so a reset without a ShineTAB folder
            // only clears the tables.
            if (fileOrDirectory.isDirectory()) {


                String[] children = fileOrDirectory.list();
                for (int i = 0; i < children.length; i++) {
                    File file = new File(fileOrDirectory, children[i]);
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                        file.delete();
                    } else {
                        file.delete();
                    }
                }

                fileOrDirectory.delete();
            }
    }


    private void prcCopyFiles() {


        File file;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            file = Environment.getExternalStorageDirectory();
        }

        File wallpaperDirectory = new File(file, "//ShineTAB");

        // mkdir makes only the last path level, and this folder must exist before CopyDirectory
        // and CopyFile write into it.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdir();
        }


        // Each name must match an asset folder exactly, spaces and case included, since it serves
        // as both the asset path and the output subfolder name.
        CopyDirectory("Shine Tarang");
        CopyDirectory("Future Soch");
        CopyDirectory("CrorePati Plan");
        CopyDirectory("Child Future");
        CopyDirectory("Child Bhavishya");
        CopyDirectory("Shine Hariyali");
        CopyDirectory("Yuva Bhartiya");
        CopyDirectory("Anand Umang");
        CopyDirectory("Jeevan Partner");
        CopyDirectory("Jeevan Khushiya");
        CopyDirectory("Kanyadan");
        CopyDirectory("Retire Relax");
        CopyDirectory("Bal Vidya");
        CopyDirectory("Kavach Kundal");
        CopyDirectory("Cancer Suraksha");
        CopyDirectory("Jeevan Sampatti");
        CopyDirectory("Plan Mix");
        CopyDirectory("Premium Calc");
        CopyDirectory("Profile");
        CopyDirectory("Revival");
        CopyFile("SoftTest.pdf");
    }

    /* Copies an asset folder into the ShineTAB folder if it does not exist there yet */
    private void CopyDirectory(String DirectoryName) {
        AssetManager assetManager = getAssets();
        String[] files = null;

        try {
            files = assetManager.list(DirectoryName);
            String DistFolder = "//ShineTAB//" + DirectoryName;
            File file;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                file = Environment.getExternalStorageDirectory();
            }

            File wallpaperDirectory = new File(file, DistFolder);

            // An existing subfolder is skipped even if files are missing from it. A fresh one gets
            // every entry, so an asset entry a.pdf under Profile is copied as Profile/a.pdf.
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdir();
				for (int i = 0; i < files.length; i++) {
					CopyFile(DirectoryName + "/" + files[i]);
				}
            }

        } catch (IOException e) {
        }

    }

    /**
     * Writes the asset to the same relative path under ShineTAB, so Kanyadan/x.pdf lands in
     * ShineTAB/Kanyadan/x.pdf; that folder must already exist.
     */
    private void CopyFile(String fileName) {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;
        int size = 0;
        try {
            in = assetManager.open(fileName);

            String OutputPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                OutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "//ShineTAB//" + fileName;
            } else {
                OutputPath = Environment.getExternalStorageDirectory().toString() + "//ShineTAB//" + fileName;
            }
            out = new FileOutputStream(OutputPath);
            byte[] buffer = new byte[1024];

            while ((size = in.read(buffer)) > 0) {
                out.write(buffer, 0, size);
            }

            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // The exception stops here, so the caller goes on with the next file.
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();

        }
    }

	public void showalert(String Message){
        AlertDialog dia;
 		dia = new AlertDialog.Builder(this).create();
 		dia.setMessage(Message);

 		// The only button finishes the activity, which returns the user to the previous screen.
 		dia.setButton2("Ok", new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface arg0, int arg1) {
 				finish();
 			}
 		});
 		dia.show();
 	}

 // When user click back key, finish the activity
 
 	public boolean onKeyUp(int keyCode, KeyEvent event)	
    {
  		if (keyCode==KeyEvent.KEYCODE_BACK)
  		{
  			// Returns true after finishing so the default back handling does not run as well.
  			finish(); 
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
  		}
  		return super.onKeyUp(keyCode, event);
  	}
 	protected void attachBaseContext(Context newBase) {
 		super.attachBaseContext(LocaleHelper.onAttach(newBase));
 	}



 }
