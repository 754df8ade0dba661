package se.braravo.android.cards;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * Settings for a card game. Use this class to create a subclass for your particular card game,
 * adding to the basic settings defined in this class.
 */
public class CardGameSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String mCardBackside = "";   // Style of the card backsides.
	private String mCardTable = "";      // Style of the table background. 
	private double mCardSpeed = 1.5;     // Speed of moving the cards around.
	private boolean mPlaySounds = true;
	private int mDifficultyLevel = 1; 
	private int mTurnType = 0;
	private boolean mZoomAllowed = false;
	private boolean mPlayWithHiddenCards = false;
	private Date mLastSavedDate = new Date();
	
	/** Load the settings from disk. If no settings could be loaded, or the loaded settings are
	 * not of the given class, new settings are created and saved. Use the clazz parameter to
	 * create instances of subclasses of CardGameSettings.
	 */
	public static CardGameSettings loadSettings(Context context, String filename, Class<? extends CardGameSettings> clazz) {
		CardGameSettings settings = null;
		FileInputStream fi = null;
		try {
			fi = context.openFileInput(filename);
			ObjectInputStream si = new ObjectInputStream(fi);
			settings = (CardGameSettings)si.readObject();
			si.close();
			try {
				// A file that deserializes as a different subclass than requested is discarded and
				// replaced by fresh defaults, so changing the clazz argument resets every stored
				// setting.
				if (settings.getClass() != clazz) {
					settings = createSettings(context, filename, clazz);
				}
			} catch(Exception e) {
				settings = createSettings(context, filename, clazz);
			}
		} catch(Exception e) {
		} finally {
			if (fi != null) {
				try {
					fi.close();
				} catch (Exception e2) {
				}
			}
		}
		// Reached on first run and after any load failure; the new settings are written to disk
		// before returning.
		if (settings == null) {
			settings = createSettings(context, filename, clazz);
		}
		return settings;
	}
	
	/** Creates and saves new settings. The clazz defines the type to create. If instantiation
	 * of the class is not possible, a CardGameSettings is created instead.
	 */
	public static CardGameSettings createSettings( Context context, String filename,
			                                        Class<? extends CardGameSettings> clazz) {
		CardGameSettings settings = null;
		try {
			// Requires clazz to have an accessible no-argument constructor; otherwise the base
			// class is used, and the caller may then receive a different type than it asked for.
			settings = clazz.newInstance();
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		} 
		if (settings == null) {
			settings = new CardGameSettings();
		}
		settings.save(context, filename);
		return settings;
	}
	
	/** Returns the style of the card backsides.
	 */
	public final String getCardBackside() {
		return mCardBackside;
	}

	public final double getCardSpeed() {
		return mCardSpeed;
	}
	
	/** Returns the style of the table background. 
	 */
	public final String getCardTable() {
		return mCardTable;
	}

	/** Return the date when these settings were last saved to disk.
	 */
	public final Date getLastSavedDate() {
		return mLastSavedDate;
	}
	
	/** Returns true if sounds should be played.
	 */
	public final boolean isPlaySounds() {
		return mPlaySounds;
	}

	public final boolean isTurnTypeOne() {
		return mTurnType == 1;
	}
	
	public final boolean isTurnTypeZero() {
		return mTurnType == 0;
	}
	
	public final boolean isTurnTypeTwo() {
		return mTurnType == 2;
	}
	
	public final boolean isZoomAllowed() {
		return mZoomAllowed;
	}
	
	/** Save the settings to the specified file. 
	 */
	public final void save( Context context, String filename ) {
		FileOutputStream fo = null;
		try {
			// The timestamp is set before writing so the serialized copy carries the save time; a
			// failed write still leaves the in-memory date updated.
			mLastSavedDate = new Date();
			fo = context.openFileOutput(filename, Context.MODE_PRIVATE);
			ObjectOutputStream so = new ObjectOutputStream(fo);
			mLastSavedDate = new Date();
		    // Writes the whole object graph, so subclass fields must themselves be Serializable or
		    // the write throws and is silently dropped.
		    so.writeObject(this);
		    so.close();
		} catch (IOException e) {
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	/** Sets the style of the card backsides.
	 */
	public final void setCardBackside(String cardBackside) {
		mCardBackside = cardBackside;
	}

	/** Returns the highest card speed that setCardSpeed keeps.
	 */
	public static double getMaxCardSpeed() {
		return 6.0;
	}

	// The speed is kept between 0.2 and 6.0.
	public final void setCardSpeed(double cardSpeed) {
		// Out-of-range values are clamped rather than rejected, for example 10.0 becomes 6.0 and
		// 0.0 becomes 0.2.
		this.mCardSpeed = cardSpeed;
		if (this.mCardSpeed < 0.2) {
			this.mCardSpeed = 0.2;
		}
		if (this.mCardSpeed > 6.0) {
			this.mCardSpeed = 6.0;
		}
	}
	
	/** Sets the style of the table background. 
	 */
	public final void setCardTable(String cardTable) {
		this.mCardTable = cardTable;
	}
	
	public final void setPlaySounds(boolean playSounds) {
		this.mPlaySounds = playSounds;
	}
	
	public final void setTurnTypeOne() {
		mTurnType = 1;
	}
	
	public final void setTurnTypeZero() {
		mTurnType = 0;
	}
	
	public final void setTurnTypeTwo() {
		mTurnType = 2;
	}
	
	public final void setZoomAllowed(boolean zoomAllowed) {
		this.mZoomAllowed = zoomAllowed;
	}
	
	public CardGameSettings() {
		
	}
}
