/*
 * Holds the shared Firebase Messaging instance, a fixed provider name and an error logger tagged
 * "Push:Firebase" for push registration.
 */
package app.push

import logging.ErrorLogger
import com.velnevio.mydefaultpname.BelraRoApplication
import com.google.firebase.messaging.FirebaseMessaging

internal class PushRegistrar(private val context: BelraRoApplication) {
    private val firebaseMessaging = FirebaseMessaging.getInstance()
    private val providerName = "comcadmiumcdeventscribeAndroid"
    private val logger: ErrorLogger.Tagged = ErrorLogger.tag("Push:Firebase")
}
