/*
 * Holds the card back and table choices as parallel lists, all filled in the constructor. A
 * backside is a name and a resource number; a table is a name, a type number and an identifier.
 * Entries that share an index belong together, so each add method appends to every list of its
 * group.
 */
package game;

import android.content.Context;

import java.util.ArrayList;

import se.braravo.canfield.free.R;

public final class CardResources {
    /**
     * Parallel to backsideResources: index i of one matches index i of the other.
     */
    public ArrayList backsideNames = new ArrayList<>();
    public ArrayList backsideResources = new ArrayList<>();
    /**
     * tableNames, tableTypes and tableIdentifiers are parallel in the same way.
     */
    public ArrayList tableNames = new ArrayList<>();
    public ArrayList tableTypes = new ArrayList<>();
    public ArrayList tableIdentifiers = new ArrayList<>();

    public CardResources(Context context) {
        // The order of these calls fixes each entry's index; the first backside also serves as the
        // fallback in getBacksideResource.
        addBackside(context.getString(R.string.card_backside_bluePattern), 65);
        addBackside(context.getString(R.string.card_backside_redPattern), 66);
        addBackside(context.getString(R.string.card_backside_purple), 56);
        addBackside(context.getString(R.string.card_backside_red), 57);
        addBackside(context.getString(R.string.card_backside_blue), 58);
        addBackside(context.getString(R.string.card_backside_darkBlue), 59);
        addBackside(context.getString(R.string.card_backside_smiley), 60);
        addBackside(context.getString(R.string.card_backside_dice), 61);
        addTable(context.getString(R.string.card_table_darkTree), 1, "dark_tree");
        addTable(context.getString(R.string.card_table_brownTree), 1, "brown_tree");
        addTable(context.getString(R.string.card_table_lightTree), 1, "light_tree");
        addTable(context.getString(R.string.card_table_oakTree), 1, "oak_tree");
        addTable(context.getString(R.string.card_table_birchTree), 1, "birch_tree");
        addTable(context.getString(R.string.card_table_gradientGreen), 0, "green");
        addTable(context.getString(R.string.card_table_gradientBlue), 0, "blue");
    }

    // Falls back to the first backside when the name is not known.
    public final int getBacksideResource(String name) {
        // indexOf compares with equals and returns the first match, so a duplicate name resolves
        // to its first entry. A null name also gives -1. Example: an unknown name returns 65.
        int index = backsideNames.indexOf(name);
        // The lists are raw, so the stored value is unboxed through a cast to Integer. get(0)
        // cannot fail because the constructor always adds entries.
        return (Integer) (index >= 0 ? backsideResources.get(index) : backsideResources.get(0));
    }

    public final void addBackside(String name, int resource) {
        backsideNames.add(name);
        backsideResources.add(resource);
    }

    public final void addTable(String name, int typeId, String identifier) {
        tableNames.add(name);
        tableTypes.add(typeId);
        tableIdentifiers.add(identifier);
    }
}
