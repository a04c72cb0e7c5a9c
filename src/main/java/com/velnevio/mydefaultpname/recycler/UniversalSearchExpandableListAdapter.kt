/*
 * Drives an expandable search results list. Each group object is cast to LabelInfo, which supplies
 * a row layout, a type code, a height and a header label, and its children come from a map keyed
 * by that same group object. getGroupView draws a bold header with the child count. getChildView
 * inflates or reuses a row, keeps its UniversalItem holder in a ChildViewHolder tag, and picks a
 * binding path from the group's type code. Most paths wrap the child in a ListItem and hand it to
 * bindRow, which sets the row's views from the item's flags; presenter, feed and more-info rows
 * are instead bound in place, with image work going through the shared ImageLoaderHelper and
 * DisplayOptions.
 */
package com.velnevio.mydefaultpname.recycler

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.BaseExpandableListAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserItem
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.InfoElementTypes
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationListItem
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.twitter.sdk.android.tweetui.StringUtils

import io.getstream.chat.android.ui.utils.setTextOrVisibility

import web.SearchModeFactory

import listitems.ListItem

import app.async.MultiTypeListItem
import app.booth.BoothListItem
import app.images.ImageLoaderHelper
import app.adapter.MultiRoleAdapter as LoadingListener

import leads.LeadListItem

import recycler.binding.FavoriteToggleListener
import recycler.binding.MoreInfoClickListener
import recycler.binding.RowConfig
import recycler.binding.ThumbnailToggleListener

import feed.ui.FeedAdapterConfig

import ui.view.LabelInfo

import imaging.DisplayOptions

/**
 * groups and childrenByGroup are read on every call and never changed here. childrenByGroup is
 * looked up with the group object itself as the key, so a group that has children must be present
 * as a key under an equal object.
 */
