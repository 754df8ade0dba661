/*
 * Shows an info screen whose links open a change log, a product list dialog and the app's store
 * page. Any of five text views whose text is empty is collapsed. A touch outside the window's
 * decor view, or a click routed to onClick, closes the activity.
 */
package app.cards;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import se.braravo.canfield.free.R;

import app.interstitial.ProductListDialog;
import se.braravo.android.products.ProductManager;
import se.braravo.android.version.ChangeLogViewer;

public class InfoActivity extends Activity implements View.OnClickListener
{
	/**
	 * Passed to the change log viewer so closing the log does nothing further.
	 */
	public NoOpListener noOpListener = new NoOpListener();
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	}

	public void onClick(View v)
	{
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.info_layout);
		
		// The listener that shows the change log.
		TextView changeLogLink = findViewById(R.id.info_versionChangeLog);
		changeLogLink.setOnClickListener(changeLogListener);
		
		// The listener that shows the company's products.
		TextView companyProductsLink = findViewById(R.id.info_companyProducts);
		companyProductsLink.setOnClickListener(companyProductsListener);
		
		// The listener that opens the app's store page.
		TextView rateLink = findViewById(R.id.info_rateLink);
		rateLink.setOnClickListener(rateListener);
		
		// Hide the text views that are empty.
		TextView versionText = findViewById(R.id.info_versionText);
		// Empty views are set to GONE rather than INVISIBLE, so they take no space in the layout.
		if (versionText != null && versionText.getText().length() <= 0)
		{
			versionText.setVisibility(View.GONE);
			versionText.requestLayout();
		}

		TextView versionLink = findViewById(R.id.info_versionLink);
		if (versionLink != null && versionLink.getText().length() <= 0)
		{
			versionLink.setVisibility(View.GONE);
			versionLink.requestLayout();
		}
		
		TextView appSupport = findViewById(R.id.info_appSupport);
		if (appSupport != null && appSupport.getText().length() <= 0)
		{
			appSupport.setVisibility(View.GONE);
			appSupport.requestLayout();
		}
		
		TextView appEmail = findViewById(R.id.info_appEmail);
		if (appEmail != null && appEmail.getText().length() <= 0)
		{
			appEmail.setVisibility(View.GONE);
			appEmail.requestLayout();
		}
		
		// Hide the developer website, if empty.
		TextView companyWeb = findViewById(R.id.info_companyWeb);
		if (companyWeb != null && companyWeb.getText().length() <= 0)
		{
			companyWeb.setVisibility(View.GONE);
			companyWeb.requestLayout();
		}
	}
	
	/** Closes the activity when touched outside of its window. */
	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		View decorView = getWindow().getDecorView();
		// The bounds come from the decor view, so a touch landing outside the dialog-sized window
		// ends the activity.
		if (event.getX() < decorView.getLeft() || event.getX() > decorView.getRight())
			finish();
		if (event.getY() < decorView.getTop() || event.getY() > decorView.getBottom())
			finish();
		return super.onTouchEvent(event);
	}
	
	public View.OnClickListener changeLogListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Show the change log.
			new ChangeLogViewer(InfoActivity.this, noOpListener).loadAndShowChangeLog();
		}
	};
	
	public View.OnClickListener rateListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		/** Open the app's store page.
		***********************************************************************/
		public void onClick(View v)
		{
			final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
			try
			{
			    // This first tries the store app's market URI for this package.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			}
			catch (ActivityNotFoundException anfe)
			{
			    // If no activity handles the market scheme, it falls back to the store's web page
			    // for the same package name.
			    startActivity(
			    		new Intent(
			    				Intent.ACTION_VIEW,
			    				Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		}
	};
	
	public View.OnClickListener companyProductsListener = new View.OnClickListener()
	{
		// ------------------------------------------------------------
		/** Show the list of the company's products.
		***********************************************************************/
		public void onClick(View v)
		{
			// A new ProductManager is built on each click.
			ProductManager products = new ProductManager(InfoActivity.this);
			// The dialog is created only when at least one product is listed.
			if (products.products.size() > 0)
			{
				ProductListDialog dialog = products.createDialog(
						products.activity.getString(R.string.product_listing_title1),
						null,
						false	);
				// createDialog may return null, and in that case nothing is shown.
				if (dialog != null)
					dialog.show();
			}
		}
	};
}
