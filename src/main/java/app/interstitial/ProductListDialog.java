/*
 * Builds and shows a dialog listing up to nine products, each with a title and a clickable image
 * cell. show inflates a fixed layout and looks up its nine title and nine image views. It sizes
 * every cell from the display dimensions and fills it from the products list. Images come either
 * from the preloaded bitmaps vector, when bitmapsReady is set, or are loaded from each product's
 * resource during the call. The continue button and cancelling both dismiss the dialog and call
 * onClosed on the listener if one was given.
 */
package app.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Vector;

import interstitial.ProductInfo;
import interstitial.ProductListCallback;
import se.braravo.android.gfx.BitmapLoader;
import se.braravo.canfield.free.R;

/**
 * Simple product listings dialog.
 */
public final class ProductListDialog {
    public String title;
    public ArrayList<ProductInfo> products;
    public ProductListCallback listener;
    public Activity activity;
    /**
     * When true, show reads images by index from bitmaps instead of loading them, so bitmaps must
     * then hold at least as many entries as products shown.
     */
    public boolean bitmapsReady = false;
    public Vector<Bitmap> bitmaps = new Vector<>();

    public ProductListDialog(final Activity activity, final ArrayList<ProductInfo> prods, final String title, final ProductListCallback listener) {
        this.activity = activity;
        this.products = prods;
        this.title = title;
        this.listener = listener;
    }

    public final boolean show() {
        try {
            // With preloaded bitmaps the vector is used; otherwise each image is loaded here
            if (bitmapsReady && bitmaps == null) {
                return false;
            }
            // custom dialog
            final Dialog dialog = new Dialog(this.activity, R.style.ProductListTheme);
            dialog.setContentView(R.layout.product_listing);

            // set the custom dialog components - text, image and button
            final TextView text = dialog.findViewById(R.id.productList_title);
            text.setText(this.title);

            // The layout has exactly nine product slots, which is why the loop below stops at
            // nine.
            final TextView arr_titles[] = new TextView[9];
            arr_titles[0] = dialog.findViewById(R.id.productList_title1);
            arr_titles[1] = dialog.findViewById(R.id.productList_title2);
            arr_titles[2] = dialog.findViewById(R.id.productList_title3);
            arr_titles[3] = dialog.findViewById(R.id.productList_title4);
            arr_titles[4] = dialog.findViewById(R.id.productList_title5);
            arr_titles[5] = dialog.findViewById(R.id.productList_title6);
            arr_titles[6] = dialog.findViewById(R.id.productList_title7);
            arr_titles[7] = dialog.findViewById(R.id.productList_title8);
            arr_titles[8] = dialog.findViewById(R.id.productList_title9);
            final TextView arr_images[] = new TextView[9];
            arr_images[0] = dialog.findViewById(R.id.productList_image1);
            arr_images[1] = dialog.findViewById(R.id.productList_image2);
            arr_images[2] = dialog.findViewById(R.id.productList_image3);
            arr_images[3] = dialog.findViewById(R.id.productList_image4);
            arr_images[4] = dialog.findViewById(R.id.productList_image5);
            arr_images[5] = dialog.findViewById(R.id.productList_image6);
            arr_images[6] = dialog.findViewById(R.id.productList_image7);
            arr_images[7] = dialog.findViewById(R.id.productList_image8);
            arr_images[8] = dialog.findViewById(R.id.productList_image9);

            final Display mdisp = this.activity.getWindowManager().getDefaultDisplay();
            // Cells are square, with a side of the smaller of width/4.5 and height/7, truncated.
            // For example, 1080 by 1920 gives min(240, 274.28), so each cell is 240 pixels.
            final int h = (int)Math.min(mdisp.getWidth() / 4.5,mdisp.getHeight() / 7.0);
            final int w = h;
            Bitmap image;
            String image_link;
            for (int i = 0; i < products.size() && i < 9; i++) {
                // A short bitmaps vector makes get throw, which the catch below turns into a false
                // return.
                image = bitmapsReady ? bitmaps.get(i) : BitmapLoader.loadFromResource(this.activity, products.get(i).imageSource);
                // A product with no image keeps its empty slot and gets no click handler, but the
                // cell is still sized below.
                if (image != null) {
                    image_link = products.get(i).link;
                    arr_titles[i].setText(products.get(i).name);
                    arr_images[i].setBackgroundDrawable(new BitmapDrawable(image));
                    // The product's link is passed to a LinkClickListener attached to the image
                    // cell.
                    arr_images[i].setOnClickListener(new LinkClickListener(image_link,this.activity));
                }
                // Give image and title the computed cell width
                final android.widget.LinearLayout.LayoutParams imageParams = new android.widget.LinearLayout.LayoutParams(w, h);
                arr_images[i].setLayoutParams(imageParams);

                final android.widget.LinearLayout.LayoutParams titleParams = new android.widget.LinearLayout.LayoutParams(w, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                arr_titles[i].setLayoutParams(titleParams);
            }
            final Button button = dialog.findViewById(R.id.productList_continueButton);
            // Both listener classes dismiss the dialog and notify the listener if it is non-null,
            // so either mode closes the same way.
            button.setOnClickListener(bitmapsReady
                    ? new ContinueClickListener(dialog,listener)
                    : new DismissClickListener(dialog,listener));
            dialog.setOnCancelListener(bitmapsReady
                    ? new ProductCancelListener(listener)
                    : new DialogCancelListener(listener));
            dialog.show();
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

}
