package app.sort

import androidx.media3.common.q_2
import androidx.media3.ui.z_2
import buckets.Bucket
import chat.MessageUtils
import com.google.common.collect.v0_2
import com.google.common.collect.x0_2
import counts.Counted
import io.getstream.chat.android.models.Channel
import measures.Measure
import numbers.IntCompare
import records.Entry
import timeline.Timestamped
import timeline.Wrapper
import tracks.ItemKey
import tracks.Orders
import tracks.Rank
import tracks.TrackCandidate
import tracks.TrackFormat
import util.Named
import util.NamedValue
import java.io.File
import java.util.Collections

/**
 * The kind chooses the ordering rule. Each branch casts both arguments to its own type, so mixed
 * or null items throw.
 */
class ItemComparator(val kind : Int) : Comparator<Any?>
{
	override fun compare(o1 : Any?, o2 : Any?) : Int
	{
		val `val` : Int
		when (kind)
		{
			// Descending by file name.
			0 ->
				//Return in reverse order
				return (o2 as File).name.compareTo((o1 as File).name)
			
			1 ->
			{
				// Only the first prefixLength characters are compared. A shorter name throws.
				val file1 : String = (o1 as File).name.subSequence(0, FileNames.prefixLength) as String
				val file2 : String = (o2 as File).name.subSequence(0, FileNames.prefixLength) as String
				return file1.compareTo(file2)
			}
			2 ->
			{
				val tf2 : z_2 = o2 as z_2
				val tf1 : z_2 = o1 as z_2
				// Descending on b, then ascending on c and d.
				`val` = tf2.b.compareTo(tf1.b)
				if (`val` != 0) return `val`
				val second = tf1.c.compareTo(tf2.c)
				return if (second != 0) second else tf1.d.compareTo(tf2.d)
			}
			3 ->
			{
				val tf2 : z_2 = o2 as z_2
				val tf1 : z_2 = o1 as z_2
				`val` = tf2.a.compareTo(tf1.a)
				if (`val` != 0) return `val`
				val second = tf2.c.compareTo(tf1.c)
				return if (second != 0) second else tf2.d.compareTo(tf1.d)
			}
			4 ->
			{
				val as1 : Bucket = o1 as Bucket
				val as2 : Bucket = o2 as Bucket
				val videosFolderComparison = java.lang.Integer.compare(as1.priority, as2.priority)
				return if (videosFolderComparison != 0) videosFolderComparison else as1.name.compareTo(
					as2.name
				)
			}
			5 ->
			{
				val as1 : Wrapper<*> = o1 as Wrapper<*>
				val as2 : Wrapper<*> = o2 as Wrapper<*>
				// The index values of the two items are compared in ascending order.
				return as1.item.index.compareTo(as2.item.index)
			}
			6 ->
			{
				val as1 : Timestamped<*> = o1 as Timestamped<*>
				val as2 : Timestamped<*> = o2 as Timestamped<*>
				return java.lang.Long.compare(as1.timestamp, as2.timestamp)
			}
			7 ->
			{
				val file1 : Entry = o1 as Entry
				val file2 : Entry = o2 as Entry
				return IntCompare.compare(file1.info.position, file2.info.position)
			}
			8 ->
			{
				val file1 : q_2 = o1 as q_2
				val file2 : q_2 = o2 as q_2
				// Descending on j. The subtraction can overflow for values far apart.
				var bitrate1 : Int = file1.j
				val bitrate2 : Int = file2.j

				bitrate1 = bitrate2 - bitrate1
				return bitrate1
			}
			
			9 ->
			{
				// -1 sorts before every other value
				val i1 : Int = o1 as Int
				val i2 : Int = o2 as Int
				// Examples: (-1, 5) gives -1, (5, -1) gives 1, and (3, 5) gives -2. The
				// subtraction is otherwise plain ascending order.
				val first = if (i1 == -1)
					if (i2 == -1) 0 else -1
				else
					if (i2 == -1) 1 else i1 - i2
				return first
			}
			
			10 ->
			{
				val lst1 : List<*> = o1 as List<*>
				val lst2 : List<*> = o2 as List<*>
				// Only the first element counts, so an empty list throws.
				val f1 : TrackFormat = lst1[0] as TrackFormat
				val f2 : TrackFormat = lst2[0] as TrackFormat
				
				return f1.score.compareTo(f2.score)
			}
			
			11 -> {
				val lst1 : List<*> = o1 as List<*>
				val lst2 : List<*> = o2 as List<*>
				
				// Compares the best candidate under 14 first, then the list size, then the best
				// candidate under 15. Empty lists throw from max.
				val rsComparison : Int = v0_2.g(
					TrackCandidate.compare(
						Collections.max(
							lst1,
							ItemComparator(14)
						) as TrackCandidate,
						Collections.max(
							lst2,
							ItemComparator(14)
						) as TrackCandidate
					)
				).a(
					lst1.size,
					lst2.size
				).c(
					Collections.max(lst1, ItemComparator(15)) as TrackCandidate,
					Collections.max(lst2, ItemComparator(15)) as TrackCandidate,
					ItemComparator(15)
				).f()
				
				return rsComparison
			}
			
			12 -> {
				val lst1 : List<ItemKey> = o1 as List<ItemKey>
				val lst2 : List<ItemKey> = o2 as List<ItemKey>
				
				return (Collections.max(lst1) as ItemKey).compareWith(Collections.max(lst2) as ItemKey)
			}
			
			13 -> {
				
				val lst1 : List<*> = o1 as List<*>
				val lst2 : List<*> = o2 as List<*>
				
				return (lst1[0] as Rank).compareWith(lst2[0] as Rank)
			}
			
			14 ->
			{
				return TrackCandidate.compare(o1 as TrackCandidate, o2 as TrackCandidate)
			}
			
			15 -> {
				val f1 = o1 as TrackCandidate
				val f2 = o2 as TrackCandidate
				
				val f1IsAdvertisement = f1.isWithinLimits
				val f1HasValidParentalRating = f1.isSupported
				// The direction for both values is decided by f1 alone. It is ascending only when
				// f1 is within limits and supported, and descending otherwise.
				val f1ParentalRatingScore = if (f1IsAdvertisement && f1HasValidParentalRating) Orders.valueOrdering else Orders.valueOrdering.reverse()
				val heightResult = x0_2.a.c(
					f1.primaryValue,
					f2.primaryValue,
					f1ParentalRatingScore
				)
					.c(
						f1.secondaryValue,
						f2.secondaryValue,
						f1ParentalRatingScore
					)
					
					.f()
				
				return heightResult
			}
			
			16 -> {
				// Subtraction can overflow for orders far apart.
				return (o1 as Measure).order - (o2 as Measure).order
			}
			
			17 -> {
				val r1 = o1 as Measure
				val r2 = o2 as Measure

				return r1.score.compareTo(r2.score)
			}
			
			18 -> {
				val c1 = o1 as Channel
				val c2 = o2 as Channel
				
				// A channel's date is the latest of createdAt and updatedAt. After that it may
				// move to the last message's deletion time if that message is deleted, or to
				// lastMessageAt otherwise, whichever is later. A null createdAt with any of those
				// present throws on the !!.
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
				
				// Most recent first, and channels with no date go last.
				return if(date1!=null && date2!=null)
					date2.compareTo(date1)
				else if(date1!= null)
					-1
				else if(date2!=null)
					1
				else
					0
			}
			
			19 -> {
				val nv1 = o1 as Named
				val nv2 = o2 as Named
				val res = (nv1 as NamedValue).name.compareTo((nv2 as NamedValue).name)
				return res
			}
			
			20 -> {
				val arr1 = o1 as ByteArray
				val arr2 = o2 as ByteArray
				
				// Longer arrays sort after shorter ones. Equal-length arrays compare byte by byte
				// as signed values, so a byte with the high bit set sorts low.
				if(arr1.size == arr2.size)
				{
					for(i in arr1.indices)
					{
						val difference = arr1[i]-arr2[i]
						if(difference != 0)
							return difference
					}
					return 0
				}
				return arr1.size-arr2.size
			}
			else ->
			{
				val `details` : Counted<*> = o1 as Counted<*>
				val `details2` : Counted<*> = o2 as Counted<*>
				// Descending by count.
				return `details2`.count.compareTo(`details`.count)
			}
		}
	}
}