class UniversalSearchExpandableListAdapter(
    @JvmField val activity: UniversalSearchActivity,
    val groups: ArrayList<Any>,
    val childrenByGroup: HashMap<Any, List<Any>>,
    @JvmField val imageLoader: ImageLoaderHelper,
    @JvmField val conference: Conference,
    val displayOptions: DisplayOptions,
    rowConfig: RowConfig,
    val feedBinder: FeedAdapterConfig,
) : BaseExpandableListAdapter() {

    /**
     * Taken from rowConfig at construction and used only for groups with type code 2. titleBinder
     * is rowConfig's titleBinder, bookmarkBinder is its subtitleBinder, and thumbnailBinder is its
     * detailBinder; each is paired with the holder view its own name gives.
     */
    val titleBinder = rowConfig.titleBinder
    val bookmarkBinder = rowConfig.subtitleBinder
    val thumbnailBinder = rowConfig.detailBinder

    /**
     * Fetches the child list for the group object from the map and indexes into it. The non-null
     * assertion throws when the group has no entry, which is a group that getChildrenCount reports
     * as empty.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return childrenByGroup[groups[groupPosition]]!![childPosition]
    }

    /**
     * The id is only the position inside the group, so every group repeats ids 0, 1, 2 and so on;
     * hasStableIds returns false to match.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Returns the row for one child: a reused or newly inflated view whose padding is reset and
     * which is then filled by the branch for the group's type code. Every branch returns that same
     * view.
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        val holder: UniversalItem?
        var v  = if (convertView == null || ((convertView.tag != null) && ((convertView.tag as ChildViewHolder).position != groupPosition))) {
            holder = UniversalItem()
            // The soft keyboard is hidden only when a new row is inflated. When nothing in the
            // activity has focus, a fresh View is created just to supply a window token for the
            // call.
            val keyboard =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

            if (keyboard != null) {
                keyboard.hideSoftInputFromWindow(
                    (activity.currentFocus ?: View(activity)).windowToken, 0
                )
            }

            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val label = groups[groupPosition] as LabelInfo
            // label.width is passed to inflate as the layout resource for this group's rows; the
            // view takes parent's layout params but is not attached to it.
            inflater.inflate(label.width, parent, false).also {
                // ButterKnife fills the UniversalItem fields from the new view, and the holder is
                // stored in the tag together with the group position that the reuse check above
                // compares.
                ButterKnife.bind(holder, it)
                val holder2 = ChildViewHolder()
                holder2.position = groupPosition
                holder2.item = holder
                it.tag = holder2
            }

        } else {
            // On reuse the bound views come back from the tag's holder, so no view lookup or
            // inflation happens.
            holder = (convertView.tag as ChildViewHolder).item
            convertView
        }

        // Padding is set on every call, so a reused row starts from 10 px top and bottom before
        // codes 5 and 13 override it.
        v.setPadding(0, 10, 0, 10)

        // The group's type code selects how its child rows are bound
        val index = (groups[groupPosition] as LabelInfo).index
        // h, the group's height, is handed to the list item constructors below; it is not applied
        // to the view here.
        val h = (groups[groupPosition] as LabelInfo).height

        // Type codes map to items as follows: 1 PresentationListItem, 12 MultiTypeListItem code 3,
        // 14 code 9, 3 code 2, 7 code 7, 8 code 11, 9 code 1, 10 code 8, 13 code 6, 4
        // MultiTypeListItem with no code, 5 BoothListItem, 6 AppUserItem, 15 LeadListItem. The
        // cast on each child must match the group's code, or a ClassCastException is thrown.
        if (index == 1) {
            val presentationData = getChild(groupPosition, childPosition) as PresentationData
            bindRow(PresentationListItem(presentationData, conference, h), holder!!)
            return v
        } else
            if (index == 2) {
                val speaker = getChild(groupPosition, childPosition) as PresenterData
                titleBinder.bindValue(holder!!.title, speaker, childPosition)
                bookmarkBinder.bindValue(holder!!.bookmarked, speaker, childPosition)
                thumbnailBinder.bindValue(holder!!.thumbnail, speaker, childPosition)
                return v
            } else

                if (index == 12) {
                    // Same PresentationData type as code 1, but wrapped in a Presentation and
                    // carried by a MultiTypeListItem built with code 3, so bindRow reads it
                    // through that item's flags instead of a PresentationListItem's.
                    val presentationData = getChild(groupPosition, childPosition) as PresentationData
                    val item = MultiTypeListItem(conference, h, 3)
                    item.item = null
                    item.item = Presentation(presentationData, conference)
                    bindRow(item, holder!!)
                    return v
                } else
                    if (index == 11) {
                        val feedData = getChild(groupPosition, childPosition) as FeedData
                        // For feed rows every binder first receives its target view through bound,
                        // and only then gets bindValue with the data. The cell binder's bindValue
                        // is given holder.cell. The bookmarked,
                        // thumbnail, compoundButton, subhead, secondSubhead and extra binders are
                        // only bound and never receive a value here.
                        feedBinder.cardBinder.bound(holder!!.cell)
                        // holder needs no further assertion from here on: it is a val, and the
                        // assertion on the line above smart-casts it to non-null for the rest of
                        // this branch.
                        feedBinder.toolbarBinder.bound(holder.secondaryLayoutHolder)
                        feedBinder.titleBinder.bound(holder.title)
                        feedBinder.bookmarkedBinder.bound(holder.bookmarked)
                        feedBinder.thumbnailBinder.bound(holder.thumbnail)
                        feedBinder.compoundButtonBinder.bound(holder.compoundButton)
                        feedBinder.subheadBinder.bound(holder.subhead)
                        feedBinder.secondSubheadBinder.bound(holder.secondSubhead)
                        feedBinder.extraBinder.bound(holder.extra)
                        feedBinder.dateBinder.bound(holder.timestamp)
                        feedBinder.imageBinder.bound(holder.image)
                        feedBinder.likesCountBinder.bound(holder.rowLikes)
                        feedBinder.likeTextBinder.bound(holder.rowLike)
                        feedBinder.likeIconBinder.bound(holder.rowLikeImage)
                        feedBinder.shareTextBinder.bound(holder.rowShare)
                        feedBinder.shareClickBinder.bound(holder.rowShareImage)
                        feedBinder.commentTextBinder.bound(holder.rowComment)
                        feedBinder.commentClickBinder.bound(holder.rowCommentImage)
                        feedBinder.lastCommentBinder.bound(holder.comment1)
                        feedBinder.commentUserBinder.bound(holder.appUserBlock)
                        feedBinder.cardBinder.bindValue(holder.cell, feedData, childPosition)
                        feedBinder.titleBinder.bindValue(holder.title, feedData, childPosition)
                        feedBinder.toolbarBinder.bindValue(holder.secondaryLayoutHolder, feedData, childPosition)
                        feedBinder.dateBinder.bindValue(holder.timestamp, feedData, childPosition)
                        feedBinder.imageBinder.bindValue(holder.image, feedData, childPosition)
                        feedBinder.likesCountBinder.bindValue(holder.rowLikes, feedData, childPosition)
                        feedBinder.likeTextBinder.bindValue(holder.rowLike, feedData, childPosition)
                        feedBinder.likeIconBinder.bindValue(holder.rowLikeImage, feedData, childPosition)
                        feedBinder.shareTextBinder.bindValue(holder.rowShare, feedData, childPosition)
                        feedBinder.shareClickBinder.bindValue(holder.rowShareImage, feedData, childPosition)
                        feedBinder.commentTextBinder.bindValue(holder.rowComment, feedData, childPosition)
                        feedBinder.commentClickBinder.bindValue(holder.rowCommentImage, feedData, childPosition)
                        feedBinder.lastCommentBinder.bindValue(holder.comment1, feedData, childPosition)
                        feedBinder.commentUserBinder.bindValue(holder.appUserBlock, feedData, childPosition)
                        return v
                    } else
                        if (index == 5) {
                            // Booth rows replace the 10 px padding set above with 0 on all sides
                            // before binding.
                            v.setPadding(0, 0, 0, 0)
                            val boothData = getChild(groupPosition, childPosition) as BoothData
                            bindRow(BoothListItem(boothData, conference, h), holder!!)
                            return v
                        } else
                            if (index == 14) {
                                val boothStaffItem = getChild(groupPosition, childPosition) as BoothStaffItem
                                // The staff item is attached after construction through item.item
                                // rather than passed to the constructor, the same pattern used for
                                // codes 12 and 13.
                                val item = MultiTypeListItem(
                                    conference,
                                    h,
                                    9
                                )
                                item.item = boothStaffItem
                                bindRow(item, holder!!)
                                return v
                            } else
                                if (index == 15) {
                                    val boothStaffItem = getChild(groupPosition, childPosition) as LeadEntity
                                    // LeadListItem takes the height before the conference, the
                                    // reverse of the other constructors, and receives the lead
                                    // afterwards through its lead property.
                                    val item = LeadListItem(
                                        h,
                                        conference
                                    )
                                    item.lead = boothStaffItem
                                    bindRow(item, holder!!)
                                    return v

                                } else
                                    if (index == 3) {
                                        val posterData = getChild(groupPosition, childPosition) as PosterData
                                        // Posters use MultiTypeListItem code 2, with the data
                                        // passed to the constructor along with the conference and
                                        // height.
                                        val item = MultiTypeListItem(posterData, conference, h,
                                            2)
                                        bindRow(item, holder!!)
                                        return v
                                    } else
                                        if (index == 4) {
                                            val posterPresenterData =
                                                getChild(groupPosition, childPosition) as PosterPresenterData
                                            // The only MultiTypeListItem in this method built
                                            // without a type code argument.
                                            val item = MultiTypeListItem(posterPresenterData, conference, h)
                                            bindRow(item, holder!!)
                                            return v
                                        } else
                                            if (index == 6) {
                                                val appUserData = getChild(groupPosition, childPosition) as AppUser
                                                val item = AppUserItem(appUserData, conference, h)
                                                bindRow(item, holder!!)
                                                return v
                                            } else
                                                if (index == 7) {
                                                    val attendeeData = getChild(groupPosition, childPosition) as AttendeeData
                                                    val item = MultiTypeListItem(attendeeData, conference, h, 7)
                                                    bindRow(item, holder!!)
                                                    return v
                                                } else
                                                    if (index == 8) {
                                                        val attendeeData = getChild(groupPosition, childPosition) as WhoData
                                                        val item =
                                                            MultiTypeListItem(attendeeData, conference, h, 11)
                                                        bindRow(item, holder!!)
                                                        return v
                                                    } else
                                                        if (index == 9) {
                                                            val documentData = getChild(groupPosition, childPosition) as DocumentData
                                                            val item = MultiTypeListItem(documentData, conference, h,
                                                                1)
                                                            bindRow(item, holder!!)
                                                            return v
                                                        } else
                                                            if (index == 10) {
                                                                val documentData = getChild(groupPosition, childPosition) as TeamMember
                                                                val item = MultiTypeListItem(documentData, conference, h,
                                                                    8)
                                                                bindRow(item, holder!!)
                                                                return v
                                                            } else
                                                                if (index == 13) {
                                                                    // More-info rows keep a 3 px bottom padding and are
                                                                    // bound directly instead of through bindRow. The
                                                                    // MultiTypeListItem built with code 6 is used only
                                                                    // as the argument to MoreInfoClickListener.
                                                                    v.setPadding(0, 0, 0, 3)
                                                                    val infoData = getChild(groupPosition, childPosition) as MoreInfoElement
                                                                    val item = MultiTypeListItem(conference, h, 6)
                                                                    item.item = infoData
                                                                    val text = holder!!.webView
                                                                    val bucketTitle = holder.titlem
                                                                    val openArrow = holder.arrowView
                                                                    val container = holder.webViewContainer
                                                                    val html = holder.secondSubheadm

                                                                    // The element's title fills the bucket header for
                                                                    // every element type, before the type decides what
                                                                    // else is shown.
                                                                    bucketTitle!!.text = infoData.title
                                                                    // The fallback colour given to StringUtils.parseColor is black for
                                                                    // the bucket foreground and white for the bucket
                                                                    // background. The title text and the arrow tint use
                                                                    // the same arguments, so they always share one
                                                                    // colour.
                                                                    bucketTitle.setTextColor(
                                                                        StringUtils.parseColor(
                                                                            Color.BLACK,
                                                                            infoData.bucketForegroundColor
                                                                        )
                                                                    )
                                                                    html!!.setBackgroundColor(
                                                                        StringUtils.parseColor(
                                                                            Color.WHITE,
                                                                            infoData.bucketBackgroundColor
                                                                        )
                                                                    )
                                                                    openArrow!!.imageTintList =
                                                                        ColorStateList.valueOf(
                                                                            StringUtils.parseColor(
                                                                                Color.BLACK,
                                                                                infoData.bucketForegroundColor
                                                                            )
                                                                        )

                                                                    val eType = infoData.infoElementType

                                                                    // The element type decides whether the row expands
                                                                    // in place or only reacts to a click on the header
                                                                    // view.
                                                                    when (eType) {
                                                                        // PDF, Action and Link elements never show inline
                                                                        // content: the content container and the arrow are
                                                                        // hidden, and a click on the header view goes to
                                                                        // MoreInfoClickListener with this adapter and the
                                                                        // item.
                                                                        InfoElementTypes.PDF, InfoElementTypes.Action, InfoElementTypes.Link -> {

                                                                            container!!.visibility =
                                                                                View.GONE
                                                                            openArrow.visibility =
                                                                                View.GONE
                                                                            html.setOnClickListener(
                                                                                MoreInfoClickListener(
                                                                                    this,
                                                                                    item
                                                                                )
                                                                            )
                                                                        }
                                                                        // HTML elements expand in place. The container's
                                                                        // visibility and the arrow's rotation follow
                                                                        // isExpanded: 0 degrees and GONE when collapsed, 90
                                                                        // degrees and VISIBLE when expanded.
                                                                        InfoElementTypes.HTML -> {

                                                                            val h6 = infoData.isExpanded
                                                                            if (!h6) {
                                                                                container!!.visibility =
                                                                                    View.GONE
                                                                                openArrow.rotation =
                                                                                    0F
                                                                            } else {
                                                                                container!!.visibility =
                                                                                    View.VISIBLE
                                                                                openArrow.rotation =
                                                                                    90F
                                                                            }
                                                                            // The container background uses the same
                                                                            // black-fallback parse of backGroundColor that is
                                                                            // sent below as the page background, so the
                                                                            // container and the loaded HTML get one colour.
                                                                            container.setBackgroundColor(
                                                                                StringUtils.parseColor(
                                                                                    Color.BLACK,
                                                                                    infoData.backGroundColor
                                                                                )
                                                                            )
                                                                            // The background and foreground colours are passed
                                                                            // as hex strings, using black and white as the
                                                                            // fallback arguments to StringUtils.parseColor. Integer.toHexString
                                                                            // of an ARGB int includes the alpha byte, so opaque
                                                                            // black becomes "ff000000".
                                                                            SearchModeFactory.loadHtml(
                                                                                text,
                                                                                infoData.text,
                                                                                SearchModeFactory.defaultTextSize(),
                                                                                Integer.toHexString(
                                                                                    StringUtils.parseColor(
                                                                                        Color.BLACK,
                                                                                        infoData.backGroundColor
                                                                                    )
                                                                                ),
                                                                                Integer.toHexString(
                                                                                    StringUtils.parseColor(
                                                                                        Color.WHITE,
                                                                                        infoData.foregroundColor
                                                                                    )
                                                                                )
                                                                            )
                                                                            // The arrow is made visible explicitly because a
                                                                            // reused row in the same group may come from a PDF,
                                                                            // Action or Link element that hid it.
                                                                            openArrow.visibility =
                                                                                View.VISIBLE
                                                                            html.setOnClickListener(
                                                                                MoreInfoClickListener(
                                                                                    this,
                                                                                    item
                                                                                )
                                                                            )
                                                                        }
                                                                        else -> {
                                                                        }
                                                                    }
                                                                }

        // Reached only by code 13 rows and by codes with no branch; for a code with no branch the
        // row is returned with only its padding set.
        return v
    }

    /**
     * Sets a row's views from the flags of a ListItem. Views that a layout may lack are
     * null-checked (preTitle, bookmarked, audio, continuable, extra, and avatar in the last
     * branch). The others are asserted with !! only when a flag says the row needs them, so a
     * layout must contain each view that its items' flags select.
     */
    fun bindRow(item: ListItem, holder: UniversalItem) {

        val avatar = holder.thumbnail
        val title = holder.title

        var subhead = holder.subhead
        var preTitle = holder.preTitle
        val badgeHolder = holder.badgeHolder
        var continuable = holder.continuable
        var timestamp = holder.timestamp
        val extra = holder.extra
        var startEnd = holder.secondSubhead
        var filesize = holder.filesize
        val bookmarked = holder.bookmarked
        val badge1 = holder.badge1
        val badge2 = holder.badge2
        val audio = holder.audio
        val visited = holder.visited

        // preTitle is shown with the spannable title only for header items. For other items it is
        // left as it was, so a non-null preTitle is never hidden here.
        if (preTitle != null && item.isHeader) {
            preTitle.visibility = View.VISIBLE
            preTitle.text = item.spannableTitle
        }

        // authorText is parsed as HTML before being set as the title, and the title colour is
        // always the white colour resource, whatever the item type.
        title!!.text = Html.fromHtml(item.authorText)
        title.setTextColor(activity.getColor(R.color.white))

        // For presenter items the bookmarked image becomes a toggle through
        // ThumbnailToggleListener, and isSelectable picks which of two drawable images it shows.
        // For other items it is made INVISIBLE, which keeps its space in the layout.
        if (item.isPresenterItem) {
            bookmarked!!.setOnClickListener(ThumbnailToggleListener(this, item))
            if (item.isSelectable) {
                imageLoader.displayImage(
                    bookmarked,
                    "drawable://2131231050"
                )
            } else {
                imageLoader.displayImage(bookmarked, "drawable://2131231049")
            }
        } else if (bookmarked != null) {
            bookmarked.visibility = View.INVISIBLE
        }

        // The audio view is visible exactly when the item has a footer and GONE otherwise; a null
        // audio view is skipped in both cases.
        if (audio != null && item.hasFooter()) {
            audio.visibility = View.VISIBLE
        } else if (audio != null) {
            audio.visibility = View.GONE
        }

        // Speaker items get FavoriteToggleListener on the visited image, with isSessionItem
        // choosing between two drawables. Other items leave visited untouched.
        if (item.isSpeakerItem) {
            visited!!.setOnClickListener(FavoriteToggleListener(this, item))
            if (item.isSessionItem) {
                imageLoader.displayImage(visited, "drawable://2131231685")
            } else {
                imageLoader.displayImage(visited, "drawable://2131231684")
            }
        }

        // Detail items show up to two badge images, with the title laid out to the left of
        // badgeHolder and the avatar hidden. This branch is checked first, so an item that also
        // reports isAttendeeItem is shown with badges.
        if (item.hasDetail()) {
            (title.layoutParams as RelativeLayout.LayoutParams).addRule(
                RelativeLayout.LEFT_OF,
                badgeHolder!!.id
            )

            avatar!!.visibility = View.GONE

            // Each badge is cleared of its bitmap and drawable, and cancelDisplay is called for it
            // before any new load, so a reused row starts without the previous row's badge image.
            badge1!!.setImageBitmap(null)
            badge1.setImageDrawable(null)
            imageLoader.cancelDisplay(badge1)

            badge2!!.setImageBitmap(null)
            badge2.setImageDrawable(null)
            imageLoader.cancelDisplay(badge2)

            // A badge is loaded only when StringUtils.isNotEmpty accepts the title value; otherwise it is hidden.
            // LoadingListener(24) makes the badge VISIBLE again (fading in) once its image loads.
            if (StringUtils.isNotEmpty(item.primaryTitle)) {
                imageLoader.displayImageWithOptionsAndListener(
                    badge1, item.primaryTitle,
                    displayOptions, LoadingListener(24)
                )
            } else {
                badge1.visibility = View.GONE
            }

            if (StringUtils.isNotEmpty(item.secondaryTitle)) {
                imageLoader.displayImageWithOptionsAndListener(
                    badge2,
                    item.secondaryTitle, displayOptions, LoadingListener(24)
                )
            } else {
                badge2.visibility = View.GONE
            }
        } else if (item.isAttendeeItem) {

            // The avatar is cleared, and cancelDisplay is called for it, in the same way as the
            // badges, before its new visibility and image are applied.
            avatar!!.setImageBitmap(null)
            avatar.setImageDrawable(null)
            imageLoader.cancelDisplay(avatar)

            // The avatar's visibility comes from the item's iconVisibilityFlag, and the image is
            // loaded from the item's image address.
            avatar.visibility = item.iconVisibilityFlag

            imageLoader.displayImageWithOptionsAndListener(
                avatar, item.imageUrl, displayOptions,
                LoadingListener(24)
            )

        } else {
            // Rows with neither detail nor attendee data hide the avatar; the safe call allows
            // layouts that lack that view.
            avatar?.visibility = View.GONE
        }

        // Each type flag below routes one text from the item into a fixed view: subtitle to
        // timestamp, detailText to filesize, statusText to subhead, and timestampText to the
        // second subtitle. A flag that is false leaves its view as it was.
        if (item.isPosterType) {
            val text = item.subtitle
            // The poster, attendee and session text fields are each passed to setTextOrVisibility with the same
            // text twice and with the int argument 4 or 8.
            timestamp!!.setTextOrVisibility(text, text, 4)
        }

        if (item.isPosterItem) {
            val text = item.detailText
            filesize!!.setTextOrVisibility(text, text, 4)
        }

        if (item.isAttendeeType) {
            val text = item.statusText
            subhead!!.setTextOrVisibility(text, text, 4)
        }

        if (item.isSessionDataItemType) {
            val text = item.timestampText
            startEnd!!.setTextOrVisibility(text, text, 8)
        }

        // continuable is hidden for every item; nothing here turns it back on.
        if (continuable != null) {
            continuable.visibility = View.GONE
        }

        // extra follows hasExtraContent. It is asserted non-null when shown but only null-checked
        // when hidden.
        if (item.hasExtraContent()) {
            extra!!.visibility = View.VISIBLE
        } else {
            if (extra != null) {
                extra.visibility = View.GONE
            }
        }
    }

    /**
     * A group missing from the map counts as empty and reports 0, so no child rows are requested
     * for it.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (childrenByGroup[groups[groupPosition]] != null) {
            childrenByGroup[groups[groupPosition]]!!.size
        } else {
            0
        }
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    /**
     * Group ids are plain positions, so they change whenever groups are reordered, which is
     * consistent with hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Draws a group header from universal_search_row_title. Any convertView is reused without
     * checking its tag, since every header uses that one layout.
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        val label = (groups[groupPosition] as LabelInfo).label

        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.universal_search_row_title, parent, false)
        }

        val textView = convertView!!.findViewById<View>(R.id.lblListHeader) as TextView
        // Bold is applied on every call, so a reused header view is always bold.
        textView.setTypeface(null, Typeface.BOLD)
        // The header shows the label followed by the current child count; for example, a label of
        // "Sessions" with 4 children shows "Sessions (4)".
        textView.text = label + " (" + getChildrenCount(groupPosition) + ")"
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child can be selected, so the list reports child clicks for all rows.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * The tag of a child row: the group it was inflated for, and its bound views.
     */
    class ChildViewHolder {
        /**
         * Set when the row is inflated and compared with the requested group in getChildView, so a
         * row is only reused inside the group it was made for.
         */
        var position: Int = 0
        /**
         * The bound views for the row, handed back on reuse so the lookups are not repeated.
         */
        var item: UniversalItem? = null
    }

    /**
     * View references for one child row, filled by ButterKnife.bind from whichever layout the
     * group supplied. bindRow, the presenter binders, the feed binders and the more-info branch
     * each use a different subset of these fields.
     */
    class UniversalItem {
        @BindView(R.id.preTitle)
        @JvmField
        var preTitle: TextView? = null
        @BindView(R.id.lblListItem)
        @JvmField
        var title: TextView? = null
        @BindView(R.id.badgeHolder)
        @JvmField
        var badgeHolder: View? = null
        @BindView(R.id.continuable)
        @JvmField
        var continuable: View? = null
        @BindView(R.id.badge1)
        @JvmField
        var badge1: ImageView? = null
        @BindView(R.id.badge2)
        @JvmField
        var badge2: ImageView? = null
        @BindView(R.id.bookmarked)
        @JvmField
        var bookmarked: ImageView? = null
        @BindView(R.id.visited)
        @JvmField
        var visited: ImageView? = null
        @BindView(R.id.audio)
        @JvmField
        var audio: ImageView? = null
        /**
         * Serves as the avatar in bindRow and as the thumbnail target for presenter rows.
         */
        @BindView(R.id.thumbnail)
        @JvmField
        var thumbnail: ImageView? = null
        @BindView(R.id.subtitle)
        @JvmField
        var subhead: TextView? = null
        /**
         * Receives timestampText for session data items in bindRow; the feed path only binds it
         * and never gives it a value.
         */
        @BindView(R.id.subtitle2)
        @JvmField
        var secondSubhead: TextView? = null
        @BindView(R.id.cell)
        @JvmField
        var cell: View? = null
        /**
         * Bound to the subcell id and used only as the feed toolbar binder's target.
         */
        @BindView(R.id.subcell)
        @JvmField
        var secondaryLayoutHolder: View? = null
        @BindView(R.id.compoundButton)
        @JvmField
        var compoundButton: CompoundButton? = null
        /**
         * Shared by two paths: bindRow writes a poster's subtitle into it, and the feed dateBinder
         * writes the feed date into it.
         */
        @BindView(R.id.timestamp)
        @JvmField
        var timestamp: TextView? = null
        @BindView(R.id.extra)
        @JvmField
        var extra: View? = null
        @BindView(R.id.filesize)
        @JvmField
        var filesize: TextView? = null
        @BindView(R.id.appUserContainer)
        @JvmField
        var appUserBlock: LinearLayout? = null
        /**
         * Bound to the avatar id, yet used only as the feed image binder's target; bindRow's
         * avatar is the thumbnail property.
         */
        @BindView(R.id.avatar)
        @JvmField
        var image: ImageView? = null
        /**
         * The like, share and comment views through comment1, together with appUserBlock, are used
         * only by the feed binders for type code 11.
         */
        @BindView(R.id.likes)
        @JvmField
        var rowLikes: TextView? = null
        @BindView(R.id.text_like)
        @JvmField
        var rowLike: TextView? = null
        @BindView(R.id.icon_like)
        @JvmField
        var rowLikeImage: ImageView? = null
        @BindView(R.id.text_share)
        @JvmField
        var rowShare: TextView? = null
        @BindView(R.id.icon_share)
        @JvmField
        var rowShareImage: ImageView? = null
        @BindView(R.id.text_comment)
        @JvmField
        var rowComment: TextView? = null
        @BindView(R.id.icon_comment)
        @JvmField
        var rowCommentImage: ImageView? = null
        @BindView(R.id.last_comment)
        @JvmField
        var comment1: TextView? = null
        /**
         * Tinted with the bucket foreground colour and rotated to 0 or 90 degrees by an HTML
         * element's expansion state.
         */
        @BindView(R.id.open_arrow)
        @JvmField
        var arrowView: ImageView? = null
        @BindView(R.id.titlem)
        @JvmField
        var titlem: TextView? = null
        /**
         * Receives the bucket background colour and the click listener in more-info rows, acting
         * as the clickable header there.
         */
        @BindView(R.id.secondSubheadm)
        @JvmField
        var secondSubheadm: View? = null
        /**
         * Shown or hidden to expand an HTML element, with its background set from backGroundColor.
         */
        @BindView(R.id.webViewContainer)
        @JvmField
        var webViewContainer: View? = null
        /**
         * Receives the element's HTML text through SearchModeFactory.loadHtml for HTML more-info
         * elements.
         */
        @BindView(R.id.webView)
        @JvmField
        var webView: WebView? = null
    }
}
