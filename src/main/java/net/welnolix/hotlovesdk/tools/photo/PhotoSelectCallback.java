/*
 * Picker result callback with empty defaults, so a caller overrides only the single or list method
 * that its picker mode delivers.
 */
package net.welnolix.hotlovesdk.tools.photo;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public abstract class PhotoSelectCallback {

    public void onPhotoSelected(LocalMedia image) {
        // do nothing
    }

    public void onPhotosSelected(List<LocalMedia> images) {
        // do nothing
    }
}
