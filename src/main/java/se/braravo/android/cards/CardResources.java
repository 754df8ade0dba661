/*
 * Builds a catalogue of card backsides and table backgrounds from the context's strings, kept in
 * parallel lists that share indices. Backsides have a name list and an id list; tables have name,
 * build type and resource-name lists. The constructor fills them in a fixed order through the put
 * methods, and subclasses can add tables at the front or at a given index. Lookups search by
 * display name and fall back to the first entry when the name is unknown, so the lists must not be
 * empty when queried.
 */
package se.braravo.android.cards;

import se.braravo.canfield.free.R;
import android.content.Context;

import java.util.ArrayList;

public class CardResources {
   // Names and ids of available card backsides and tables
   private ArrayList<String> mCardBacksideNames;
   private ArrayList<Integer> mCardBacksideIds;
   private ArrayList<String> mCardTableNames;
   /**
    * Build type for each table, at the same index as its name; the constructor only uses the
    * values 0 and 1.
    */
   private ArrayList<Integer> mCardTableBuildTypes;
   private ArrayList<String> mCardTableResourceIds;
   
   public CardResources(Context context) {
      mCardBacksideNames = new ArrayList<String>();
      mCardBacksideIds = new ArrayList<Integer>();
      mCardTableNames = new ArrayList<String>();
      mCardTableBuildTypes = new ArrayList<Integer>();
      mCardTableResourceIds = new ArrayList<String>();
      
      // Mapping between user visible names from the string file
      //  and the backside ids / table build types and resource names
      putBackside(
         context.getString(R.string.card_backside_bluePattern), 
         65);
      putBackside(
         context.getString(R.string.card_backside_redPattern), 
         66);
      putBackside(
         context.getString(R.string.card_backside_purple), 
         56);
      putBackside(
         context.getString(R.string.card_backside_red), 
         57);
      putBackside(
         context.getString(R.string.card_backside_blue), 
         58);
      putBackside(
         context.getString(R.string.card_backside_darkBlue), 
         59);
      putBackside(
         context.getString(R.string.card_backside_smiley), 
         60);
      putBackside(
         context.getString(R.string.card_backside_dice), 
         61); 
      putTable(
         context.getString(R.string.card_table_darkTree), 
         1, "dark_tree");
      putTable(
         context.getString(R.string.card_table_brownTree), 
         1, "brown_tree");
      putTable(
         context.getString(R.string.card_table_lightTree), 
         1, "light_tree");
      putTable(
         context.getString(R.string.card_table_oakTree), 
         1, "oak_tree");
      putTable(
         context.getString(R.string.card_table_birchTree), 
         1, "birch_tree");
      putTable(
         context.getString(R.string.card_table_gradientGreen), 
         0, "green");
      putTable(
         context.getString(R.string.card_table_gradientBlue), 
         0, "blue");
   }
   
   /**
    * Appends to both backside lists together, which keeps each name and its id at the same index.
    */
   protected void putBackside(String cardBackName,
         int resourceId) {
      mCardBacksideNames.add(cardBackName);
      mCardBacksideIds.add(resourceId);
   }
   
   protected void putTable(String name, int buildType, 
         String resourceName) {
      mCardTableNames.add(name);
      mCardTableBuildTypes.add(buildType);
      mCardTableResourceIds.add(resourceName);
   }
   
   /**
    * Appends the new table, then shifts every entry one step towards the end and writes the new
    * one at index 0, so tables A, B become new, A, B.
    */
   protected void putTableFirst(String name, int buildType, 
         String resourceName) {
      mCardTableNames.add(name);
      mCardTableBuildTypes.add(buildType);
      mCardTableResourceIds.add(resourceName);
      // Shift all tables one step towards the end
      int max = mCardTableNames.size()-1;
      for (int i=max; i>0; i--) {
         mCardTableNames.set(i, mCardTableNames.get(i-1));
         mCardTableBuildTypes.set(i, 
               mCardTableBuildTypes.get(i-1));
         mCardTableResourceIds.set(i, 
               mCardTableResourceIds.get(i-1));
      }
      mCardTableNames.set(0, name);
      mCardTableBuildTypes.set(0, buildType);
      mCardTableResourceIds.set(0, resourceName);
   }
   
   /**
    * Works like putTableFirst but stops shifting at index, so index must lie between 0 and the old
    * table count; inserting N at 1 into A, B gives A, N, B.
    */
   protected void insertTable(String name, int buildType, 
         String resourceName, int index) {
      mCardTableNames.add(name);
      mCardTableBuildTypes.add(buildType);
      mCardTableResourceIds.add(resourceName);
      // Shift all tables after index one step towards the end
      int max = mCardTableNames.size()-1;
      for (int i=max; i>index; i--) {
         mCardTableNames.set(i, mCardTableNames.get(i-1));
         mCardTableBuildTypes.set(i, 
               mCardTableBuildTypes.get(i-1));
         mCardTableResourceIds.set(i, 
               mCardTableResourceIds.get(i-1));
      }
      mCardTableNames.set(index, name);
      mCardTableBuildTypes.set(index, buildType);
      mCardTableResourceIds.set(index, resourceName);
   }
   
   public final String[] getCardBacksideNameArray() { 
      return mCardBacksideNames.toArray(new String[0]);
   }
   
   /**
    * Returns the id of the first backside with exactly this name, or the first backside's id when
    * the name is not listed.
    */
   public final int getCardBacksideId(String backsideName) {
      int index = mCardBacksideNames.indexOf(backsideName);
      if (index >= 0) {
         return mCardBacksideIds.get(index);
      }
      return mCardBacksideIds.get(0);
   }
   
   public final String[] getCardTableNameArray() { 
      return mCardTableNames.toArray(new String[0]);
   }
   
   /**
    * Looks up backsideName among the table names; an unknown name gives the first table's build
    * type.
    */
   public final int getCardTableBuildType(String backsideName) {
      int index = mCardTableNames.indexOf(backsideName);
      if (index >= 0) {
         return mCardTableBuildTypes.get(index);
      }
      return mCardTableBuildTypes.get(0);
   }
   
   /**
    * Uses the same lookup as getCardTableBuildType and returns the resource name stored with that
    * table.
    */
   public final String getCardTableResourceId(String backsideName) {
      int index = mCardTableNames.indexOf(backsideName);
      if (index >= 0) {
         return mCardTableResourceIds.get(index);
      }
      return mCardTableResourceIds.get(0);
   }
}
