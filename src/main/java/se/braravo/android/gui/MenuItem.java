package se.braravo.android.gui;

import se.braravo.canfield.free.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView associated with an item identifier
 */
public class MenuItem extends TextView {
	public String identifier = "";

	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.menuItem);

		// An absent identifier attribute gives null, which is replaced below by "unknown".
		identifier = ta.getString(R.styleable.menuItem_identifier);

		ta.recycle();

		if (identifier == null)
			identifier = "unknown";
	}

	public String getItemIdentifier() {
		return identifier;
	}
}
