package app.gesture

import android.view.ScaleGestureDetector
import android.view.View
import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView
import com.canhub.cropper.CropOverlayView
import com.desmond.squarecamera.SquareCameraPreview
import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView

/**
 * Selects the view type and behaviour by kind: 0 camera preview, 1 crop overlay, 2 multi-touch
 * image, 3 or any other value zoomable image. The view must be of the matching class or the cast
 * throws.
 */
class ScaleListener(val view: View, val kind:Int) : ScaleGestureDetector.SimpleOnScaleGestureListener()
{
	override fun onScaleBegin(detector : ScaleGestureDetector) : Boolean
	{
		when (kind)
		{
			3 -> {
				val csv = view as ZoomableImageView
				// Mode 2 is set only when the pinch begins for kind 3. Any other kind falls
				// through to the default, which accepts the gesture.
				csv.mode = 2
				return true
			}
			else -> return super.onScaleBegin(detector)
		}
	}
	
	override fun onScale(detector : ScaleGestureDetector) : Boolean
	{
		when (kind)
		{
			0 -> {
				var zoom : Int
				val SquareCameraPreview = view as SquareCameraPreview
				// The scale factor is truncated, so a shrinking pinch gives 0 and a pinch up to
				// just under 2 gives 1. Each event therefore moves the zoom by at most one step,
				// and a factor of 2 or more leaves it unchanged.
				SquareCameraPreview.r = detector.scaleFactor.toInt()
				val params = SquareCameraPreview.c.getParameters()
				zoom = params.getZoom()
				if (SquareCameraPreview.r == 1) {
					// Zoom is held between 0 and the limit in o.
					if (zoom < SquareCameraPreview.o) {
						zoom += 1
					}
				} else if (SquareCameraPreview.r == 0) {
					if (zoom > 0)
						zoom -= 1
				}
				
				// Set the zoom value on the camera
				params.setZoom(zoom)
				SquareCameraPreview.c.setParameters(params)
				return true
			}
			1 -> {
				val cropView = view as CropOverlayView
				val cropWindowRect = cropView.o.b()
				// The new crop window spans the pinch around its focus point
				val halfHeight = detector.currentSpanY / 2
				val halfWidth = detector.currentSpanX / 2
				val distanceTop = detector.focusY - halfHeight
				val distanceLeft = detector.focusX - halfWidth
				val distanceRight = detector.focusX + halfWidth
				val distanceBottom = detector.focusY + halfHeight
				// The new window is applied only when it is non-empty and lies inside the image
				// bounds. Any other pinch is ignored but still consumed.
				if (distanceLeft < distanceRight && distanceTop <= distanceBottom && distanceLeft >= 0 && distanceRight <= cropView.o.e.coerceAtMost(
						cropView.o.i / cropView.o.k
					)
					&& distanceTop >= 0 && distanceBottom <= cropView.o.f.coerceAtMost(
						cropView.o.j / cropView.o.l
					)
				)
				{
					cropWindowRect[distanceLeft, distanceTop, distanceRight] = distanceBottom
					cropView.o.d(cropWindowRect)
					cropView.invalidate()
				}
				return true
			}
			2 -> {
				val csv = view as MultiTouchImageView
				val scale = detector.scaleFactor
				val centerX = detector.focusX
				val centerY = detector.focusY
				csv.r.postScale(scale, scale, centerX, centerY)
				csv.c()
				return true
			}
			else -> {
				var ds = detector.scaleFactor
				val csv = view as ZoomableImageView
				val origScale : Float = csv.currentScale
				
				// The scale is clamped to the range from minScale to maxScale, and ds is
				// recomputed so the matrix reaches exactly the limit. For example, at 2.0 with a
				// max of 3.0, a factor of 2.0 becomes 1.5.
				csv.currentScale = csv.currentScale * ds
				if(csv.currentScale > csv.maxScale)
				{
					csv.currentScale = csv.maxScale
					ds = csv.maxScale/origScale
				}
				else if(csv.currentScale < csv.minScale)
				{
					csv.currentScale = csv.minScale
					ds = csv.minScale/origScale
				}
				
				// While the scaled image fits the view in either dimension, it scales about the
				// view centre rather than the fingers, so it stays centred.
				if (csv.origWidth * csv.currentScale <= csv.viewWidth || csv.origHeight * csv.currentScale <= csv.viewHeight)
					csv.zoomMatrix.postScale(ds, ds, (csv.viewWidth / 2).toFloat(), (csv.viewHeight / 2).toFloat())
				else
					csv.zoomMatrix.postScale(ds, ds, detector.focusX, detector.focusY)
				
				
				csv.fixTranslation()
				
				return true
			}
		}
	}
	
	override fun onScaleEnd(detector : ScaleGestureDetector)
	{
		when(kind)
		{
			2 -> {
				val csv = view as MultiTouchImageView
				// At the end of a pinch, a scale below 1 snaps back to the identity matrix.
				if (csv.b() < 1f) {
					csv.r.reset()
					csv.c()
				}
			}
			else -> {
				super.onScaleEnd(detector)
			}
		}
	}
}
