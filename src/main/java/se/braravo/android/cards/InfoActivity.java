/*
 * Shows an info screen with version, support and web texts, plus three tappable views. One opens a
 * change log viewer, one lists other products in a dialog, and one opens the app's store page.
 * After the layout is set, text views whose text is empty are hidden so they take no space.
 * Touches outside the window's decor view close the screen.
 */
package se.braravo.android.cards;

import se.braravo.canfield.free.R;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.interstitial.ProductListDialog;
import se.braravo.android.products.ProductManager;
import se.braravo.android.version.ChangeLogListener;
import se.braravo.android.version.ChangeLogViewer;

public class InfoActivity extends Activity implements View.OnClickListener {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
      setContentView(R.layout.info_layout);
      
      TextView versionButton = findViewById(R.id.info_versionChangeLog);
      versionButton.setOnClickListener(onShowChangeLog);   
      
      TextView moreGamesButton = findViewById(R.id.info_companyProducts);
      moreGamesButton.setOnClickListener(onShowMoreGames);   
      
      TextView rateView = findViewById(R.id.info_rateLink);
      rateView.setOnClickListener(onRateGame);
      
      // Must run after setContentView, since it reads the inflated views.
      setVisibleViews();
   }
   
   /**
    * Hides each info text view whose text is empty so blank entries take no space; a view missing
    * from the layout is skipped.
    */
   protected void setVisibleViews() {
      TextView version = findViewById(R.id.info_versionText);
      if (version != null) {
         if (version.getText().length() <= 0) {
            version.setVisibility(View.GONE);
            version.requestLayout();
         }
      }
      
      TextView versionLink = findViewById(R.id.info_versionLink);
      if (versionLink != null) {
         if (versionLink.getText().length() <= 0) {
            versionLink.setVisibility(View.GONE);
            versionLink.requestLayout();
         }
      }
      
      TextView appSupport = findViewById(R.id.info_appSupport);
      if (appSupport != null) {
         if (appSupport.getText().length() <= 0) {
            appSupport.setVisibility(View.GONE);
            appSupport.requestLayout();
         }
      }
      
      TextView appEmail = findViewById(R.id.info_appEmail);
      if (appEmail != null) {
         if (appEmail.getText().length() <= 0) {
            appEmail.setVisibility(View.GONE);
            appEmail.requestLayout();
         }
      }
      
      TextView companyWeb = findViewById(R.id.info_companyWeb);
      if (companyWeb != null) {
         if (companyWeb.getText().length() <= 0) {
            companyWeb.setVisibility(View.GONE);
            companyWeb.requestLayout();
         }
      }
   }
   
   /**
    * Reads the archive time of classes.dex in the installed package as the build date, formatted
    * year-month-day; any failure gives an empty string.
    */
   private String getBuildDate() {
      try {
         ApplicationInfo ai = 
               getPackageManager().getApplicationInfo(getPackageName(), 0);
         ZipFile zf = new ZipFile(ai.sourceDir);
         ZipEntry ze = zf.getEntry("classes.dex");
         long time = ze.getTime();
         return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date (time));
      } catch(Exception e) {}
      return "";
    }
   
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
   }
   
   private View.OnClickListener onShowChangeLog = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // The viewer reports that it has closed through onChangeLogListener, which does nothing
         // here.
         ChangeLogViewer vlv = new ChangeLogViewer(InfoActivity.this, onChangeLogListener);
         vlv.loadAndShowChangeLog();
      }
   };
   
   private View.OnClickListener onShowMoreGames = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         ProductManager pm = new ProductManager(InfoActivity.this);
         // The dialog is only built when the manager has at least one product, and show is skipped
         // if creation returns null.
         if (pm.products.size() > 0) {
            ProductListDialog dialog = pm.createDialog(getString(R.string.product_listing_title1), null, false);
            if (dialog != null)
               dialog.show();
         }
      }
   };
   
   private ChangeLogListener onChangeLogListener = new ChangeLogListener() {
      @Override
      public void onChangeLogClosed() {
         // Do nothing
      }
   };
   
   private View.OnClickListener onRateGame = new View.OnClickListener() {
      @Override
      public void onClick(View v) {

          Uri uri = Uri.parse("market://details?id=" + getPackageName());
          Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
          // The market scheme needs a store app to handle it; without one, the same page is opened
          // over HTTP by whatever handles web links.
          try {
              startActivity(goToMarket);
          } catch (ActivityNotFoundException e) {
              // There was no market application, so use HTTP instead
              startActivity(new Intent(Intent.ACTION_VIEW,
                      Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
          }
      }
  };
   

   @Override
   public void onClick(View v) {
      finish();
   }
   
   /*
    * Leave activity on screen touch - outside the dialog's window
    */
   @Override public boolean onTouchEvent(MotionEvent event) {
       // Compares the touch point with the decor view's bounds. A touch to the left, right, above
       // or below them closes the activity, and the event is still passed to the base class.
       View root = getWindow().getDecorView();

       if (event.getX() < root.getLeft() || event.getX() > root.getRight())
           finish();
       if (event.getY() < root.getTop() || event.getY() > root.getBottom())
           finish();

       return super.onTouchEvent(event);
   }
}
