/*
 * Orders loosely typed items, with kind fixing both the item type and the order: kind 0 sorts
 * files by name descending, kind 18 sorts chat channels newest activity first, kind 20 sorts byte
 * arrays by length and then by signed byte values, and any other kind throws
 * UnsupportedOperationException.
 */
package app.sort

import chat.MessageUtils
import io.getstream.chat.android.models.Channel
import java.io.File
import java.util.Collections

class ItemComparator(val kind : Int) : Comparator<Any?>
{
	override fun compare(o1 : Any?, o2 : Any?) : Int
	{
		val `val` : Int
		when (kind)
		{
			0 ->
				//Return in reverse order
				return (o2 as File).name.compareTo((o1 as File).name)
			
			
			18 -> {
				val c1 = o1 as Channel
				val c2 = o2 as Channel
				
				// Each channel's activity date starts at creation and moves to updatedAt if later,
				// then to the last message's deletedAt if that message is deleted, or to
				// lastMessageAt if it is not, whenever that date is later.
				var date1 = c1.createdAt
				var date2 = c2.createdAt
				if(c1.updatedAt != null && c1.updatedAt!!.compareTo(date1!!) > 0)
					date1 = c1.updatedAt
				
				if(!c1.messages.isEmpty() && MessageUtils.isDeleted(c1.messages[c1.messages.lastIndex]) && c1.messages[c1.messages.lastIndex].deletedAt!=null && c1.messages[c1.messages.lastIndex]!!.deletedAt!!.compareTo(date1!!)>0)
					date1 = c1.messages[c1.messages.lastIndex].deletedAt
				else if(!c1.messages.isEmpty() && !MessageUtils.isDeleted(c1.messages[c1.messages.lastIndex]) && c1.lastMessageAt!!.compareTo(date1!!)>0)
					date1 = c1.lastMessageAt!!
				
				if(c2.updatedAt != null && c2.updatedAt!!.compareTo(date2!!) > 0)
					date2 = c2.updatedAt
				
				if(!c2.messages.isEmpty() && MessageUtils.isDeleted(c2.messages[c2.messages.lastIndex]) && c2.messages[c2.messages.lastIndex].deletedAt!=null && c2.messages[c2.messages.lastIndex]!!.deletedAt!!.compareTo(date2!!)>0)
					date2 = c2.messages[c2.messages.lastIndex].deletedAt
				else if(!c2.messages.isEmpty() && !MessageUtils.isDeleted(c2.messages[c2.messages.lastIndex]) && c2.lastMessageAt!!.compareTo(date2!!) > 0)
					date2 = c2.lastMessageAt!!
				
				// A channel with a date sorts before one without; two missing dates compare equal.
				return if(date1!=null && date2!=null)
					date2.compareTo(date1)
				else if(date1!= null)
					-1
				else if(date2!=null)
					1
				else
					0
			}
			
			20 -> {
				val arr1 = o1 as ByteArray
				val arr2 = o2 as ByteArray
				
				if(arr1.size == arr2.size)
				{
					for(i in arr1.indices)
					{
						// Bytes are signed, so difference spans -255 to 255: [1, -1] against [1,
						// 2] gives -3, putting the first array earlier.
						val difference = arr1[i]-arr2[i]
						if(difference != 0)
							return difference
					}
					return 0
				}
				return arr1.size-arr2.size
			}
			// The other kinds were library orderings (kept in ItemComparator.library-kinds.txt).
			else -> throw UnsupportedOperationException("kind $kind")
		}
	}
}
