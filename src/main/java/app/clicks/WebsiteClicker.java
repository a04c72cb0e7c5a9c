package app.clicks;

import android.app.Activity;
import android.view.View;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.hmpevents.R;

import app.navigation.ActivityLauncher;
import app.util4.ColorUtils;

/**
 * The website button of ItemHolder: opens the first website source the holder has, in the order
 * ItemHolder.isDisabled checks them: the presenter's social website, the booth's company website,
 * the menu button's web link (WebsiteLinkClickListener's rules), then the poster presenter's web
 * address (web, else web2). Without an address a toast says no website is available.
 */
public final class WebsiteClicker {
	public final Activity activity;

	public WebsiteClicker(Activity activity) {
		this.activity = activity;
	}

	public void click(ItemHolder holder) {
		if (holder.presenter != null) {
			open(holder.presenter.getSocialWebsite());
		} else if (holder.booth != null) {
			open(holder.booth.getCompanyWebsite());
		} else if (holder.menuButton != null) {
			View content = activity.findViewById(android.R.id.content);
			new WebsiteLinkClickListener(holder).onClick(content);
		} else if (holder.posterPresenterData != null) {
			String web = holder.posterPresenterData.getWeb();
			open(StringUtils.isNotEmpty(web) ? web : holder.posterPresenterData.getWeb2());
		} else {
			open(null);
		}
	}

	private void open(String url) {
		if (StringUtils.isNotEmpty(url)) {
			ActivityLauncher.openUrl(activity, url);
		} else {
			ColorUtils.showToast(activity, activity.getString(R.string.no_website_available));
		}
	}
}
