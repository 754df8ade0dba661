/*
 * Shows a saved highscore list as a table, reading the layout id, the highlighted row and the
 * highscore file name from the starting intent. onCreate builds the view, wires the back and reset
 * buttons, and calls fillTable, which reloads the file and rebuilds every row. Reset asks for
 * confirmation first; a yes answer rewrites the file with default entries and rebuilds the table.
 */
package se.braravo.android.cards;

import se.braravo.canfield.free.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Interface to highscore. Pass in a highscore file and an integer with the highlighted item in 
 *  highscore to the composite class, as well as a layout id for flexible handling of the
 *  highscore layout.
 * 
 *
 */
public class HighscoreActivity extends Activity {   
   private TableLayout mHighscoreTable;
   private String mHighscoreFile;
   /**
    * Zero-based row to draw in the highlight colour; the default of -1 highlights no row.
    */
   private int mHighlightPosition = -1;
   
   private int mLayoutId = R.layout.highscore_layout;
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
      // A layout id from the intent that cannot be set falls back to the standard layout. Any
      // layout passed in must contain the back and reset buttons, because they are used without a
      // null check.
      try {
         if (getIntent() != null) {
            mLayoutId = getIntent().getIntExtra("layoutID",
                  R.layout.highscore_layout);
         }
         setContentView(mLayoutId);
      } catch (Exception e) {
         setContentView(R.layout.highscore_layout);
      }
      mHighscoreTable = findViewById(R.id.highscoreTable);
      
      TextView backButton = findViewById(R.id.highscoreBackButton);
      backButton.setOnClickListener(onBackClicked);    
      
      TextView resetButton = findViewById(R.id.highscoreResetButton);
      resetButton.setOnClickListener(onResetClicked);  
      

      // The file name must be read before fillTable runs, since fillTable loads from it.
      if (getIntent() != null) {
         mHighlightPosition = getIntent().getIntExtra("highlight", -1);
         mHighscoreFile = getIntent().getStringExtra("highscoreFile");
      }
      
      fillTable();
   }
   
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
   }
   
   View.OnClickListener onBackClicked = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         finish();
      }
   };
   
   View.OnClickListener onResetClicked = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         Context context = getApplicationContext();
         AlertDialog.Builder builder = new AlertDialog.Builder(HighscoreActivity.this);
         builder.setMessage(context.getString(R.string.highscore_resetQuestion));
         builder.setPositiveButton(context.getString(R.string.highscore_resetYes), yesNoResponse);
         builder.setNegativeButton(context.getString(R.string.highscore_resetNo), yesNoResponse);
         builder.show();
      }
   };
   
   private DialogInterface.OnClickListener yesNoResponse = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
          // Only the positive button resets; the negative answer just closes the dialog.
          if (which == DialogInterface.BUTTON_POSITIVE) {
             Highscore.reset(getApplicationContext(), mHighscoreFile);
             fillTable();
          }
      }
      
  };
   
   
   /**
    * Fill the table with highscore data. Loads the highscore 
    *  and creates one row per item
    */
   private void fillTable() {
      if (mHighscoreTable != null) {
         mHighscoreTable.removeAllViews();
         mHighscoreTable.setStretchAllColumns(true);
         mHighscoreTable.setShrinkAllColumns(true);     
         
         // When the file cannot be opened, loading falls back to a freshly reset and saved list of
         // default entries.
         Highscore highscore = Highscore.load(getApplicationContext(), mHighscoreFile);
         
         TableRow row;
         for (int i=0; i<highscore.getNumItems(); i++) {
            HighscoreItem item = highscore.getItem(i);
            if (item != null) {
               if (i != mHighlightPosition) {
                  // Rows are numbered from 1 while i is zero-based, so highlight 0 marks the row
                  // shown as place 1.
                  row = item.createRow(i+1, 
                     getApplicationContext(), 
                        getResources().getColor(R.color.highscore_regular));
               } else {
                  row = item.createRow(i+1, 
                     getApplicationContext(), 
                        getResources().getColor(R.color.highscore_highlight));
               }
               if (row != null) {
                  // Even indices use the listViewOdd colour because they appear as odd rows on
                  // screen: i of 0 is shown as row 1.
                  if (i%2 == 0) {
                     row.setBackgroundColor(getResources().getColor(R.color.highscore_listViewOdd));
                  } else {
                     row.setBackgroundColor(getResources().getColor(R.color.highscore_listViewEven));
                  }
                  row.setPadding(10, 2, 10, 2);
                  mHighscoreTable.addView(row);
               }
            }
         }
         mHighscoreTable.requestLayout();
      }
   }
}
