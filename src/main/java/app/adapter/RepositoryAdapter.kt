/*
 * Serves as a multipurpose helper whose behaviour depends on what it was built with: `type`
 * records which constructor ran, and `target` holds the object that each method casts before use.
 * With a `NewsTraverseActivity` target it acts as an image-loading listener that swaps the news
 * image and progress bar, retries out-of-memory failures and attaches a zoom handler. With a
 * `BoostRoleChecker` target it maps app users, presenters and posters into contact cards, blanking
 * contact details the current role may not see. With a `LeadEntity` target it is an Rx function
 * that stamps the lead with the id from a submit response. A method called on an instance built
 * with a different target fails its cast with a `ClassCastException`.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.work.impl.WorkDatabase
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.news.NewsTraverseActivity
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.nostra13.universalimageloader.core.assist.FailReason
import app.badges.BadgeInfo as ContactCard
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import io.reactivex.rxjava3.functions.Function
import app.async.PosterBookmarkItem as PosterItem
import app.datarepo.DatabaseRepository as DataRepository
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import uk.co.senab.photoview.PhotoViewAttacher as ZoomAttacher

class RepositoryAdapter :
    ImageLoadingListener,
    Function<Any, Any> {
    /**
     * Set by every constructor: 9 for the work-database constructor, 11 for the repository
     * constructor, and otherwise whatever the caller passes.
     */
    @JvmField
    val type: Int

    /**
     * Every method reads this through a cast. The `(type)` and `(type, flag)` constructors leave
     * it null, so it must be assigned before any method runs.
     */
    @JvmField
    var target: Any? = null

    /**
     * The flag is accepted but not stored; only `type` is kept.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(type: Int) {
        this.type = type
    }

    constructor(workDatabase: WorkDatabase) {
        type = 9
        target = workDatabase
    }

    // Kind 9: the work database it was made with.
    val database: WorkDatabase
        get() = target as WorkDatabase

    constructor(repository: DataRepository) {
        type = 11
        target = repository
    }

    // Kind 11: the app users repository it was made with.
    val value: Any?
        get() = target

    /**
     * The target's `newsImage` and `progressBar` must both be non-null here, or the `!!` throws.
     */
    override fun onLoadingStarted(imageUri: String?, view: View?) {
        (target as NewsTraverseActivity).newsImage!!.visibility = View.INVISIBLE
        (target as NewsTraverseActivity).progressBar!!.visibility = View.VISIBLE
    }

    /**
     * Only out-of-memory failures are retried. The retry loads the same URI into the same view,
     * using the activity's `thumbOptions` and `progressListener`. If `thumbOptions` is null, null
     * display options are passed.
     */
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason) {
        val failType = failReason.type
        if (failType == null || failType != FailReason.FailType.OUT_OF_MEMORY) return
        val newsTraverseActivity = (target as NewsTraverseActivity)
        val imageView = view as ImageView
        val listener = newsTraverseActivity.progressListener
        val options = newsTraverseActivity.thumbOptions
        ImageLoader.getInstance().displayImage(imageUri, imageView, options?.build(), listener)
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        // The tag keeps a zoom attacher on the view so it can be found later. The view must be a
        // non-null `ImageView`.
        view!!.tag = ZoomAttacher(view as ImageView)
        (target as NewsTraverseActivity).newsImage!!.visibility = View.VISIBLE
        (target as NewsTraverseActivity).progressBar!!.visibility = View.GONE
        (target as NewsTraverseActivity).newsImage!!.invalidate()
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        // Nothing to do when loading is cancelled.
    }

    /**
     * The hide flags skip copying, so those fields keep whatever default `ContactCard` gives them.
     * The role check that follows can still overwrite them with "".
     */
    fun fromAppUser(
        appUser: AppUser,
        restrictByRole: Boolean,
        hideEmail: Boolean,
        hideCellPhone: Boolean
    ): ContactCard {
        val userData: ContactCard = ContactCard()
        userData.firstName = appUser.getFirstName()
        userData.lastName = appUser.getLastName()
        if (!hideEmail) {
            userData.email = appUser.getEmail()
        }
        userData.website = appUser.getWebsite()
        userData.biography = appUser.getBio()
        userData.twitter = appUser.getTwitter()
        userData.facebook = appUser.getFacebook()
        userData.linkedIn = appUser.getLinkedIn()
        userData.blog = appUser.getBlog()
        if (!hideCellPhone) {
            userData.cellPhone = appUser.getCellPhone()
        }
        userData.workPhone = appUser.getOfficePhone()
        userData.organization = appUser.getOrganization()
        userData.position = appUser.getPosition()
        userData.accountId = appUser.getAccountID()
        userData.username = appUser.getUsername()
        userData.city = appUser.getCity()
        userData.state = appUser.getState()

        // When `restrictByRole` is false, `target` is never read, so it need not be a
        // `BoostRoleChecker`. Otherwise, email and both phones are blanked unless the role is "6"
        // or is in the app-user phone roles. For example, role "3" with phone roles ["2","5"] is
        // blanked.
        if (restrictByRole) {
            val role: String = (target as BoostRoleChecker).role
            if ("6" != role && !((target as BoostRoleChecker).settings.getBoostAppUserPhoneRoles().contains(role))) {
                userData.email = ""
                userData.cellPhone = ""
                userData.workPhone = ""
            }
        }
        return userData
    }

    // The names the detail screens call these mappings by.
    fun contactForSpeaker(speaker: PosterItem): ContactCard = fromPosterData(speaker)
    fun contactForPresenter(presenterData: PosterPresenterData): ContactCard = fromPresenterData(presenterData)
    fun forPresenter(presenterData: PosterPresenterData): ContactCard = fromPresenterData(presenterData)

    /**
     * The role check here is unconditional, so `target` must always be a `BoostRoleChecker`. Only
     * the phones are blanked, never email, and they are checked against the presenter phone roles.
     * `workPhone` is never copied, so the check can only leave it at its default or set it to "".
     */
    fun fromPresenterData(presenterData: PosterPresenterData): ContactCard {
        val userData: ContactCard = ContactCard()
        userData.firstName = presenterData.getFn()
        userData.lastName = presenterData.getLn()
        userData.biography = presenterData.getBio()
        userData.cellPhone = presenterData.getCellPhone()
        userData.organization = presenterData.getOrg()
        userData.position = presenterData.getPos()
        userData.username = presenterData.getUsername()
        userData.harvesterId = presenterData.getHarvesterId()
        userData.facebook = presenterData.getFb()
        userData.email = presenterData.getEmail()
        userData.linkedIn = presenterData.getLin()
        userData.twitter = presenterData.getTwitter()
        userData.website = presenterData.getWeb()
        userData.website2 = presenterData.getWeb2()

        val role: String = (target as BoostRoleChecker).role
        if ("6" != role && !((target as BoostRoleChecker).settings.getBoostPresenterPhoneRoles().contains(role))) {
            userData.cellPhone = ""
            userData.workPhone = ""
        }

        return userData
    }

    /**
     * This mirrors `fromPresenterData`, reading every field from `posterData.poster` and applying
     * the same presenter phone-role check.
     */
    fun fromPosterData(posterData: PosterItem): ContactCard {
        val userData: ContactCard = ContactCard()
        userData.firstName = posterData.poster.getPosterPresenterFirstName()
        userData.lastName = posterData.poster.getPosterPresenterLastname()
        userData.biography = posterData.poster.getPresenterBiography()
        userData.cellPhone = posterData.poster.getCellPhone()
        userData.organization = posterData.poster.getPresenterOrganization()
        userData.position = posterData.poster.getPresenterPosition()
        userData.username = posterData.poster.getUsername()
        userData.harvesterId = posterData.poster.getPosterHarvesterPID()
        userData.facebook = posterData.poster.getFB()
        userData.email = posterData.poster.getEmail()
        userData.linkedIn = posterData.poster.getLin()
        userData.twitter = posterData.poster.getTwitter()
        userData.website = posterData.poster.getWeb()
        userData.website2 = posterData.poster.getWeb2()

        val role: String = (target as BoostRoleChecker).role
        if ("6" != role && !((target as BoostRoleChecker).settings.getBoostPresenterPhoneRoles().contains(role))) {
            userData.cellPhone = ""
            userData.workPhone = ""
        }

        return userData
    }

    /**
     * `target` must be the `LeadEntity` and the input a `LeadSubmittedResponse`. The lead is
     * changed in place and returned, so an Rx map using this emits the updated lead instead of the
     * response.
     */
    override fun apply(leadSubmittedResponse: Any): Any {
        val response: LeadSubmittedResponse = leadSubmittedResponse as LeadSubmittedResponse
        val lead: LeadEntity = target as LeadEntity
        lead.setId(response.transactionLeadId.toString())
        return lead
    }
}
