/*
 * Routes a click by its kind: kind 1 opens the image cropper for a square crop and waits for its
 * result, while kind 0 and every other kind call the activity's onPhotoClick.
 */
package galsara

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

class GalsaRaClickListener(
    val activity: GalsaRaActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                activity.onPhotoClick()
            }
            1 -> {
                // Open the cropper with guidelines and a fixed 1:1 aspect ratio
                val cropOptions = CropImageOptions()
                cropOptions.guidelines = CropImageView.Guidelines.ON
                cropOptions.aspectRatioX = 1
                cropOptions.aspectRatioY = 1
                cropOptions.fixAspectRatio = true
                val bundle = Bundle()
                // The source extra is put as an explicit null Parcelable, so no source Uri reaches
                // the cropper through this bundle.
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null as Parcelable?)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
                val intent = Intent()
                intent.setClass(activity, CropImageActivity::class.java)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                // startActivityForResult hands the cropper's result back to the activity's
                // onActivityResult under request code 203, so the handler there has to check for
                // the same number.
                activity.startActivityForResult(intent, 203)
            }
            else -> {
                activity.onPhotoClick()
            }
        }
    }
}
