package com.velnevio.mydefaultpname.presentations

/**
 * Whether the signed-in account may play a presentation's audio (its MP3 unlock codes match).
 */
interface AudioPermissions {
    fun userHasCorrectAudioUnlockCode(): Boolean
}
