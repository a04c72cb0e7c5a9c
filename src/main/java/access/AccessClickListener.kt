package access

import android.view.View
import app.support.AccessChecker
import com.twitter.sdk.android.tweetui.StringUtils

/**
 * A home-screen widget's click behind its access level: the [action] runs when the widget needs
 * no level or the account's [accountLevel] reaches [requiredLevel] (Basic < Standard < Premium);
 * otherwise the widget's [errorMessage] is shown.
 */
class AccessClickListener(
    @JvmField val accountLevel: String?,
    @JvmField val requiredLevel: String?,
    @JvmField val errorMessage: String?,
    @JvmField val action: Runnable,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (StringUtils.isEmpty(requiredLevel) || AccessChecker.hasAccessLevel(accountLevel, requiredLevel)) {
            action.run()
        } else {
            AccessChecker.showAlert(view.context, "", errorMessage ?: "")
        }
    }
}
