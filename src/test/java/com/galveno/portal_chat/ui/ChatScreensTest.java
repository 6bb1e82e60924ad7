/*
 * Opens the chat screens the way the host app does, through NotiChatServiceImpl built on a
 * Robolectric host activity, and checks them against conversations the running listener stores.
 * setUp resets singletons, installs three apps, grants notification access and storage, and starts
 * the listener. It also builds the service with a callback that records each app-count report as
 * two lines, first for shown apps and then for saved apps. Most tests call openChatList first,
 * which waits for the first app scan. They then post notifications, drive rows, menus and settings
 * screens with clicks, and read both views and database rows. Lists are laid out tall before they
 * are read so every row is bound. idle is called after each step so queued and disk work finishes.
 */
package com.galveno.portal_chat.ui;

import static com.galveno.testing.TestSupport.app;
import static com.galveno.testing.TestSupport.builder;
import static com.galveno.testing.TestSupport.idle;
import static com.galveno.testing.TestSupport.installApp;
import static com.galveno.testing.TestSupport.notification;
import static com.galveno.testing.TestSupport.onDisk;
import static com.galveno.testing.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.galveno.portal.main.MainActivity;
import com.galveno.testing.TestSupport;
import com.galveno.portal_chat.NotiChatService;
import com.galveno.portal_chat.NotiChatServiceImpl;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.local.ChatsDatabase;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.service.NotiCatchService;
import com.galveno.portal_chat.ui.main.ChatMainFragment;
import com.galveno.portal_chat.ui.overlay.OverlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The chat screens as the host opens them through NotiChatServiceImpl, on conversations the
 * listener stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private NotiCatchService listener;
    private MainActivity host;
    /**
     * The service under test; its callback writes into counts.
     */
    private NotiChatServiceImpl chat;
    /**
     * Each loadAppCnt call adds two entries, "title: message" for shown apps and then for saved
     * apps. So index 0 is the first report's shown line, and the last index is the newest report's
     * saved line.
     */
    private final List<String> counts = new ArrayList<>();
    /**
     * One timestamp for the whole test, so posts offset from it keep a fixed order.
     */
    private long now;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // Apps the first scan shows by default, and one it does not.
        installApp("com.whatsapp", "WhatsApp");
        installApp("org.telegram.messenger", "Telegram");
        installApp("com.example.shop", "Shop");
        // The user gave notification access and storage.
        TestSupport.giveNotificationAccess();
        TestSupport.grantStorage();
        listener = TestSupport.startListener();
        host = TestSupport.host();
        chat = new NotiChatServiceImpl(host, new NotiChatService.ChatCallback() {
            @Override
            public void loadAppCnt(String titleShow, String msgShow, String titleSave, String msgSave) {
                counts.add(titleShow + ": " + msgShow);
                counts.add(titleSave + ": " + msgSave);
            }

            @Override
            public void sendEvent(String category) {
            }

            @Override
            public void sendEvent(String category, String label, String value) {
            }

            @Override
            public void notiClick(String appName, NotiInfo notiInfo) {
            }
        });
        now = System.currentTimeMillis();
    }

    /** Opens the chat list; on the first run it scans the installed apps before it lists. */
    private RecyclerView openChatList() throws Exception {
        chat.startPortalChat(com.galveno.portal.R.id.content_fragment, false);
        // Allows up to 40 idle rounds for IS_INIT, the flag the first scan sets, to turn true. The
        // extra idle afterwards lets the list load once the scan is done.
        for (int i = 0; i < 40 && !PrefManager.getInstance(app()).isEnabled("IS_INIT", false); i++) {
            idle();
        }
        assertTrue("the first app scan ran", PrefManager.getInstance(app()).isEnabled("IS_INIT", false));
        idle();
        return list();
    }

    private ChatMainFragment fragment() {
        // The chat list lives in the host's content_fragment container.
        return (ChatMainFragment) host.getSupportFragmentManager().findFragmentById(com.galveno.portal.R.id.content_fragment);
    }

    private RecyclerView list() {
        RecyclerView list = fragment().getView().findViewById(R.id.recycler_view);
        // At 4000 px tall, every row of these short lists gets a bound child view.
        TestSupport.layOut(list, 4000);
        return list;
    }

    /** The texts of the list's rows, "title: content", headers left out. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            // Header rows have no title view and are skipped, which is why the child indices used
            // elsewhere start the conversations at 1.
            if (title != null) {
                rows.add(title.getText() + ": " + ((TextView) row.findViewById(R.id.content)).getText());
            }
        }
        return rows;
    }

    private void postChats() throws Exception {
        // Alice is posted at now - 3000 and Bob at now - 2000, each from a different shown app, so
        // the list shows Bob above Alice.
        assertTrue(post(listener, "com.whatsapp", 1, notification("Alice", "See you at lunch", now - 3000)));
        assertTrue(post(listener, "org.telegram.messenger", 2, notification("Bob", "The train is late", now - 2000)));
        idle();
    }

    @Test
    public void theListShowsStoredConversationsAndTakesNewOnesLive() throws Exception {
        RecyclerView list = openChatList();
        // Right after the scan, nothing is stored yet.
        assertTrue(rows(list).isEmpty());
        postChats();
        // The posts arrive after the list opened, so this checks that the list took them without
        // being reopened.
        assertEquals(java.util.Arrays.asList("Bob: The train is late", "Alice: See you at lunch"), rows(list()));
    }

    @Test
    public void aConversationOpensAndAReplyGoesOutThroughTheNotificationsAction() throws Exception {
        openChatList();
        // FLAG_MUTABLE lets the reply text be filled into the intent when it is sent. The
        // RemoteInput key below is the one read back at the end.
        PendingIntent replyIntent = PendingIntent.getBroadcast(app(), 0, new Intent("com.whatsapp.REPLY"),
                PendingIntent.FLAG_MUTABLE);
        Notification withReply = builder("Alice", "Dinner tonight?", now)
                .addAction(new Notification.Action.Builder(null, "Reply", replyIntent)
                        .addRemoteInput(new RemoteInput.Builder("android_wear_voice_input").build()).build())
                .build();
        // Both messages come from one sender of one app, so they form a single conversation, which
        // is opened from the first row under the header.
        assertTrue(post(listener, "com.whatsapp", 1, notification("Alice", "Hello", now - 5000)));
        assertTrue(post(listener, "com.whatsapp", 2, withReply));
        idle();

        ContainerActivity conversation = openConversation(1);
        RecyclerView messages = messages(conversation);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView text = messages.getChildAt(i).findViewById(R.id.text);
            // Message rows without a text view are skipped.
            if (text != null) texts.add(text.getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("Hello") && texts.contains("Dinner tonight?"));

        // The reply box shows because the newest message carries an action with a remote input.
        View replyBox = conversation.findViewById(R.id.reply_layout);
        assertEquals(View.VISIBLE, replyBox.getVisibility());
        ((TextView) conversation.findViewById(R.id.reply_edit_text)).setText("Yes, at eight");
        conversation.findViewById(R.id.reply_send_btn).performClick();
        idle();
        Intent sent = null;
        // Walks every broadcast sent and keeps the last one with the reply action, which is the
        // one the send button fired.
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            if ("com.whatsapp.REPLY".equals(broadcast.getAction())) sent = broadcast;
        }
        // RemoteInput.getResultsFromIntent reads the results bundle from the sent intent, under
        // the key of the remote input built above.
        assertEquals("Yes, at eight", RemoteInput.getResultsFromIntent(sent).getCharSequence("android_wear_voice_input").toString());
    }

    /** Opens the conversation in the given row of the chat list, as a tap does. */
    private ContainerActivity openConversation(int row) throws Exception {
        list().getChildAt(row).performClick();
        // A row click starts ContainerActivity through the host, so the started intent is taken
        // here and built into a running activity.
        Intent open = shadowOf(host).getNextStartedActivity();
        ContainerActivity conversation = Robolectric.buildActivity(ContainerActivity.class, open).setup().get();
        idle();
        return conversation;
    }

    private static RecyclerView messages(ContainerActivity conversation) {
        RecyclerView messages = conversation.findViewById(R.id.recycler_view);
        TestSupport.layOut(messages, 4000);
        return messages;
    }

    /** The row of the conversation that shows the text. */
    private static View message(RecyclerView messages, String text) {
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView shown = messages.getChildAt(i).findViewById(R.id.text);
            // Returns the first child whose text matches exactly; the failure names the missing
            // text.
            if (shown != null && text.equals(shown.getText().toString())) return messages.getChildAt(i);
        }
        throw new AssertionError("no message " + text);
    }

    /** Lets the undo snackbar time out, so the deletion it held back runs. */
    private static void letTheSnackbarTimeOut() throws Exception {
        // Moving the main looper clock forward 5 seconds lets the snackbar's timeout fire, and the
        // idle rounds afterwards let the deletion it starts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 5; i++) {
            idle();
        }
    }

    private static Bitmap solid(int color) {
        // An 8 by 8 bitmap filled with one colour is enough to give a notification a large icon
        // whose pixels can be checked.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The icon path the newest stored message of the sender has. */
    private static String iconOf(final String sender) throws Exception {
        return onDisk(new Callable<String>() {
            @Override
            public String call() {
                String path = null;
                for (NotificationInfo info : ChatsDatabase.getInstance(app()).notificationsDao().loadAll()) {
                    // A sender matches on either field, and the loop keeps the last match in the
                    // order loadAll returns.
                    if (sender.equals(info.sender) || sender.equals(info.displayTitle)) path = info.simpleIconPath;
                }
                return path;
            }
        });
    }

    private static boolean iconFileExists(String path) {
        // The stored path is resolved through FileManager.pasteImagePath before the file is
        // checked.
        return new File(FileManager.getInstance(app()).pasteImagePath(path)).exists();
    }

    @Test
    public void deletingAChatKeepsTheIconFileAnotherChatStillUses() throws Exception {
        openChatList();
        // Bob's later message has Alice's picture: both chats then use one icon file.
        assertTrue(post(listener, "com.whatsapp", 1, notification("Alice", "See you at lunch", now - 3000)));
        // Only Bob's message with id 2 carries a large icon, and it is red.
        assertTrue(post(listener, "com.whatsapp", 2, builder("Bob", "The train is late", now - 2000).setLargeIcon(solid(Color.RED)).build()));
        assertTrue(post(listener, "com.whatsapp", 3, notification("Bob", "Here now", now - 1000)));
        String shared = iconOf("Bob");
        // The two chats point to one stored path, so deleting one of them must not remove a file
        // the other still uses.
        assertEquals(iconOf("Alice"), shared);
        assertTrue(iconFileExists(shared));

        // The list is Bob, then Alice: delete Alice's chat.
        list().getChildAt(2).performLongClick();
        // The long click selected child 2, which under the header is Alice's row; the delete
        // action removes it behind the undo snackbar.
        fragment().onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_complete_mode));
        letTheSnackbarTimeOut();
        // After the timeout only Bob's chat is left, showing his newest text.
        assertEquals(java.util.Collections.singletonList("Bob: Here now"), rows(list()));
        assertTrue(iconFileExists(shared));
    }

    @Test
    public void deletingMessagesOfAGroupChatKeepsTheSendersIconsInUse() throws Exception {
        openChatList();
        // Two senders alternate, three messages each, in one group conversation.
        String[] senders = {"Bob", "Carol", "Bob", "Carol", "Bob", "Carol"};
        for (int i = 0; i < senders.length; i++) {
            // Each title is "Team: " plus the sender, and each text is the sender plus its index.
            // So Bob has 0, 2 and 4 and Carol has 1, 3 and 5, one second apart from now - 6000.
            // Bob's icon is red and Carol's is green.
            Notification message = builder("Team: " + senders[i], senders[i] + " " + i, now - 6000 + i * 1000)
                    .setLargeIcon(solid(senders[i].equals("Bob") ? Color.RED : Color.GREEN)).build();
            // Sets the conversation title extra to Team; every message is posted with id 1 from
            // the same app.
            message.extras.putCharSequence("android.conversationTitle", "Team");
            assertTrue(post(listener, "com.whatsapp", 1, message));
        }
        String bob = iconOf("Bob");
        String carol = iconOf("Carol");

        // Delete the first message of each: both still have two.
        ContainerActivity conversation = openConversation(1);
        // The long click starts selection on Bob 0, and the plain click on Carol 1's container
        // then adds it.
        message(messages(conversation), "Bob 0").findViewById(R.id.text).performLongClick();
        message(messages(conversation), "Carol 1").findViewById(R.id.text_container).performClick();
        // The conversation's first fragment takes the delete action.
        conversation.getSupportFragmentManager().getFragments().get(0)
                .onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_complete_mode));
        letTheSnackbarTimeOut();
        // Each sender still has two messages whose icons point to these files.
        assertTrue(iconFileExists(bob));
        assertTrue(iconFileExists(carol));
    }

    @Test
    public void withNothingUnreadTheSummaryShowsItsText() throws Exception {
        openChatList();
        postChats();
        // all_read_btn sits inside the list, so findById searches the laid-out list for it.
        findById(list(), R.id.all_read_btn).performClick();
        idle();
        // The summary notification is posted with id 1.
        Notification summary = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        ViewGroup screen = host.findViewById(android.R.id.content);
        // RemoteViews.apply inflates the summary's content view. It is added to the host's content
        // view so isShown can return true, since a view with no window never reports shown.
        View shown = summary.contentView.apply(app(), screen);
        screen.addView(shown);
        TextView content = shown.findViewById(R.id.content);
        assertTrue(content.isShown());
        // With every conversation read, the content line holds the string
        // noti_manager_empty_contents.
        assertEquals(app().getString(R.string.noti_manager_empty_contents), content.getText().toString());
    }

    @Test
    public void theSaveSettingsListTheAppsButNotTheBlockGroupAndTurnSavingOff() throws Exception {
        openChatList();
        // The shop is hidden: its notification starts the group of blocked notifications.
        assertTrue(post(listener, "com.example.shop", 1, notification("Sale", "Half price today", now)));
        // The settings activity is started through the host, so its intent is read from the host's
        // shadow.
        chat.openSettingsSaveActivity();
        android.app.Activity settings = Robolectric.buildActivity(
                com.galveno.portal_chat.ui.settings.save.SettingsSaveActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView apps = settings.findViewById(R.id.app_recyclerview);
        TestSupport.layOut(apps, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            names.add(((TextView) apps.getChildAt(i).findViewById(R.id.app_name_view)).getText().toString());
        }
        // The three installed apps appear in name order, with no row for the group of blocked
        // notifications.
        assertEquals(java.util.Arrays.asList("Shop", "Telegram", "WhatsApp"), names);

        // Saving turned off for WhatsApp: the host's drawer count follows.
        ((Switch) apps.getChildAt(2).findViewById(R.id.item_switch)).performClick();
        // Child 2 is the third app in that order, and the idle lets its switch change be stored.
        idle();
        // Asking for the app info makes the callback report the counts again.
        chat.settingsAppInfo();
        idle();
        assertEquals("Save notifications: 2 of 3 apps saved", counts.get(counts.size() - 1));
    }

    @Test
    public void theBlockedNotificationsOpenAsTheirOwnConversation() throws Exception {
        openChatList();
        // The shop is hidden from the start: its notifications go to the blocked row.
        assertTrue(post(listener, "com.example.shop", 1, notification("Sale", "Half price today", now)));
        // There is one row, the blocked group, titled Blocked notifications and showing the shop's
        // text.
        assertEquals(java.util.Collections.singletonList("Blocked notifications: Half price today"), rows(list()));
        ContainerActivity blocked = openConversation(1);
        // The blocked group's screen puts DetailBlockFragment in the detail container.
        assertTrue(blocked.getSupportFragmentManager().findFragmentById(R.id.detail_container)
                instanceof com.galveno.portal_chat.ui.detail.block.DetailBlockFragment);
        // message() throws if the shop's text is not among the rows.
        message(messages(blocked), "Half price today");
    }

    @Test
    public void theDefaultDialerAndDefaultAppsInstalledLaterAreShown() throws Exception {
        installApp("com.example.phone", "Phone");
        // Registering an ACTION_DIAL filter before the scan makes this app the one that answers
        // dial intents.
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(
                new android.content.ComponentName("com.example.phone", "com.example.phone.Main"), new IntentFilter(Intent.ACTION_DIAL));
        openChatList();
        // This app is installed after the first scan, so it is not part of what the scan saw.
        installApp("com.viber.voip", "Viber");
        assertTrue(post(listener, "com.example.phone", 1, notification("Missed call", "Dana", now - 1000)));
        assertTrue(post(listener, "com.viber.voip", 1, notification("Erin", "Your code is 4512", now)));
        // Both notifications are listed, Erin's at now above the missed call at now - 1000.
        assertEquals(java.util.Arrays.asList("Erin: Your code is 4512", "Missed call: Dana"), rows(list()));
    }

    /**
     * NATIVE graphics mode makes bitmaps hold real pixels, so the colour read at the end is the
     * one that was filled in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aConversationsPictureOpensFullScreen() throws Exception {
        openChatList();
        assertTrue(post(listener, "com.whatsapp", 1, builder("Alice", "Photo", now)
                .setStyle(new Notification.BigPictureStyle().bigPicture(solid(Color.YELLOW))).build()));
        ContainerActivity conversation = openConversation(1);
        // Clicking the picture view in the message rows puts FullScreenFragment in the detail
        // container once the pending transactions run.
        findById(messages(conversation), R.id.picture_view).performClick();
        idle();
        conversation.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = conversation.getSupportFragmentManager().findFragmentById(R.id.detail_container);
        assertTrue(shown instanceof com.galveno.portal_chat.ui.detail.FullScreenFragment);
        android.graphics.drawable.Drawable picture = null;
        // The image is set after it loads, so up to 20 idle rounds wait for a drawable.
        for (int i = 0; i < 20 && picture == null; i++) {
            idle();
            picture = ((android.widget.ImageView) shown.getView().findViewById(R.id.image_view)).getDrawable();
        }
        // Pixel 0,0 of the shown bitmap must be the yellow the picture was filled with.
        assertEquals(Color.YELLOW, ((android.graphics.drawable.BitmapDrawable) picture).getBitmap().getPixel(0, 0));
    }

    @Test
    public void blockingAnAppInSettingsSendsItsNextNotificationToTheBlockList() throws Exception {
        openChatList();
        chat.openSettingsShowActivity();
        Intent open = shadowOf(host).getNextStartedActivity();
        android.app.Activity settings = Robolectric.buildActivity(
                com.galveno.portal_chat.ui.settings.show.SettingsShowActivity.class, open).setup().get();
        idle();
        RecyclerView apps = settings.findViewById(R.id.app_recyclerview);
        TestSupport.layOut(apps, 4000);
        // Matches the row by its shown name rather than by its position.
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            if ("WhatsApp".equals(((TextView) row.findViewById(R.id.app_name_view)).getText().toString())) {
                ((Switch) row.findViewById(R.id.item_switch)).performClick();
            }
        }
        idle();
        // The next post from the now hidden app must still report success.
        assertTrue(post(listener, "com.whatsapp", 1, notification("Alice", "Are you coming?", now)));
        List<NotificationInfo> blocked = onDisk(new Callable<List<NotificationInfo>>() {
            @Override
            public List<NotificationInfo> call() {
                return ChatsDatabase.getInstance(app()).notificationsDao().loadBlockList(20, 0);
            }
        });
        assertEquals(1, blocked.size());
        assertEquals("Are you coming?", blocked.get(0).content);
        // The counts the host shows in its drawer follow: the shop, hidden from the start, and
        // WhatsApp now.
        chat.settingsAppInfo();
        idle();
        // Two of the three apps are blocked: the shop from the start, and the app just switched.
        assertEquals("Block notifications: 2 of 3 apps blocked", counts.get(0));
    }

    @Test
    public void searchFindsAMessage() throws Exception {
        openChatList();
        postChats();
        SearchView search = fragment().getView().findViewById(R.id.search_view);
        // Submitting the query runs the search, and only Bob's text contains "train".
        search.setQuery("train", true);
        idle();
        assertEquals(java.util.Collections.singletonList("Bob: The train is late"), rows(list()));
    }

    @Test
    public void deleteThenUndoKeepsTheConversation() throws Exception {
        openChatList();
        postChats();
        // Below the header, child 1 is Bob's row, the newest.
        list().getChildAt(1).performLongClick();
        fragment().onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_complete_mode));
        idle();
        // Before the snackbar times out, the row is already gone from the list.
        assertEquals(java.util.Collections.singletonList("Alice: See you at lunch"), rows(list()));
        // The snackbar's action button is searched for across the host's whole window.
        View undo = findById(host.getWindow().getDecorView(), android.support.design.R.id.snackbar_action);
        undo.performClick();
        idle();
        assertEquals(java.util.Arrays.asList("Bob: The train is late", "Alice: See you at lunch"), rows(list()));
        // Both rows are still in the database, so the deletion that was undone never ran.
        assertEquals(2, (int) onDisk(new Callable<Integer>() {
            @Override
            public Integer call() {
                return ChatsDatabase.getInstance(app()).groupNotificationDao().loadGroupNotiList(20, 0).size();
            }
        }));
    }

    @Test
    public void withoutNotificationAccessTheOnboardingOpens() throws Exception {
        // Emptying the enabled listeners setting takes the notification access away.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "");
        chat.startPortalChat(com.galveno.portal.R.id.content_fragment, false);
        idle();
        // Without access, the service starts IntroActivity rather than the chat list.
        Intent intro = shadowOf(host).getNextStartedActivity();
        assertEquals(com.galveno.portal_chat.ui.intro.IntroActivity.class.getName(), intro.getComponent().getClassName());
        android.app.Activity onboarding = Robolectric.buildActivity(com.galveno.portal_chat.ui.intro.IntroActivity.class, intro)
                .setup().get();
        idle();
        TextView title = (TextView) findById(onboarding.getWindow().getDecorView(), R.id.intro_title);
        assertEquals("Your chats in one place", title.getText().toString());
        // Nothing is scanned or listed behind the gate.
        assertFalse(PrefManager.getInstance(app()).isEnabled("IS_INIT", false));

        // The last page opens the system's settings with a guide over them that shows the switch
        // to turn on.
        Intent overlay = null;
        // Clicks next up to five times, each followed by a second of main looper time. Every
        // activity started since is drained, and the OverlayActivity one is kept.
        for (int i = 0; i < 5 && overlay == null; i++) {
            onboarding.findViewById(R.id.next_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Intent started; (started = shadowOf(onboarding).getNextStartedActivity()) != null; ) {
                // Implicit intents, such as one for the system settings, have no component, so the
                // null check comes before the class name is read.
                if (OverlayActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                    overlay = started;
                }
            }
        }
        OverlayActivity guide = Robolectric.buildActivity(OverlayActivity.class, overlay).setup().get();
        Switch demo = guide.findViewById(R.id.switch_1);
        // The demo switch starts off and turns itself on after 600 ms of looper time.
        assertFalse(demo.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(demo.isChecked());
        // The next button closes the guide.
        guide.findViewById(R.id.next).performClick();
        assertTrue(guide.isFinishing());
    }

    private static View findById(View view, int id) {
        // A depth-first search that checks the view itself first and returns the first match, or
        // null when no view in the tree has the id.
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findById(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
