package app.location

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.view.menu.o_2
import androidx.appcompat.view.menu.z_2
import androidx.core.view.ViewCompat
import androidx.core.view.d0_2
import androidx.core.view.u2_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import app.accessibility.ViewCommand
import app.model.TextHolder
import app.activityresult.IntentHolder
import app.activityresult.ResultCallback
import app.backpress.BackDispatcherOwner
import app.banners.ArgumentsFunction
import app.conference.BannerRepository
import app.bridge2.CallResult
import app.bridge2.ChannelHandler
import app.bridge2.ChannelHolder
import app.bridge2.RestorationState
import app.call.ChannelBinding
import app.call.MethodInvocation
import app.channel.CallHandler
import app.channel.DefaultMethodCodec
import app.channel.KeyEventCodec
import app.channel.MessageSender
import app.checkindialog.CheckInResultDialog
import app.clientstate.ClientStateStore
import app.embedding.PlatformDelegate
import org.greenrobot.eventbus.Subscribe
import app.factory.ObjectFactory
import io.reactivex.rxjava3.functions.Consumer
import app.functional.ValueMapper
import app.globalstate.GlobalStateStore
import app.graphics.InsetValues
import app.imagecache.LazyHolder
import app.localization.LocalizationHelper
import app.logging.Loggers
import app.menu.MenuDelegate
import app.menu.PanelState
import app.messaging.MessageBridge
import app.platformchannel.PlatformMethods
import app.printing.BadgePrintHelper
import app.profile.InstallDiagnostics
import app.reactive.CompletionCallback
import app.reactive.SingleCallback
import app.scanfeedback.ResultTimer
import app.sensitivecontent.ContentSensitivityController
import app.workdb.PresenterDatabase
import bookmark.BookmarkItem
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskBadging
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.twitter.sdk.android.tweetui.l_2
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.platform.e_2
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import unnamed.TextConcat

/**
 * Each instance plays a single role, picked by kind; target holds the object that role casts to. A
 * kind/target pair that don't match fails with ClassCastException on the first call, not at
 * construction.
 */
