package com.galveno.portal_chat.data.source.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galveno.portal_chat.data.Chat;

import java.util.List;

/**
 * Room access to the Chats table. Call these off the main thread: the builder in ChatsDatabase
 * never enables main-thread queries, so Room rejects such calls.
 */
@Dao
public interface ChatsDao {

    /**
     * Select all chats from the Chats table.
     *
     * @return all chats.
     */
    @Query("SELECT * FROM Chats")
    List<Chat> getChats();


    /**
     * Insert a chat in the database. If the chat already exists, replace it.
     *
     * @param chat the chat to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChat(Chat chat);


    /**
     * Update a chat.
     *
     * @param chat chat to be updated
     * @return the number of chats updated.
     */
    @Update
    int updateChat(Chat chat);

    /**
     * Delete all chats.
     */
    @Query("DELETE FROM Chats")
    void deleteChats();

}
