/*
 * Builds the list of the company's other products from six parallel string arrays, leaving out any
 * product whose filter occurs in this app's package name, and keeps the positions of those not
 * installed. createDialog then picks at most 9 products for a list dialog, uninstalled ones first.
 * generateRandomBanner picks one uninstalled product for a house-ad banner. Both draw on the one
 * shared Random, and both read the lists that the constructor fills.
 */
package se.braravo.android.products;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.interstitial.ProductListDialog;
import interstitial.ProductInfo;
import interstitial.ProductListCallback;
import se.braravo.android.gfx.BitmapLoader;
import se.braravo.canfield.free.R;

/**
 * The company's other products, read from the product arrays: a product whose filter this app's
 * package contains is left out, and one whose filter an installed package contains is marked
 * installed.
 */
public final class ProductManager {
    public final Activity activity;
    /**
     * Holds only the kept products, in the order of the resource arrays.
     */
    public final ArrayList<ProductInfo> products = new ArrayList<>();
    /**
     * Positions in products, not in the resource arrays: each entry is products.size() taken just
     * before that product is appended.
     */
    public final ArrayList<Integer> notInstalled = new ArrayList<>();
    public final Random random = new Random();

    public ProductManager(Activity activity) {
        this.activity = activity;
        // The six arrays are read in parallel by index, so each must have at least as many entries
        // as product_names.
        String[] names = activity.getResources().getStringArray(R.array.product_names);
        String[] packages = activity.getResources().getStringArray(R.array.product_packages);
        String[] logos = activity.getResources().getStringArray(R.array.product_logos);
        String[] banners = activity.getResources().getStringArray(R.array.product_banners);
        String[] promos = activity.getResources().getStringArray(R.array.product_promo);
        String[] filters = activity.getResources().getStringArray(R.array.product_filters);
        // Flag 0 asks for the installed applications with no extra info. Each product's filter is
        // then matched as a substring against every package name.
        List<ApplicationInfo> installedApplications = activity.getPackageManager().getInstalledApplications(0);
        String packageName = activity.getPackageName();
        for (int i = 0; i < names.length; i++) {
            // Substring test, so one filter can match several package names, this app's own
            // included.
            if (!packageName.contains(filters[i])) {
                boolean installed = false;
                for (ApplicationInfo info : installedApplications) {
                    if (info.packageName.contains(filters[i])) {
                        installed = true;
                        break;
                    }
                }
                if (!installed) {
                    // Recorded before the add, so the value is the index that the product is about
                    // to get.
                    notInstalled.add(products.size());
                }
                products.add(new ProductInfo(names[i], packages[i], logos[i], banners[i], promos[i], installed));
            }
        }
    }

    /**
     * Up to 9 products not installed (trimmed at random), then installed ones unless
     * notInstalledOnly; null on error.
     */
    public final ProductListDialog createDialog(String title, ProductListCallback callback, boolean notInstalledOnly) {
        try {
            ArrayList<ProductInfo> list = new ArrayList<>();
            for (ProductInfo product : products) {
                if (!product.installed) {
                    list.add(product);
                }
            }
            // Random removal until 9 remain. The order of the surviving uninstalled products is
            // kept.
            while (list.size() > 9) {
                list.remove(random.nextInt(list.size()));
            }
            if (!notInstalledOnly) {
                // size marks where installed products start, and the trim below draws only from
                // positions size and up, so uninstalled picks stay. Example: 6 uninstalled and 5
                // installed give 11 entries, and 2 random installed ones are removed, leaving 6 +
                // 3.
                int size = list.size();
                for (ProductInfo product : products) {
                    if (product.installed) {
                        list.add(product);
                    }
                }
                while (list.size() > 9) {
                    list.remove(random.nextInt(list.size() - size) + size);
                }
            }
            // Any exception while building the list or the dialog makes the method return null, so
            // callers must check for it.
            return new ProductListDialog(activity, list, title, callback);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A banner of a random product that is not installed and whose banner image loads, or null.
     */
    public final HouseAdBanner generateRandomBanner() {
        // No uninstalled product means no banner.
        if (notInstalled.isEmpty()) {
            return null;
        }
        ProductInfo product = products.get(notInstalled.get(random.nextInt(notInstalled.size())));
        // bannerSource is a drawable name. If it fails to load, the whole call returns null and no
        // other product is tried.
        Bitmap bitmap = BitmapLoader.loadFromResource(activity, product.bannerSource);
        if (bitmap == null) {
            return null;
        }
        // link holds the package name, which HouseAdBanner turns into a market: link.
        return new HouseAdBanner(bitmap, product.promoText, product.link);
    }
}
