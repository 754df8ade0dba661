package app.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import se.braravo.android.cards.HighscoreItem;
import se.braravo.canfield.free.R;

/**
 * Shows the highscore list stored in the file named by the intent, optionally highlighting one
 * row.
 */
public class HighscoreActivity extends Activity
{
	/** Highlight the item at the specified row. */
	public int highlight = -1;
	
	/** The layout ID. */
	public int layoutId = R.layout.highscore_layout;
	
	/** The table holding the highscore rows. */
	public TableLayout table;

	/** The name of the file to read from. */
	public String highscoreFile;
	
	/** Populate the table with the highscore entries. */
	public final void populateTable()
	{
		// Rebuilds the table from scratch and reloads the file on every call.
		if (table != null)
		{
			table.removeAllViews();
			table.setStretchAllColumns(true);
			table.setShrinkAllColumns(true);
			
			// Load the list.
			HighscoreList list = HighscoreList.load(getApplicationContext(), highscoreFile);
			
			// Populate the views with the highscore items.
			for (int index = 0; index < list.entries.size(); index ++)
			{
				HighscoreItem item = null;
				if (index >= 0 && index < list.entries.size())
					item = list.entries.get(index);
				if (item != null)
				{
					View view = null;
					// highlight is a zero-based index, while rows show ranks starting at 1.
					if (index == highlight)
					{
						view = item.createRow(index+1,
								getApplicationContext(),
								getResources().getColor(R.color.highscore_highlight));							
					}
					else
					{
						view = item.createRow(index+1,
								getApplicationContext(),
								getResources().getColor(R.color.highscore_regular));
					}
					// Rank 1, at index 0, uses the odd color, so the colors follow the shown rank.
					view.setBackgroundColor(getResources().getColor(
							index%2==0?
							R.color.highscore_listViewOdd :
							R.color.highscore_listViewEven));
					view.setPadding(10, 2, 10, 2);
					table.addView(view);
				}
			}
			table.requestLayout();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	}

	/** Called when the activity is starting. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// An invalid layoutID extra falls back to the default layout.
		try
		{
			if (getIntent() != null)
				layoutId = getIntent().getIntExtra(
					"layoutID",
					R.layout.highscore_layout);
			setContentView(layoutId);
		}
		catch (Exception e)
		{
			setContentView(R.layout.highscore_layout);
		}

		// The layout must contain the table and both buttons; the buttons are used without a null
		// check.
		table = findViewById(R.id.highscoreTable);

		// Set the onClick listener for the back button.
		TextView backButton = findViewById(R.id.highscoreBackButton);
		backButton.setOnClickListener(backListener);
		
		// Set the onClick listener for the reset button.
		TextView restartButton = findViewById(R.id.highscoreResetButton);
		restartButton.setOnClickListener(resetListener);
		
		// Read the highlighted row and the highscore file name.
		if (getIntent() != null)
		{
			// Defaults to -1, so no row is highlighted unless the intent asks for one.
			highlight = getIntent().getIntExtra("highlight", -1);
			highscoreFile = getIntent().getStringExtra("highscoreFile");
		}
		// Runs after highscoreFile is read, since load needs the file name.
		populateTable();
	}
	
	/** Listener notified of when the back button is clicked. */
	public View.OnClickListener backListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		public void onClick(View v)
		{
			finish();
		}
		// ------------------------------------------------------------
	};
	
	/** Listener notified of when the reset button is clicked. */
	public View.OnClickListener resetListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		public void onClick(View v)
		{
			Context context = getApplicationContext();
			AlertDialog.Builder builder = new AlertDialog.Builder(HighscoreActivity.this);
			builder.setMessage(context.getString(R.string.highscore_resetQuestion));
			builder.setPositiveButton(context.getString(R.string.highscore_resetYes), resetConfirmListener);
			builder.setNegativeButton(context.getString(R.string.highscore_resetNo), resetConfirmListener);
			builder.show();
		}
		// ------------------------------------------------------------
	};
	
	/** Listener notified of when the dialog results are known. */
	public DialogInterface.OnClickListener resetConfirmListener = new DialogInterface.OnClickListener()
	{
		// ------------------------------------------------------------
		public void onClick(DialogInterface dialog, int which)
		{
			// Only the positive button resets; the negative button just closes the dialog.
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				Context context = getApplicationContext();
				
				// Reset the highscore list.
				// Writes the same format as HighscoreList.save: ten placeholder entries then a
				// null, so load reads it back.
				Vector<HighscoreItem> entries = new Vector<HighscoreItem>();
				for (int index = 0; index < 10; index ++)
					entries.add(new HighscoreItem("- Sample Games -", null));
				try
				{
					FileOutputStream fos = context.openFileOutput(highscoreFile, 0);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					for (int index = 0; index < entries.size(); index++)
						oos.writeObject(entries.elementAt(index));
					oos.writeObject(null);
					oos.close();
				}
				catch (IOException e) {}
				// Reloads the table so the reset shows at once.
				populateTable();
			}
		}
		// ------------------------------------------------------------
	};
}
