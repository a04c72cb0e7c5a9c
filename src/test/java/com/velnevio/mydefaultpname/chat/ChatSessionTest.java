/*
 * Checks that an event token followed by the chat session load connects the chat client as the
 * signed-in account, and that the chat list keeps only this event's chat. The application object
 * is built by hand, its shared HTTP client is routed to a local backend, and the account, config
 * and app info are filled in before the conference is read. The test then creates two channels,
 * posts one message in each, and polls the list's view model until it has loaded channels.
 */
package com.velnevio.mydefaultpname.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chat2.ChatAppointmentSync;
import app.chat2.ChatViewModel;
import backend.BackendRedirect;
import backend.BackendServer;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.repository.EventTokenSource;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.models.Message;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat session of event 5101: the event token and then the chat token from the backend
 * stand-in, as the chat screens load them (ChatAppointmentSync.loadChatSession), connect the user
 * under the event's chat id; the chat list (ChatListActivity's ChatViewModel) then shows the
 * user's one-to-one chat of this event and leaves out a lobby chat with another event's user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatSessionTest {

    @Test
    public void chatTokenConnectsTheUserAndTheListShowsThisEventsChats() throws Exception {
        BelraRoApplication app = new BelraRoApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        BelraRoApplication.instance = app;
        // Set before the server starts so that the token and chat session calls below go through
        // the interceptor.
        BelraRoApplication.sharedHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();
        BackendServer.startAndPoint(0);
        AccountDetails account = new AccountDetails();
        account.setAppEventID("5101");
        account.setAppClientID("310");
        account.setAccountID("880101");
        account.setAccountShareFirstName("Jane");
        BelraRoApplication.accountDetails = account;
        BelraRoApplication.configInfo = new ConfigInfo();
        BelraRoApplication.appInfo = new AppInfo();
        Conference conference = BelraRoApplication.getConference();

        // The event token is stored in the application before loadChatSession runs.
        BelraRoApplication.eventToken = EventTokenSource.fetchEventToken("5101", "880101").blockingGet().getAccessToken();
        ChatAppointmentSync.INSTANCE.loadChatSession(conference).blockingGet();
        ChatClient chat = ChatAppointmentSync.INSTANCE.getChatClient();
        // The expected id joins event 5101, client 310 and account 880101 with underscores, the
        // values set on the account above.
        assertEquals("5101_310_880101", chat.getCurrentUser().getId());
        assertEquals("chat-5101-880101", chat.getCurrentToken());

        // The other member here shares this event's 5101_310 prefix; the lobby's member starts
        // with 5102, another event.
        String direct = chat.createChannel("messaging", "", Collections.singletonList("5101_310_880102"),
                Collections.emptyMap()).execute().getOrNull().getCid();
        String lobby = chat.createChannel("messaging", "", Arrays.asList("5102_310_880201"), Collections.emptyMap()).execute().getOrNull().getCid();
        // The list shows the chats that hold a message.
        chat.channel(direct).sendMessage(new Message(), false).execute();
        chat.channel(lobby).sendMessage(new Message(), false).execute();
        ChatViewModel list = new ChatViewModel();
        list.loadEventKey();
        // Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each round so
        // posted results reach the view model; it stops as soon as any channel is listed.
        for (int i = 0; i < 100 && list.getChannels().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one channel remains, and it is the direct chat within event 5101.
        assertEquals(1, list.getChannels().size());
        assertEquals(direct, list.getChannels().get(0).getCid());
    }
}
