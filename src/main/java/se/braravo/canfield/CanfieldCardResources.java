/*
 * Canfield's card resources, created by passing the application context to CardResources.
 */
package se.braravo.canfield;

import android.content.Context;

import se.braravo.android.cards.CardResources;

public class CanfieldCardResources extends CardResources {

	public CanfieldCardResources(Context applicationContext) {
		super(applicationContext);
	}
}
