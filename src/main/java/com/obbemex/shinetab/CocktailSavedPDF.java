/*
 * Lists the saved files for one category under a ShineTAB folder in external storage and lets the
 * user open or delete each one. The category comes from the launching Intent's "Category" extra.
 * It selects the folder, and it selects which quotation screen the add button starts. Before that
 * screen starts, the add button clears three quotation tables in the SQLite file. Tapping a row
 * shows an Open/Delete dialog; Delete removes the file and calls loadpdffiles to rebuild the list.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class CocktailSavedPDF extends Activity
{
	/**
	 * Set in onCreate from the launching Intent, which must supply it, because the contains checks
	 * below call methods on it; it is also the last folder name in every file path.
	 */
	String Category="";
	LinearLayout btnBack,btnAdd;
	TextView lbllable;
	CocktailSavedPDF_CustomizedListAdapter adapter;
	private ListView listview;
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	/**
	 * Owned by this activity and shared with the adapter; loadpdffiles clears it and refills it
	 * from the folder.
	 */
	ArrayList<CocktailSavedPDF_ListViewItems> list = new ArrayList<CocktailSavedPDF_ListViewItems>();
	CommonFunctions clsFunctions = new CommonFunctions();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cocktailsavedpdfs);
		
		listview = (ListView) findViewById(R.id.listview);
		lbllable = (TextView) findViewById(R.id.lblfilesnotfound);
		btnAdd = (LinearLayout) findViewById(R.id.LayoutCocktailAddPlan);
		btnBack = (LinearLayout) findViewById(R.id.LayoutCocktailBack);
		Category =getIntent().getStringExtra("Category");
		loadpdffiles(Category);
		btnAdd.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					 Intent myIntent = new Intent();
					 final String mPath = DB_PATH + DB_NAME;
					  
					 SQLiteDatabase db = null;

				        try {
				            // If opening fails, the exception is shown and the handler returns
				            // before it clears any table or starts any screen.
				            db = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
				            System.out.println("db open");
				        } catch (Exception e) {
				            e.printStackTrace();
				            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
				            return;
				        }

	       		    	// Empties the plan, rider and special-benefit tables so the next quotation
	       		    	// screen starts with no leftover rows.
	       		    	String Query = "Delete From PRShinePlans";
						db.execSQL(Query);
			            Query = "Delete From PRShinePlansRiders";
						db.execSQL(Query);
						Query = "Delete From forrptSpecialBenefit";
						db.execSQL(Query);

					 // Checked in order, so a category containing more than one of these texts
					 // goes to the first match.
					 if (Category.contains("Shine Plans"))
					 {
						 myIntent.setClassName("com.obbemex.shinetab","com.obbemex.shinetab.CocktailPlanOption");
					 }
					 else if (Category.contains("Child Future"))
					 {
						 myIntent.setClassName("com.obbemex.shinetab","com.obbemex.shinetab.KavachKundal");
					 }
					 else if (Category.contains("CrorePati Plan"))
					 {
						 myIntent.setClassName("com.obbemex.shinetab","com.obbemex.shinetab.CrorePatiPlan");
					 }
					 CocktailSavedPDF.this.startActivityForResult(myIntent, 0);
					 CocktailSavedPDF.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				CocktailSavedPDF.this.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
				public void onItemClick(AdapterView<?> parent, final View view,int position, long id)
				{
					try
					{
						
						// The adapter is the one the latest loadpdffiles call built, so position
						// indexes the current contents of list.
						CocktailSavedPDF_ListViewItems items = adapter.getItem(position);
						
						showDialogeBox(items);
					}
					catch (Exception e)
					{
						Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();
					}
				}
			});
	}
	
	/**
	 * Clears the list, builds the category folder path, creates the folder if missing, adds one
	 * row per entry and resizes the ListView to fit.
	 */
	private void loadpdffiles(String category)
	{
		File file;
		list.clear();
		// Sets an adapter over the cleared list first, so the view is empty while the folder is
		// read.
		adapter = new CocktailSavedPDF_CustomizedListAdapter(CocktailSavedPDF.this, R.id.listview, list);
		listview.setAdapter(adapter);
		// From Android Q on, the folder is in the public Downloads directory; before that it is at
		// the storage root. The Open and Delete handlers repeat this choice, so all three must
		// agree.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
		{
			file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/ShineTAB/"+category);
		}
		else
		{
			file = new File(Environment.getExternalStorageDirectory() + "/ShineTAB/"+category);
		}
		
		if (!file.exists()) 
		{
		     // mkdir creates only the last level, so if ShineTAB itself is missing the folder is
		     // not made, the block below is skipped and the list stays empty.
		     file.mkdir();
		 }
		if (file.exists())
		{

			// Every entry, file or folder, becomes a row whose action text is "X".
			File[] list1 = file.listFiles();
			for (int i = 0; i < list1.length; i++) 
			{
				File f = list1[i];
				list.add(new CocktailSavedPDF_ListViewItems (f.getName(),"X"));	
			}
			adapter = new CocktailSavedPDF_CustomizedListAdapter(CocktailSavedPDF.this, R.id.listview, list);
			listview.setAdapter(adapter);
			
			 ViewGroup.LayoutParams params = listview.getLayoutParams();
		        // Allows 80 px per row plus one divider per row; for example, 3 files with a 2 px
		        // divider give 3*80 + 2*3 = 246 px.
		        params.height = (list1.length * 80)+listview.getDividerHeight()*list1.length;
		       listview.setLayoutParams(params);
		       listview.requestLayout();
			
			// The "not found" label shows only when the folder exists but has no entries.
			if (list1.length==0)
			{
				lbllable.setVisibility(View.VISIBLE);
			}
			else
			{
				lbllable.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Shows a dialog titled with the file name; Open hands the file to a viewer app, and Delete
	 * removes it and reloads the list.
	 */
	private void showDialogeBox(final CocktailSavedPDF_ListViewItems item)
	{
		AlertDialog.Builder Builder = new AlertDialog.Builder(this);
		Builder.setTitle(item.FileName);
		Builder.setMessage("Select Action");
		Builder.setPositiveButton("Open", new DialogInterface.OnClickListener()
		{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
					File file;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
					{
						file= new File(Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/"+Category+"/"+item.FileName);
					}
					else 
					{
						file= new File(Environment.getExternalStorageDirectory()+ "/ShineTAB/"+Category+"/"+item.FileName);
					}
						
						// From API 24 on, a FileProvider content URI is passed with a read grant;
						// the authority built here, package name plus ".provider", must match the
						// provider the manifest declares.
						if (Build.VERSION.SDK_INT >=24)
						{
							Uri photoURI = FileProvider.getUriForFile(CocktailSavedPDF.this,
									CocktailSavedPDF.this.getPackageName() + ".provider",file);
							Intent target = new Intent(Intent.ACTION_VIEW);
							target.setData(photoURI);
							target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							Intent intent = Intent.createChooser(target, "Open File Using...");
							startActivity(intent);
						}
						else 
						{
							// On older versions a plain file URI is passed directly with the PDF
							// MIME type.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.fromFile(file);
							intent.setDataAndType(uri, "application/pdf");
							Intent intent1 = Intent.createChooser(intent, "Open File");
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							startActivity(Intent.createChooser(intent1, "Open File Using..."));
						}
					}
		});
		Builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					File file;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
					{
						file= new File(Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DOWNLOADS) + "/ShineTAB/"+Category+"/"+item.FileName);
					}
					else 
					{
						file= new File(Environment.getExternalStorageDirectory()+ "/ShineTAB/"+Category+"/"+item.FileName);
					}
				 	
				 	// The list is then rebuilt from the folder, so it shows whatever is actually
				 	// left on disk.
				 	file.delete();
		            loadpdffiles(Category);
		            
					dialog.cancel();
				}
			});
		Builder.show();
	
	}
	
	/**
	 * A released Back key closes the screen with the same slide-right animation as the back
	 * button.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
}
