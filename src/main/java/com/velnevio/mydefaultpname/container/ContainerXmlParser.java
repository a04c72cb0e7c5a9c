/*
 * Turns a container XML document into database rows as a SAX handler. startDocument fetches the
 * DAOs and empty lists; startElement starts a fresh ContainerInfo, AppInfo or BannerData and
 * raises the flag saying which one is being filled; endElement writes each child tag's decoded
 * text into the object whose flag is up and collects finished app infos and banners. When the root
 * container element closes, everything is written through ContainerBatchTask in three steps. The
 * lists and DAOs stay null until startDocument runs, so elements handled before it would fail.
 */
package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.j256.ormlite.dao.Dao;

import app.database.EntityDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import xml.BaseXmlHandler;

import app.support.AccessChecker;


/**
 * The task associated with the container xml which interprets the xml data
 * and stores for further processing.
 *
 */
public final class ContainerXmlParser extends BaseXmlHandler {

	//booleans used to internally signal what element is being processed
	public boolean inAppInfo       = false;
	/**
	 * Checked before inAppInfo in endElement, so while this is set a child tag is always routed to
	 * the container info.
	 */
	public boolean inContainerInfo = false;
	/**
	 * Only consulted while inAppInfo is also set; a banner tag outside an app info fills nothing.
	 */
	public boolean inBanner        = false;

	//collections to store interpreted data for further processing
	public  ArrayList appInfos = null;
	/**
	 * The ArrayList containing all the container banners to be stored when this parser finished
	 */
	public  ArrayList banners = null;
	/**
	 * Stamped by ContainerBatchTask onto the container info and onto every parsed AppInfo before
	 * they are stored.
	 */
	public final String containerEventId;

	/**
	 * The ContainerInfo holding all the data from the container
	 */
	public ContainerInfo containerInfo = new ContainerInfo();
	/**
	 * The app info being filled; a banner opened inside it copies its client and event ids at that
	 * moment, so those tags must close before the banner starts.
	 */
	public AppInfo appInfo = null;
	/**
	 * The BannerData holding all the data from the container banner
	 */
	public BannerData banner = null;

	//DAO references for batch operations later on
	public Dao containerDao = null;
	/**
	 * The DAO used to affect the AppInfo table
	 */
	public Dao appInfoDao = null;
	/**
	 * Its DAO is emptied and then given the parsed banners when the container element closes.
	 */
	public EntityDatabaseHelper daoHelper = null;

	/**
	 * Creates a new ContainerXmlParser object for the given container event
	 *
	 * @param application the application
	 * @param eventId the container event id assigned to the parsed data
	 */
	public ContainerXmlParser(BelraRoApplication application, String eventId) {
		super(application);
		this.containerEventId = eventId;
	}

