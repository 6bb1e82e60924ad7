package com.galveno.portal_chat.data;

/**
 * Row type of the "Chats" table that ChatsDao names. The table is not part of ChatsDatabase.
 */
public class Chat {
}
