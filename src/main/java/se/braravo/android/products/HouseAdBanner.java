package se.braravo.android.products;

import android.graphics.Bitmap;

/**
 * A house ad for one product: its banner image, promotion text and store link.
 */
public final class HouseAdBanner {
    private final Bitmap mBitmap;
    private final String mPromoText;
    private final String mPackageName;

    public HouseAdBanner(Bitmap bitmap, String promoText, String packageName) {
        mBitmap = bitmap;
        mPromoText = promoText;
        mPackageName = packageName;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getPromoText() {
        return mPromoText;
    }

    public String getMarketLink() {
        return "market://details?id=" + mPackageName;
    }
}
