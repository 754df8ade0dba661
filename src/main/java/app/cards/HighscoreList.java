package app.cards;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import se.braravo.android.cards.HighscoreItem;

public final class HighscoreList 
{
	/**
	 * Starts with ten placeholder entries, so the list always has ten rows.
	 */
	public HighscoreList()
	{
		// Fill the list with placeholder entries.
		for (int index = 0; index < 10; index ++)
			entries.add(new HighscoreItem("- Sample Games -", null));
	}
	
	/**
	 * A missing or unreadable file is replaced by a fresh placeholder list, which is saved and
	 * returned.
	 */
	public static HighscoreList load(
			Context context,
			String filename	)
	{
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		
		// Loaded items are merged into the placeholders; insert keeps only the first ten.
		HighscoreList list = new HighscoreList();
		try {
			fis = context.openFileInput(filename);
			ois = new ObjectInputStream(fis);
		} catch (Exception e) {
			list = new HighscoreList();
			list.save(context, filename);
			return list;
		}
		
		// Read all the items in the file; the list keeps at most 10 entries.
		try 
		{
			HighscoreItem item = null;
			do
			{
				// Reading stops at the null written by save; any read error keeps what was
				// inserted so far.
				if ((item = (HighscoreItem)(ois.readObject())) != null)
					list.insert(item);
			}
			while (item != null);
			ois.close();
		}
		catch (Exception e) {}
		return list;
	}
	
	/**
	 * Puts the item before the first entry it beats and returns that index, or -1 if it beats none
	 * and is not added.
	 */
	public final int insert(HighscoreItem item)
	{
		// Find the correct place to add the highscore.
		int index = 0;
		for (; index < entries.size(); index++)
		{
			if (item.isBetterThan(entries.get(index)))
			{
				entries.insertElementAt(item, index);
				break;
			}
		}
		if (index == entries.size())
			index = -1;
		
		// Keep only the first 10 entries.
		entries.setSize(10);
		
		return index;
	}
	
	public final void save(
			Context context,
			String filename	)
	{
		// Save the highscore list to the file.
		try
		{
			FileOutputStream fos = context.openFileOutput(filename, 0);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			for (int index = 0; index < entries.size(); index++)
				oos.writeObject(entries.elementAt(index));
			// The trailing null marks the end of the list for load.
			oos.writeObject(null);
			oos.close();
		}
		catch (IOException e) {}
	}
	
	public Vector<HighscoreItem> entries = new Vector<HighscoreItem>();
}
