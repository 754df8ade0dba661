/*
 * Binder callback interface that receives either a result parcel or a descriptor for a ready file.
 */
package app.ads.core;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface FileResultCallback extends IInterface {
    void onResult(util.ResultParcel result);

    void onFileReady(ParcelFileDescriptor parcelFileDescriptor);
}
