/*
 * Combines an image-loading listener, a bitmap displayer, an RxJava mapping function and a view
 * action in one object, with mode picking the behaviour and value the number each path uses: a
 * drawable id on load failure, a colour filter after loading, a tint or text colour for views, a
 * corner radius when displaying, and a string in the mapped profile.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.view.KeyCharacterMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Action
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.nostra13.universalimageloader.core.assist.LoadedFrom
import com.nostra13.universalimageloader.core.display.BitmapDisplayer
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.nostra13.universalimageloader.core.imageaware.ImageAware
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.nostra13.universalimageloader.core.assist.FailReason
import io.reactivex.rxjava3.functions.Function
import profile.ProfileRequest
import profileview.ProfileResponse
import strings.StringJoinHelper
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener as ViewCallback
import injector.ActivityInjector

class ViewBinder(var value : Int, val mode: Int) : BitmapDisplayer, Function<Any, Any>,
	ViewCallback, Action<View>
{
	constructor(mode: Int) : this(0, mode)
	{
		when(mode)
		{
			9->value = 0
		}
	}
	
	override fun onLoadingFailed(imageUri : String?, view : View?, failReason : FailReason?)
	{
		// Only mode 5 reacts, showing the drawable whose resource id is value; a null view is
		// skipped.
		when(mode)
		{
			5 ->
			{
				view?.let {
					(it as ImageView).setImageDrawable(it.resources.getDrawable(value,null))
				}
			}
		}
	}
	
	override fun onLoadingComplete(imageUri : String?, view : View?, loadedImage : Bitmap?)
	{
		// Mode 5 leaves the loaded image as is; every other mode tints it with value as a colour
		// filter.
		when(mode)
		{
			5 ->
			{
			}
			else -> (view as ImageView).setColorFilter(value)
		}
	}
	
	override fun apply(any : Any) : Any
	{
		val lead = any as LeadEntity
		// A null photo URL becomes an empty string, fn and ln are passed to
		// StringJoinHelper.concat around a space, and value is carried as a decimal string.
		return ProfileResponse(
			ProfileRequest(
				lead.photoURL ?: "",
				StringJoinHelper.concat(lead.fn, " ", lead.ln),
				value.toString()
			)
		)
	}
	
	override fun apply(view : View, index : Int)
	{
		when (mode)
		{
			7 -> ActivityInjector.setTint(view as ImageView, value)
			else -> (view as TextView).setTextColor(value)
		}
	}
	
	override fun onLoadingCancelled(imageUri : String?, view : View?) {}
	override fun onLoadingStarted(imageUri : String?, view : View?) {}
	
	override fun display(bitmap: Bitmap?, imageAware: ImageAware?, loadedFrom: LoadedFrom?) {
		if (imageAware !is ImageViewAware) {
			throw IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.")
		}
		
		imageAware.setImageDrawable(RoundedBitmapDisplayer.RoundedDrawable(bitmap, value, 0))
	}
}
