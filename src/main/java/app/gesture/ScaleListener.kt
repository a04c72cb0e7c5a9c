/*
 * Handles pinch-scale gestures, with kind choosing each callback's behaviour. For kind 3, scale
 * begin sets the ZoomableImageView's mode, and any kind outside 0 to 2 makes onScale multiply,
 * clamp and apply that view's scale to its zoom matrix, then call fixTranslation; other cases use
 * the default listener.
 */
package app.gesture

import android.view.ScaleGestureDetector
import android.view.View
import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView

class ScaleListener(val view: View, val kind:Int) : ScaleGestureDetector.SimpleOnScaleGestureListener()
{
	override fun onScaleBegin(detector : ScaleGestureDetector) : Boolean
	{
		when (kind)
		{
			3 -> {
				val csv = view as ZoomableImageView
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
			0, 1, 2 -> return super.onScale(detector)
			else -> {
				var ds = detector.scaleFactor
				val csv = view as ZoomableImageView
				val origScale : Float = csv.currentScale
				
				csv.currentScale = csv.currentScale * ds
				// Past a bound the factor is recomputed so the matrix lands exactly on it: scale
				// 2, factor 1.5 and max 2.5 give 3, clamped to 2.5, so ds becomes 1.25.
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
				
				// Pivots on the view centre while the scaled image fits the view on either axis,
				// otherwise on the gesture focus.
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
			else -> {
				super.onScaleEnd(detector)
			}
		}
	}
}