	/**
	 * Called for every closing tag, including the structural ones that end an object or the whole
	 * document.
	 */
	@Override
	public final void endElement(final String uri,
			final String localName,
			final String qName) throws SAXException {
		try {
			// The accumulated text is taken and the buffer emptied before any branch, so one tag's
			// text never runs into the next.
			String rawValue = text.toString();
			text.setLength(0);

			// The root closes last, so every app info and banner is collected by now. Container
			// info is stored first, then app infos (task type 1 reaches the default branch of
			// ContainerBatchTask), then the banner table is cleared and refilled.
			if (localName.equals("container")) {
				containerDao.callBatchTasks(new ContainerBatchTask(this, 0));
				appInfoDao.callBatchTasks(new ContainerBatchTask(this, 1));
				// replace the stored banners with the parsed ones
				daoHelper.dao.deleteBuilder().delete();
				try {
					daoHelper.dao.callBatchTasks(new ContainerBatchTask(this, 2));
				}
				catch (Exception e) {
					// Wrapped so the outer catch handles it; any failure at this point is printed
					// and passed on as a SAXException, so fetchAndParse reports the parse failed.
					throw new SQLException(e);
				}
			}
			else if (localName.equals("containerInfo")) {
				// Clearing the flag lets later child tags fall through to the app info branch.
				inContainerInfo = false;
			}
			else if (localName.equals("appInfo")) {
				inAppInfo = false;
				// A later appInfo start replaces the field, so each closed app info is added to
				// the list exactly once.
				appInfos.add(appInfo);
			}
			else if (localName.equals("banner")) {
				inBanner = false;
				// Banners are only collected on their end tag, so one that never closes is not
				// stored.
				banners.add(banner);
			}
			else {
				// Every remaining tag is a field; its text is Base64-decoded once here and the
				// named setters below receive the decoded value.
				String value = AccessChecker.decodeBase64(rawValue);

				if (inContainerInfo) {
					if (localName.equals("title")) {
						containerInfo.setTitle(value);
					}
					else if (localName.equals("filters")) {
						containerInfo.setFilters(value);
					}
					else if (localName.equals("appID")) {
						containerInfo.setAppID(value);
					}
					else if (localName.equals("appVersion")) {
						containerInfo.setAppVersion(value);
					}
					else if (localName.equals("portBanner")) {
						containerInfo.setPortBanner(value);
					}
					else if (localName.equals("landBanner")) {
						containerInfo.setLandBanner(value);
					}
					else if (localName.equals("isContainerOverridden")) {
						containerInfo.setIsContainerOverridden(value);
					}
					else if (localName.equals("containers")) {
						containerInfo.setContainers(value);
					}
					else if (localName.equals("json")) {
						containerInfo.setJson(value);
					}
					else if (localName.equals("jsonTesting")) {
						containerInfo.setJsonTesting(value);
					}
					else if (localName.equals("refreshTime")) {
						containerInfo.setRefreshTime(value);
					}
					else {
						// Tags without a named setter go to setFieldByName with the undecoded text
						// rather than value.
						setFieldByName(containerInfo, localName, rawValue);
					}
				}
				else if (inAppInfo) {
					// A banner sits inside an app info, so its fields are matched first and the
					// app info tags below are skipped while it is open.
					if (inBanner) {
						if (localName.equals("bType")) {
							banner.setBType(value);
						}
						else if (localName.equals("portURL")) {
							banner.setPortURL(value);
						}
						else if (localName.equals("landURL")) {
							banner.setLandURL(value);
						}
						else {
							setFieldByName(banner, localName, rawValue);
						}
					}
					else {
						// Most setters follow the tag name; loginTurbo, forgotPassword, eventSkip,
						// loginFile and altLoginURL map to setters with different names.
						if (localName.equals("eventID")) {
							appInfo.setEventID(value);
						}
						else if (localName.equals("clientID")) {
							appInfo.setClientID(value);
						}
						else if (localName.equals("eventName")) {
							appInfo.setEventName(value);
						}
						else if (localName.equals("eventCity")) {
							appInfo.setEventCity(value);
						}
						else if (localName.equals("eventState")) {
							appInfo.setEventState(value);
						}
						else if (localName.equals("eventWebsite")) {
							appInfo.setEventWebsite(value);
						}
						else if (localName.equals("eventDate")) {
							appInfo.setEventDate(value);
						}
						else if (localName.equals("eventStartDate")) {
							appInfo.setEventStartDate(value);
						}
						else if (localName.equals("eventEndDate")) {
							appInfo.setEventEndDate(value);
						}
						else if (localName.equals("startUnixTimeStamp")) {
							appInfo.setStartUnixTimeStamp(value);
						}
						else if (localName.equals("endUnixTimeStamp")) {
							appInfo.setEndUnixTimeStamp(value);
						}
						else if (localName.equals("eventAlbumCover")) {
							appInfo.setEventAlbumCover(value);
						}
						else if (localName.equals("eventDescription")) {
							appInfo.setEventDescription(value);
						}
						else if (localName.equals("eventLoginStyle")) {
							appInfo.setEventLoginStyle(value);
						}
						else if (localName.equals("eventAudience")) {
							appInfo.setEventAudience(value);
						}
						else if (localName.equals("eventTopic")) {
							appInfo.setEventTopic(value);
						}
						else if (localName.equals("portBanner")) {
							appInfo.setPortBanner(value);
						}
						else if (localName.equals("landBanner")) {
							appInfo.setLandBanner(value);
						}
						else if (localName.equals("portSplash")) {
							appInfo.setPortSplash(value);
						}
						else if (localName.equals("landSplash")) {
							appInfo.setLandSplash(value);
						}
						else if (localName.equals("portMenu")) {
							appInfo.setPortMenu(value);
						}
						else if (localName.equals("landMenu")) {
							appInfo.setLandMenu(value);
						}
						else if (localName.equals("portSponsorSplash")) {
							appInfo.setPortSponsorSplash(value);
						}
						else if (localName.equals("landSponsorSplash")) {
							appInfo.setLandSponsorSplash(value);
						}
						else if (localName.equals("timers")) {
							appInfo.setTimers(value);
						}
						else if (localName.equals("loginLabels")) {
							appInfo.setLoginLabels(value);
						}
						else if (localName.equals("eventCode")) {
							appInfo.setEventCode(value);
						}
						else if (localName.equals("order")) {
							appInfo.setOrder(value);
						}
						else if (localName.equals("eventCreateAccStyle")) {
							appInfo.setEventCreateAccStyle(value);
						}
						else if (localName.equals("loginPWcase")) {
							appInfo.setLoginPWcase(value);
						}
						else if (localName.equals("loginPWhide")) {
							appInfo.setLoginPWhide(value);
						}
						else if (localName.equals("eventBucket")) {
							appInfo.setEventBucket(value);
						}
						else if (localName.equals("loginBtnColor")) {
							appInfo.setLoginBtnColor(value);
						}
						else if (localName.equals("navBgColor")) {
							appInfo.setNavBgColor(value);
						}
						else if (localName.equals("navFgColor")) {
							appInfo.setNavFgColor(value);
						}
						else if (localName.equals("loginQr")) {
							appInfo.setLoginQr(value);
						}
						else if (localName.equals("bannerJson")) {
							appInfo.setBannerJson(value);
						}
						else if (localName.equals("loginTurbo")) {
							appInfo.setTurboLogin(value);
						}
						else if (localName.equals("forgotPassword")) {
							appInfo.setShowForgotPassword(value);
						}
						else if (localName.equals("eventSkip")) {
							appInfo.setSkipEvent(value);
						}
						else if (localName.equals("loginFile")) {
							appInfo.setLoginUrl(value);
						}
						else if (localName.equals("serverUrl")) {
							appInfo.setServerUrl(value);
						}
						else if (localName.equals("forgotPasswordUrl")) {
							appInfo.setForgotPasswordUrl(value);
						}
						else if (localName.equals("openingImageTint")) {
							appInfo.setOpeningImageTint(value);
						}
						else if (localName.equals("wifiPassword")) {
							appInfo.setWifiPassword(value);
						}
						else if (localName.equals("createAccountUrl")) {
							appInfo.setCreateAccountUrl(value);
						}
						else if (localName.equals("eventFilterCode")) {
							appInfo.setEventFilterCode(value);
						}
						else if (localName.equals("altLoginURL")) {
							appInfo.setAltLogInUrl(value);
						}
						else if (localName.equals("createAccountPW")) {
							appInfo.setCreateAccountPW(value);
						}
						else {
							// Same raw-text fallback as for container and banner fields.
							setFieldByName(appInfo, localName, rawValue);
						}
					}
				}
			}
		}
		// A failed store is passed on; a field that does not parse is only skipped.
		catch (Exception e) {e.printStackTrace(); if (e instanceof SQLException) throw new SAXException(e);}
	}

