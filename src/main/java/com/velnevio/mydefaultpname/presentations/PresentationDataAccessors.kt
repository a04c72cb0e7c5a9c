/*
 * Gives PresentationData and SlideSpeakerData plain getX() and setX() functions, each one a single
 * read or write of the property of the same name, with no conversion, checking or caching. Getters
 * hand back the stored value itself, so a caller sees the object as it is at the moment of the
 * call. Setters change the object in place, and a later getter on the same instance sees the new
 * value. The functions keep no state of their own and need no particular order of calls.
 */
package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData

/*
 * Accessors in the getX()/setX() form for the properties of PresentationData and
 * SlideSpeakerData: the Kotlin callers (Presentation, the session screens) read the stored
 * presentation through these, as Java callers do.
 */

fun PresentationData.getAal(): String? = aal

fun PresentationData.getAbstract(): String? = abstract

fun PresentationData.getAppClientID(): String? = appClientID

fun PresentationData.getAppEventID(): String? = appEventID

fun PresentationData.getAudioUnlockCodes(): String? = audioUnlockCodes

fun PresentationData.getAuthorsDisplay(): String? = authorsDisplay

fun PresentationData.getBadges(): String? = badges

fun PresentationData.getBitly(): String? = bitly

fun PresentationData.getBlockFav(): String? = blockFav

fun PresentationData.getBookmarked(): String? = bookmarked

fun PresentationData.getButtons(): String? = buttons

fun PresentationData.getCategory(): String? = category

fun PresentationData.getCourseName(): String? = courseName

fun PresentationData.getCustomPresValues(): String? = customPresValues

fun PresentationData.getDate(): String? = date

fun PresentationData.getEnd(): String? = end

fun PresentationData.getEndUNIX(): String? = endUNIX

fun PresentationData.getEventCalendarID(): String? = eventCalendarID

/**
 * Unlike most getters here, the file size is a non-null Long, so callers always get a number and
 * never null.
 */
fun PresentationData.getFilesize(): Long = filesize

fun PresentationData.getHarvPID(): String? = harvPID

fun PresentationData.getId(): String? = id

fun PresentationData.getMp3Segs(): String? = mp3Segs

fun PresentationData.getNotes(): String? = notes

fun PresentationData.getNumber(): String? = number

fun PresentationData.getNumberSorting(): String? = numberSorting

fun PresentationData.getPdf(): String? = pdf

fun PresentationData.getPdfUnlockCodes(): String? = pdfUnlockCodes

fun PresentationData.getPresenters(): String? = presenters

fun PresentationData.getRoom(): String? = room

fun PresentationData.getScheduleCode(): String? = scheduleCode

fun PresentationData.getScheduleCode2(): String? = scheduleCode2

fun PresentationData.getScheduleCode3(): String? = scheduleCode3

fun PresentationData.getScheduleCodeApp(): String? = scheduleCodeApp

fun PresentationData.getSessionHeaderStart(): String? = sessionHeaderStart

fun PresentationData.getSessionID(): String? = sessionID

fun PresentationData.getSessionName(): String? = sessionName

fun PresentationData.getSessionStart(): String? = sessionStart

fun PresentationData.getSize(): String? = size

/**
 * Returns the very list the presentation holds, not a copy, so adding to or removing from it
 * changes the presentation; a null property stays null.
 */
fun PresentationData.getSlideSpeakerData(): ArrayList<SlideSpeakerData>? = slideSpeakerData

fun PresentationData.getStart(): String? = start

fun PresentationData.getStartUNIX(): String? = startUNIX

/**
 * The thumbnail URL is typed non-null, so callers need no null check, though the string may still
 * be empty.
 */
fun PresentationData.getThumbnailUrl(): String = thumbnailUrl

fun PresentationData.getTimeDisplay(): String? = timeDisplay

fun PresentationData.getTitle(): String? = title

fun PresentationData.getTitleSorting(): String? = titleSorting

fun PresentationData.getTrackBG(): String? = trackBG

fun PresentationData.getTrackFG(): String? = trackFG

fun PresentationData.getTrackName(): String? = trackName

fun PresentationData.getUpdatedMp3Segs(): String? = updatedMp3Segs

fun PresentationData.getUrlEval(): String? = urlEval

fun PresentationData.getUrlLiveStream(): String? = urlLiveStream

fun PresentationData.getUrlOther(): String? = urlOther

fun PresentationData.getUrlVideo(): String? = urlVideo

/**
 * Each String setter stores the value as given, null included, so passing null clears the property
 * rather than being ignored.
 */
fun PresentationData.setBookmarked(value: String?) {
    bookmarked = value
}

fun PresentationData.setEventCalendarID(value: String?) {
    eventCalendarID = value
}

fun PresentationData.setFavSource(value: String?) {
    favSource = value
}

/**
 * Takes a non-null Long, so the file size can be changed but never cleared to null.
 */
fun PresentationData.setFilesize(value: Long) {
    filesize = value
}

fun PresentationData.setMp3Segs(value: String?) {
    mp3Segs = value
}

fun PresentationData.setPdf(value: String?) {
    pdf = value
}

fun PresentationData.setSize(value: String?) {
    size = value
}

fun PresentationData.setSlideCount(value: String?) {
    slideCount = value
}

fun PresentationData.setStart(value: String?) {
    start = value
}

fun PresentationData.setSuperSessionLabel(value: String?) {
    superSessionLabel = value
}

fun PresentationData.setSuperSessionOrder(value: String?) {
    superSessionOrder = value
}

fun PresentationData.setUpdatedMp3Segs(value: String?) {
    updatedMp3Segs = value
}

fun PresentationData.setUpdatedSize(value: String?) {
    updatedSize = value
}

fun PresentationData.setUpdatedSlideCount(value: String?) {
    updatedSlideCount = value
}

/**
 * The slide-speaker accessors use non-null Int values, so callers read numbers directly with no
 * null case.
 */
fun SlideSpeakerData.getId(): Int = id

fun SlideSpeakerData.getSlideVersion(): Int = slideVersion

fun SlideSpeakerData.getSlidesAudio(): Int = slidesAudio

/**
 * Changes the slide entry in place; when the entry came from getSlideSpeakerData, the change also
 * shows in the presentation's list, since that list holds the same objects.
 */
fun SlideSpeakerData.setSlidesAudio(value: Int) {
    slidesAudio = value
}