class ClickListener : BookmarkItem, CallHandler, d0_2, ViewCommand, ObjectFactory, ResultCallback, Consumer,
	ValueMapper, retrofit2.Callback, EventHandler, SingleCallback, z_2, InstallDiagnostics {

	val kind: Int

	var target: Any? = null

	constructor() :
		this(1, null) {
	}

	/**
	 * Arguments are in the opposite order to the private constructor; this overload only swaps
	 * them.
	 */
	constructor(target: Any?, kind: Int) :
		this(kind, target) {
	}

	/**
	 * Kind 11 keeps the app-wide private preferences file that loadPlayerUser reads.
	 */
	constructor(context: Context) :
		this(11, context
			.getApplicationContext()
			.getSharedPreferences("stream_credential_config_store", Context.MODE_PRIVATE)) {
	}

	/**
	 * The delegated constructor stores null first; target is then replaced by the tagged logger.
	 */
	constructor(userRepository: io.getstream.chat.android.client.persistance.repository.g_2) :
		this(22, null) {

		target = Loggers.taggedLogger(this, "Chat:FetchCurUserLDB")
	}

	constructor(globalState: GlobalStateStore) :
		this(24, globalState) {
	}

	constructor(state: ClientStateStore) :
		this(23, state) {
	}

	constructor(messenger: MessageBridge, kind: Int) :
		this(kind, null) {

		// Kind 10 answers the spellcheck channel; every other kind is registered on
		// platform_views_2.
		when (kind) {
			10 -> {
				val handler = ChannelHandler(this, 3)
				com.nostra13.universalimageloader.core.e_2(messenger, 19, "flutter/spellcheck", DefaultMethodCodec.INSTANCE)
					.I(handler)
			}
			else -> {
				val handler = ChannelHandler(this, 0)
				com.nostra13.universalimageloader.core.e_2(messenger, 19, "flutter/platform_views_2", DefaultMethodCodec.INSTANCE)
					.I(handler)
			}
		}
	}

	constructor(messenger: MessageSender) :
		this(4, ChannelBinding(messenger, 19, "flutter/keyevent", KeyEventCodec.INSTANCE)) {
	}

	private constructor(kind: Int, target: Any?) {
		this.kind = kind
		this.target = target
	}

	override fun logDiagnosticCompressed() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
	}

	/**
	 * Target must be the CheckInScannerActivity. A finishing activity gets no dialog, sound or
	 * timer.
	 */
	override fun accept(value: Any?) {

		val response = value as CheckInPostResponse

		val activity = this.target as CheckInScannerActivity
		
		if (activity.isFinishing) {
			return
		}

		// Only an exact empty string counts as no message; a null msg is treated as having one.
		val emptyMessage = response.msg == ""
		val hasMessage = !emptyMessage

		val info = BelraRoApplication.getConfigInfo()
		activity.configInfo = info

		val dialog = CheckInResultDialog(activity)
		dialog.activity = activity
		dialog.response = response
		dialog.configInfo = info
		activity.resultDialog = dialog

		val success = l_2.y(response.status.toString())


		//play scan alert bell
		var player = MediaPlayer.create(activity.getApplicationContext(), if (success) R.raw.good_bell else R.raw.broken_glass)
		// If MediaPlayer.create returns null, the exception from the first call is caught here, so
		// the check-in still shows its result without sound.
		try {
			if (player.isPlaying()) {
				player.stop()
				player.release()
				player = MediaPlayer.create(activity.getApplicationContext(), if (success) R.raw.good_bell else R.raw.broken_glass)
			}
			player.start()
		} catch (ex: Exception) {
			ex.printStackTrace()
		}

		// a response with a message shows the status dialog, otherwise the QR code was not recognized
		if (!emptyMessage && success) {
			activity.updateStatusDialog(success)
			activity.getStatusDialog().show()
		} else if (!emptyMessage && !success) {
			activity.updateStatusDialog(success)
			activity.getStatusDialog().show()
		} else {
			val string = activity.getString(R.string.unrecognized_login_qr_error)
			activity.showMessage(activity.getColor(R.color.deep_red), string)
		}
		// Config is fetched again so the timer uses the current checkInMessageTime.
		val latestInfo = BelraRoApplication.getConfigInfo()
		activity.configInfo = latestInfo
		val messageTime = latestInfo.checkInMessageTime
		ResultTimer(success, activity, hasMessage, messageTime).start()
	}

	override fun apply(value: Any?): Any? {

		// Kind 17 records the server id on the lead and marks it synced. Other kinds pass value as
		// a one-element array and always return true.
		when(this.kind) {
			17 -> {
				val response = value as LeadSubmittedResponse
				val entity = this.target as LeadEntity
				entity.setId(response.id.toString())
				entity.setSync(true)
				return entity
			}
			else -> {
				((this.target as io.reactivex.rxjava3.internal.operators.single.a_2).c as ArgumentsFunction)
					.apply(arrayOf(value))
				return true
			}
		}
	}

	override fun test(value: Any?) {

		val result = value as IntentHolder
		val holder = this.target as TextHolder

		// Only a kind of -1 (the value of Activity.RESULT_OK) shows the success message; any other
		// result is silent.
		if (result.kind == -1) {
			val context = holder.context
			io.getstream.chat.android.ui.utils.c_2.E(context, null,
				String.format(context.getString(R.string.access_key_sent_success_message), holder.strings.lookup(18)))
		}
	}

	fun loadPlayerUser(): androidx.media3.exoplayer.b_2? {

		val prefs = this.target as SharedPreferences

		val userId = prefs.getString("user_id", "") ?: ""

		val userToken = prefs.getString("user_token", "") ?: ""

		var userName = prefs.getString("user_name", "")
		if (userName == null) {
			userName = ""
		}

		val anonymous = prefs.getBoolean("is_anonymous", false)

		val credentials = androidx.media3.exoplayer.b_2(userId, userToken, userName, anonymous)

		// Returns null unless id, token and name are all non-empty; the anonymous flag does not
		// affect this.
		if (userId.length <= 0 || userToken.length <= 0 || userName.length <= 0) {
			return null
		}

		return credentials
	}

	override fun create(): Any {

		val repository = this.target as BannerRepository

		return com.bumptech.glide.load.engine.b_2(repository.lazyHolder as LazyHolder?,
			repository.loaderConfig as com.nostra13.universalimageloader.core.e_2?)
	}

	override fun reportInstallResult(code: Int, data: Any?) {


		var s = ""

		// Codes with no label, such as 9, log an empty message.
		when(code) {
			1 -> s = "RESULT_INSTALL_SUCCESS"
			2 -> s = "RESULT_ALREADY_INSTALLED"
			3 -> s = "RESULT_UNSUPPORTED_ART_VERSION"
			4 -> s = "RESULT_NOT_WRITABLE"
			5 -> s = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
			6 -> s = "RESULT_BASELINE_PROFILE_NOT_FOUND"
			7 -> s = "RESULT_IO_EXCEPTION"
			8 -> s = "RESULT_PARSE_EXCEPTION"
			10 -> s = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
			11 -> s = "RESULT_DELETE_SKIP_FILE_SUCCESS"
		}

		// Only codes 6, 7 and 8 log as errors, and only they pass data as the Throwable. The
		// receiver gets the code in every case.
		if (code == 6 || code == 7 || code == 8) {
			Log.e("ProfileInstaller", s, data as Throwable?)
		} else {
			Log.d("ProfileInstaller", s)
		}

		(target as ProfileInstallReceiver).setResultCode((code))
	}

	override fun closeDrawerIfOpen(view: View): Boolean {

		val drawerLayout = this.target as DrawerLayout

		return if(DrawerLayout.j(view) && drawerLayout.f(view) != 2) {
			drawerLayout.closeDrawer(view)
			true
		} else {
			false
		}
	}

	fun getStateNamesForCountry(name: String?): ArrayList<String> {

		val stateNames = ArrayList<String>()

		val countries = (target as PresenterDatabase).query(PresentationSearchCriteria())

		val it = countries.iterator()

		// Every case-insensitive match adds its states. A null name matches nothing.
		while (it.hasNext()) {
			val country = it.next() as Country
			if (country.countryName.equals(name, ignoreCase = true)) {

				val states = country.states

				var i = 0
				while (i < states.size) {
					stateNames.add(states[i].stateName)
					++i
				}
			}
		}
		// The "State" placeholder is always at index 0. Example: a match with states A and B gives
		// ["State", "A", "B"]; no match gives ["State"].
		stateNames.add(0, "State")

		return stateNames
	}

	override fun toggleBookmark() {
		val presenter = (target as PresenterDetailsActivity).presenter
		presenter.toggleBookmark(presenter.isBookmarked.not())
	}

	fun getLocalizedString(s1: String, s2: String?): String? {

		val helper = this.target as LocalizationHelper

		var context: Context = helper.context

		// The configuration is copied so the helper's own resources keep their locale.
		if (s2 != null) {
			val locale = LocalizationHelper.localeFromString(s2)
			val configuration = Configuration(helper.context.getResources().getConfiguration())
			configuration.setLocale(locale)
			context = helper.context.createConfigurationContext(configuration)
		}
		// Lookup always uses the app's package; 0 means no such string, returned as null.
		val identifier = context.resources.getIdentifier(s1, "string", helper.context.getPackageName())

		if (identifier != 0) {
			return context.getResources().getString(identifier)
		}
		return null
	}

	override fun isBookmarked(): Boolean {
		return (target as PresenterDetailsActivity).presenter.isBookmarked
	}

	override fun onFailure(call: retrofit2.Call, t: Throwable) {
		t.printStackTrace()
	}

	override fun onResponse(call: retrofit2.Call, response: Response) {

		// Only HTTP 200 with a body prints a badge; other responses and failures do nothing
		// visible.
		if (response.a.o == 200) {
			val body = response.b
			if (body != null) {
				BadgePrintHelper.printBadge(target as LoginScannerActivity, (body as KioskBadging).data)
			}
		}
	}

	override fun onCloseMenu(menu: o_2?, closeAll: Boolean) {

		val delegate = this.target as MenuDelegate
			
		// A null menu throws here.
		val rootMenu = menu!!.k()

		val panels = delegate.panels

		val count = panels?.size ?: 0

		var panel: PanelState? = null
		var index = 0
		// Finds the panel whose menu is the root of the closing menu; with no match nothing is
		// closed.
		while (true) {
			if (index < count) {
				val candidate = panels!![index]
				if (candidate != null && candidate.menu === rootMenu) {
					panel = candidate
					break
				}
				index++
			} else {
				break
			}
		}

		if (panel != null) {
			// Closing a submenu dispatches the closed event and closes the whole panel. Closing
			// the root honours closeAll.
			if (rootMenu !== menu) {
				delegate.dispatchPanelClosed(panel.featureId, panel, rootMenu)
				delegate.closePanel(panel, true)
			} else {
				delegate.closePanel(panel, closeAll)
			}
		}
	}

	override fun onError(e: Throwable) {
		(target as CompletionCallback).onError(e)
	}

	override fun onOpenSubMenu(menu: o_2): Boolean {
		val delegate = this.target as MenuDelegate
		// Only a root menu with an action bar notifies the window callback, and never after
		// destroy. The submenu is always reported as handled.
		if (menu === menu.k() && delegate.hasActionBar) {
			val callback: Window.Callback? = delegate.window.callback
			if (callback != null && !delegate.isDestroyed) {
				callback.onMenuOpened(108, menu)
			}
		}
		return true
	}

	override fun onSubscribe(disposable: Disposable) {
		(target as CompletionCallback).onSubscribe(disposable)
	}

	/**
	 * The emitted value is dropped; success maps to completion.
	 */
	override fun onSuccess(value: Any?) {
		(target as CompletionCallback).onComplete()
	}

	override fun isPastEvent(): Boolean {
		return false
	}

	override fun canToggle(): Boolean {
		return false
	}

	override fun onMethodCall(call: MethodInvocation, result: CallResult) {

		when(kind) {
			8 -> {
				val state = this.target as RestorationState

				val method = call.method as String
				val arguments = call.arguments
				when (method) {
					"get" -> {
						state.dataRequested = true
						// A "get" before data arrives, while waiting is enabled, parks the result
						// to be answered later.
						if (!state.dataProvided && state.waitForData) {
							state.pendingResult = result
						} else {
							result.success(RestorationState.packageData(state.data))
						}
					}
					"put" -> {
						state.data = (arguments as ByteArray?)
						result.success(null)
					}
					else -> result.notImplemented()
				}
			}
			5 -> {

				val holder = this.target as ChannelHolder

				// With no handler the call gets no reply. The same applies in the other kinds.
				if (holder.handler as io.flutter.plugin.mouse.a_2? == null) {
					return
				}

				val method = call.method as String

				try {
					// Methods other than activateSystemCursor get no reply.
					if (method.compareTo("activateSystemCursor", ignoreCase = false) == 0) {

						val cursorKind = (call.arguments as HashMap<*, *>?)!!["kind"] as String?
						try {
							(holder.handler as io.flutter.plugin.mouse.a_2?)!!.a(cursorKind)
						} catch (e: Exception) {
							result.error(null, "error", "Error when setting cursors: " + e.message)
							return
						}

						result.success(true)
					}
				} catch (e2: Exception) {
					result.error(null, "error", "Unhandled error: " + e2.message)
				}

			}
			6 -> {
				val methods = target as PlatformMethods
				if (methods.handler as ChannelHandler? == null) {
					return
				}
				val method = call.method as String
				val arguments = call.arguments
				try {
					when (method) {
						"Clipboard.setData" -> {
							val string = (arguments as JSONObject).getString("text")
							val plugin = (methods.handler as ChannelHandler).plugin as e_2
							val clipboard = plugin.a
								.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
							clipboard!!.setPrimaryClip(ClipData.newPlainText("text label?", string))
							result.success(null)
						}
						"Clipboard.getData" -> {
							val formatName = arguments as String?
							val format: PlatformChannel.ClipboardContentFormat? = if (formatName != null) {
								try {
									PlatformChannel.ClipboardContentFormat.fromValue(formatName)
								} catch (e3: NoSuchFieldException) {
									result.error(null, "error", "No such clipboard content format: $formatName")
									null
								}

							} else {
								null
							}
							val clipboardString = (methods.handler as ChannelHandler).getClipboardData(format)
							if (clipboardString != null) {
								val response = JSONObject()
								response.put("text", clipboardString)
								result.success(response)
							} else {
								result.success(null)
							}
						}
						"Clipboard.hasStrings" -> {
							var hasText = false
							val plugin = (methods.handler as ChannelHandler).plugin as e_2
							val clipboard = plugin.a
								.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
							if (clipboard.hasPrimaryClip()) {
								val description = clipboard.primaryClipDescription
								if (description != null) {
									hasText = description.hasMimeType("text/*")
								}
							}
							val response = JSONObject()
							response.put("value", hasText)
							result.success(response)
						}
						"SystemSound.play" -> try {
							val soundType = PlatformChannel.SoundType.fromValue(arguments as String?)
							val plugin = (methods.handler as ChannelHandler).plugin as e_2
							if (soundType == PlatformChannel.SoundType.CLICK) {
								plugin.a.window.decorView.playSoundEffect(0)
							}
							result.success(null)
						} catch (e3: NoSuchFieldException) {
							result.error(null, "error", e3.message)
						}
						"HapticFeedback.vibrate" -> try {
							val hapticFeedbackType = PlatformChannel.HapticFeedbackType.fromValue(arguments as String?)
							(methods.handler as ChannelHandler).vibrate(hapticFeedbackType)
							result.success(null)
						} catch (e3: NoSuchFieldException) {
							result.error(null, "error", e3.message)
						}
						"SystemChrome.setPreferredOrientations" -> try {
							val orientationsArgument = arguments as JSONArray
							// requested orientations collected as bit flags
							var flags = 0
							var firstRequestedOrientation = 0
							// firstRequestedOrientation holds the flags after the first entry. It
							// is used when several orientations are allowed.
							for (index in 0 until orientationsArgument.length()) {
								val ordinal = PlatformChannel.DeviceOrientation.fromValue(orientationsArgument.getString(index))
									.ordinal
								when (ordinal) {
									0 -> flags = flags or 1
									1 -> flags = flags or 4
									2 -> flags = flags or 2
									3 -> flags = flags or 8
								}
								if (firstRequestedOrientation == 0) {
									firstRequestedOrientation = flags
								}
							}
							var requestedOrientation = -1
							if (flags != 0) {
								// Example: ordinals [2, 0] give flags 2 then 3, first 2, so the
								// result is 0. An empty list keeps -1.
								requestedOrientation = when (flags) {
									2 -> 0
									3, 6, 7, 9, 12, 13, 14 -> when (firstRequestedOrientation) {
										2 -> 0
										4 -> 9
										8 -> 8
										else -> 1
									}
									4 -> 9
									5 -> 12
									8 -> 8
									10 -> 11
									11 -> 2
									15 -> 13
									else -> 1
								}
							}
							val plugin = (methods.handler as ChannelHandler).plugin as e_2
							plugin.a.setRequestedOrientation(requestedOrientation)
							result.success(null)
						} catch (ex: JSONException) {
							result.error(null, "error", ex.message)
						} catch (ex: NoSuchFieldException) {
							result.error(null, "error", ex.message)
						}
						"SystemChrome.setApplicationSwitcherDescription" -> try {
							val description = arguments as JSONObject
							var color = description.getInt("primaryColor")
							// A colour of 0 is passed unchanged. Otherwise the alpha byte is
							// forced to 0xFF: 0x336699 becomes 0xFF336699.
							if (color != 0) {
								// Ensure opaque.
								color = color or -0x1000000
							}
							val label = description.getString("label")
							val activity = ((methods.handler as ChannelHandler).plugin as e_2).a
							// Below API 28 the older constructor is used, with no icon.
							if (Build.VERSION.SDK_INT < 28) {
								activity.setTaskDescription(ActivityManager.TaskDescription(label,  /*icon=*/null, color))
							} else {
								activity.setTaskDescription(io.flutter.plugin.platform.b_2.a(color, label))
							}
							result.success(null)
						} catch (ex: JSONException) {
							result.error(null, "error", ex.message)
						}
						"SystemChrome.setEnabledSystemUIOverlays" -> try {
							val overlays = PlatformMethods.decodeSystemUiOverlays(methods, arguments as JSONArray)
							(methods.handler as ChannelHandler).setSystemUiOverlays(overlays)
							result.success(null)
						} catch (ex: JSONException) {
							result.error(null, "error", ex.message)
						} catch (ex: NoSuchFieldException) {
							result.error(null, "error", ex.message)
						}
						"SystemChrome.setEnabledSystemUIMode" -> try {
							val ordinal = PlatformChannel.SystemUiMode.fromValue(arguments as String?).ordinal
							// Ordinal 3 and any unknown ordinal both give EDGE_TO_EDGE.
							val mode = when (ordinal) {
								0 -> PlatformChannel.SystemUiMode.LEAN_BACK
								1 -> PlatformChannel.SystemUiMode.IMMERSIVE
								2 -> PlatformChannel.SystemUiMode.IMMERSIVE_STICKY
								3 -> PlatformChannel.SystemUiMode.EDGE_TO_EDGE
								else -> PlatformChannel.SystemUiMode.EDGE_TO_EDGE
							}
							(methods.handler as ChannelHandler).setSystemUiMode(mode)
							result.success(null)
						} catch (ex: JSONException) {
							result.error(null, "error", ex.message)
						} catch (ex: NoSuchFieldException) {
							result.error(null, "error", ex.message)
						}
						"SystemChrome.setSystemUIChangeListener" -> {
							val plugin = (methods.handler as ChannelHandler).plugin as e_2
							val decorView = plugin.a.window.decorView
							decorView.setOnSystemUiVisibilityChangeListener(
								io.flutter.plugin.platform.c_2(
									plugin,
									decorView
								)
							)
							result.success(null)
						}
						"SystemChrome.restoreSystemUIOverlays" -> {
							((methods.handler as ChannelHandler).plugin as e_2).b()
							result.success(null)
						}
						"SystemChrome.setSystemUIOverlayStyle" -> try {
							val systemChromeStyle = PlatformMethods.decodeSystemChromeStyle(methods, arguments as JSONObject)
							((methods.handler as ChannelHandler).plugin as e_2).a(systemChromeStyle)
							result.success(null)
						} catch (ex: JSONException) {
							result.error(null, "error", ex.message)
						} catch (ex: NoSuchFieldException) {
							result.error(null, "error", ex.message)
						}
						"SystemNavigator.pop" -> {
							val plugin = (methods.handler as ChannelHandler).plugin as e_2
							// The delegate handles the pop first. Otherwise the back dispatcher is
							// used if the activity has one; if not, the activity finishes.
							if (!(plugin.c as PlatformDelegate).popSystemNavigator()) {
								val activity = plugin.a
								if (activity is BackDispatcherOwner) {
									activity.getBackDispatcher().getHandler().onBackPressed()
								} else {
									activity.finish()
								}
							}
							result.success(null)
						}
						"SystemNavigator.setFrameworkHandlesBack" -> {
							val frameworkHandlesBack = arguments as Boolean
							val plugin = (methods.handler as ChannelHandler).plugin as e_2
							(plugin.c as PlatformDelegate).setFrameworkHandlesBack(frameworkHandlesBack)
							result.success(null)
						}
						"Share.invoke" -> {
							val text = arguments as String?
							val plugin = (methods.handler as ChannelHandler).plugin as e_2
							val intent = Intent()
							intent.setAction("android.intent.action.SEND")
							intent.setType("text/plain")
							intent.putExtra("android.intent.extra.TEXT", text)
							// The chooser has no title.
							plugin.a.startActivity(Intent.createChooser(intent, null))
							result.success(null)
						}
						else -> result.notImplemented()
					}
				} catch (e4: JSONException) {
					result.error(null, "error", "JSON error: " + e4.message)
				}
			}
			else -> {

				val holder = target as ChannelHolder

				if (holder.handler as ContentSensitivityController? == null) {
					return
				}

				val method = call.method as String

				when (method) {
					"SensitiveContent.getContentSensitivity" -> try {
						val currentSensitivity = (holder.handler as ContentSensitivityController).getContentSensitivity()
						// Any value above 2 is reported as 3.
						val content: Int = when (currentSensitivity) {
							0 -> 0
							1 -> 1
							2 -> 2
							else -> 3
						}
						result.success(content)
					} catch (ex: IllegalStateException) {
						result.error(null, "error", ex.message)
					} catch (ex: IllegalArgumentException) {
						result.error(null, "error", ex.message)
					}

					"SensitiveContent.isSupported" -> {
						// Supported only from API 35.
						result.success(if (Build.VERSION.SDK_INT >= 35) true else false)
					}
					"SensitiveContent.setContentSensitivity" -> {
						val contentSensitivityIndex = call.arguments as Int

						try {
							val controller = holder.handler as ContentSensitivityController
							// Indices outside 0..2 become an IllegalArgumentException, reported
							// through result.error.
							val contentSensitivity = when (contentSensitivityIndex) {
								0 -> 0
								1 -> 1
								2 -> 2
								else -> throw IllegalArgumentException(
									TextConcat.surround(contentSensitivityIndex, "contentSensitivityIndex ",
										" not known to the SensitiveContentChannel.")
								)
							}

							controller.setContentSensitivity(contentSensitivity)
						} catch (ex: IllegalStateException) {
							result.error(null, "error", ex.message)
						} catch (ex: IllegalArgumentException) {
							result.error(null, "error", ex.message)
						}
					}
					else -> result.notImplemented()
				}
			}
		}
	}

	override fun w(view: View, insets: u2_2): u2_2 {
		val layout = target as ScrimInsetsFrameLayout

		// The rect is created once and reused for later insets.
		if (layout.e == null) {
			layout.e = Rect()
		}
		val insetsRect = layout.e
		val left = insets.b()
		val impl = insets.a
		insetsRect.set(left, insets.d(), insets.c(), insets.a())
		layout.a(insets)
		// Drawing is skipped when the insets are empty or c is null.
		layout.setWillNotDraw(impl.k().equals(InsetValues.NONE) || layout.c == null)
		ViewCompat.postInvalidateOnAnimation(layout)
		return impl.c()
	}
}
