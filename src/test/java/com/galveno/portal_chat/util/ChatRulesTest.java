/*
 * Checks three rules with Robolectric: how search paging ends, which notifications capture drops,
 * and where a group chat's sender comes from. The paging test works on OffsetManager's shared
 * instance, keyed by the query. The other tests feed FilterUtils hand-built notifications and read
 * back its verdicts or the fields it rewrites on a NotificationInfo.
 */
package com.galveno.portal_chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Bundle;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.manager.OffsetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the capture and search paths rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Test
    public void searchPagingEndsOnAnEmptyPage() {
        OffsetManager offsets = OffsetManager.getInstance();
        offsets.updateNewToken("lunch", 20);
        assertEquals(20, offsets.getOffset("lunch"));
        assertTrue(offsets.hasNext("lunch"));
        // An offset of -1 marks an empty page, so hasNext turns false even though the query still
        // has an entry.
        offsets.updateNewToken("lunch", -1);
        assertFalse(offsets.hasNext("lunch"));
    }

    @Test
    public void countingSummariesAndGroupSummariesAreDropped() {
        Notification plain = new Notification();
        Notification summary = new Notification();
        // Only this flag differs from the plain notification, so the flag alone causes the drop
        // asserted below.
        summary.flags |= Notification.FLAG_GROUP_SUMMARY;
        assertTrue(FilterUtils.shouldInsertNoti(null, "pkg", "Alice", "Hello", plain, "x"));
        assertFalse(FilterUtils.shouldInsertNoti(null, "pkg", "Alice", "Hello", summary, "x"));
        // A plain notification is still dropped when its text is a count across chats.
        assertFalse(FilterUtils.shouldInsertNoti(null, "pkg", "Chat", "5 messages from 2 chats", plain, "x"));
        assertTrue(FilterUtils.isBlockByLineContents(null, "pkg", "3 new messages", new Bundle()));
        // The same phrase inside a longer sentence is kept, so the block needs the whole line to
        // match.
        assertFalse(FilterUtils.isBlockByLineContents(null, "pkg", "I have 3 new messages for you", new Bundle()));
    }

    @Test
    public void groupChatsGetTheirSenderFromTheMessagesOrTheTitle() {
        Notification messaging = new Notification();
        Bundle message = new Bundle();
        message.putCharSequence("text", "On my way");
        message.putCharSequence("sender", "Carol");
        messaging.extras.putParcelableArray("android.messages", new Bundle[]{message});
        NotificationInfo info = new NotificationInfo();
        info.title = "Team (3 messages)";
        info.subTitle = "Team";
        info.content = "On my way";
        // The second filter runs after filterValue, in the order capture uses.
        FilterUtils.filterValue(info, messaging, "android.app.Notification$MessagingStyle");
        FilterUtils.secondFilter("android.app.Notification$MessagingStyle", info);
        // The count suffix "(3 messages)" is trimmed from the title.
        assertEquals("Team", info.title);
        assertEquals("Carol", info.sender);

        NotificationInfo titled = new NotificationInfo();
        titled.title = "Team: Dave";
        titled.subTitle = "Team";
        titled.content = "Hi all";
        // With no style and no message bundles, the sender comes from the text after "Team: " in
        // the title.
        FilterUtils.filterValue(titled, new Notification(), null);
        FilterUtils.secondFilter(null, titled);
        assertEquals("Dave", titled.sender);
    }
}
