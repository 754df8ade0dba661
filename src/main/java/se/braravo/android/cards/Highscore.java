package se.braravo.android.cards;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import se.braravo.android.game.Score;

/**
 * Storage class for highscores. Provides persistent functions 
 *  for a vector of items, together with functions for reading 
 *  and writing items, and an algorithm for writing items in 
 *  the correct order in the list of highscores, based on score.
 * 
 * Here specifically, number of items in the list can be changed via setMaxItems.
 *  
 *
 */
public class Highscore {
   private Vector<HighscoreItem> data;
   /**
    * This is static, so it affects every instance. It only takes effect for tables built after it
    * is set.
    */
   private static int mMaxItems = 10;

   public static void setMaxItems(int maxItems) {
      mMaxItems = maxItems;
   }
   
   /**
    * Reset and save file.
    * 
    * @param context
    * @param filename
    * @return
    */
   public static Highscore reset(Context context, String filename) {
      Highscore highscore = new Highscore();
      highscore.save(context, filename);
      return highscore;
   }
   
   /**
    * Loads the file with specified filename. Will load with the 
    *  list of default items if failing to load for any reason.
    * 
    * @param context
    * @param filename
    * @return
    */
   public static Highscore load(Context context, String filename) {
      // The table starts full of default items. Loaded items are inserted by score and push the
      // defaults off the end.
      Highscore highscore = new Highscore();
      Object temp;
      
      ObjectInputStream inputStream;
      try {
         FileInputStream fos = context.openFileInput(filename);
         inputStream = new ObjectInputStream(fos);
      } catch (Exception e) {
         // A file that cannot be opened is overwritten on disk with the default table.
         return reset(context, filename);
      }
      try {
         do {
            // The null written by save ends the loop. A read error or failed cast stops loading
            // but keeps the items read so far.
            temp = inputStream.readObject();
            if (temp != null) {
               HighscoreItem item = (HighscoreItem) temp;
               if (item != null) {
                  highscore.insertItem(item);
               }
            } else {
               // Null was encountered - end of stream.
               break;
            }
         } while (true);
         inputStream.close();
      } catch (Exception e) {
                  
      }
      return highscore;
   }
   
   public void save(Context context, String filename) {
      try {
         FileOutputStream fos = 
               context.openFileOutput(filename, Context.MODE_PRIVATE);
         ObjectOutputStream outputStream = new ObjectOutputStream(fos);
         for (int i=0; i<data.size(); i++) {
            outputStream.writeObject(data.elementAt(i));
         }
         // Null marks the end of the stream
         outputStream.writeObject(null);
         outputStream.close();
      } catch (IOException e) {
         
      }
   }
      
   private Highscore() {
      data = new Vector<HighscoreItem>();
      for (int i=0; i<mMaxItems; i++) {
         data.add(new HighscoreItem("- Sample Games -", null));
      }
   }
   
   public int insertItem(HighscoreItem item) {
      int index = -1;
      if (item != null) {
         // An item goes before the first entry it beats, so ties are placed after existing
         // entries.
         for (index=0; index<data.size(); index++) {
            if (item.isBetterThan(data.get(index))) {
               data.insertElementAt(item, index);
               break;
            }
         }
         // The index reaches data.size() only when nothing was beaten. That case returns -1.
         if (index == data.size()) {
            // Placed last in table
            index = -1;
         }
         // Trim highscore table
         data.setSize(mMaxItems);
      }
      return index;
   }
   
   public int getHighscorePlace(Score score) {      
      for (int index=0; index<data.size(); index++) {
         Score listed = data.get(index).getScore();
         if (listed == null || score.getPoints() > listed.getPoints()) {
            return index;
         }
      }
      // -1 means the score would not make the table.
      return -1;
   }
   
   public int getNumItems() {
      return data.size();
   }
   
   public HighscoreItem getItem(int index) {
      if ((index >= 0) && (index < data.size())) {
         return data.get(index);
      }
      return null;
   }
}