	@Override
	public final void startDocument() {
		// The base class runs first; the DAOs and lists set up after it are what endElement writes
		// into.
		super.startDocument();

		//get the dao instance for quick access when processing and storing data
		containerDao = databaseManager.daoFor(ContainerInfo.class);
		appInfoDao = databaseManager.daoFor(AppInfo.class);

		appInfos = new ArrayList<AppInfo>();
		banners = new ArrayList<BannerData>();
		daoHelper = new EntityDatabaseHelper(application, 20);
	}

	@Override
	public final void startElement(final String uri,
			final String localName,
			final String qName,
			Attributes attributes) {
		// The root needs no setup; its closing tag is what triggers the store.
		if (localName.equals("container")) {
			// nothing to set up for the root element
		}
		else if (localName.equals("containerInfo")) {
			inContainerInfo = true;
			// A new object per element, so a second containerInfo replaces the first instead of
			// merging; only the last one is stored.
			containerInfo = new ContainerInfo();
		}
		else if (localName.equals("appInfo")) {
			inAppInfo = true;
			appInfo = new AppInfo();
		}
		else if (localName.equals("banner")) {
			inBanner = true;
			banner = new BannerData();
			// Copies the ids as they stand now; eventID or clientID tags that close after the
			// banner opens are not reflected in it.
			banner.setAppClientID(appInfo.getClientID());
			banner.setAppEventID(appInfo.getEventID());
		}
	}
}
