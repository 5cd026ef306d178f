/*
 * Stores Item rows in a one-table SQLite database opened on the application context. save writes
 * every field except the id and writes the new row id back into the item. getItems reads a group's
 * rows back into Items, and delete drops one row by id. Each method opens the database through the
 * helper and closes the helper when done, so no connection stays open between calls.
 */
package com.evteto.evclub.ui.me;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** Chat messages that could not be sent, kept on the device per chat group until shown again (each call opens and closes the database). */
public class DraftStore extends SQLiteOpenHelper {
    private static final String TABLE = "draft";
    /**
     * This order gives the column index that getItems reads by (0 is _id, 12 is company). A new
     * column must be added here, in onCreate, in getItems and in save.
     */
    private static final String[] COLUMNS = {"_id", "type", "time", "content", "group_id", "local_id", "path", "width",
            "height", "extra", "media_id", "label", "company"};

    public DraftStore(Context context) {
        // The application context keeps the helper from holding the caller's activity; the schema
        // version is 1.
        super(context.getApplicationContext(), "chat_drafts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE draft (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, time INTEGER, content TEXT,"
                + " group_id TEXT, local_id TEXT, path TEXT, width INTEGER, height INTEGER, extra TEXT, media_id TEXT,"
                + " label TEXT, company TEXT)");
    }

    /**
     * SQLiteOpenHelper calls this only when the version passed to the constructor rises above the
     * stored one; here it stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The drafts of the group, oldest first (none for a chat the server has not yet given a group). */
    public List<Item> getItems(String groupId) {
        List<Item> items = new ArrayList<>();
        if (groupId == null) {
            return items;
        }
        // Ordered by _id, which AUTOINCREMENT raises with each insert, so drafts come back in the
        // order they were saved.
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS, "group_id = ?", new String[]{groupId}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                Item item = new Item();
                // Values are read by position in COLUMNS, not by column name.
                item.setId(c.getLong(0));
                item.setType(c.getInt(1));
                item.setTime(c.getLong(2));
                item.setContent(c.getString(3));
                item.setGroupId(c.getString(4));
                item.setLocalId(c.getString(5));
                item.setPath(c.getString(6));
                item.setWidth(c.getInt(7));
                item.setHeight(c.getInt(8));
                item.setExtra(c.getString(9));
                item.setMediaId(c.getString(10));
                item.setLabel(c.getString(11));
                item.setCompany(c.getString(12));
                items.add(item);
            }
        } finally {
            // The cursor and then the helper are closed even when reading throws, so each call
            // opens the database afresh.
            c.close();
            close();
        }
        return items;
    }

    public void delete(Long id) {
        // A null id becomes the text "null", which matches no row, so nothing is deleted.
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        close();
    }

    /** Stores the draft; context is the caller's (the store keeps its own). */
    public void save(Item item, Context context) {
        ContentValues v = new ContentValues();
        v.put("type", item.getType());
        v.put("time", item.getTime());
        v.put("content", item.getContent());
        v.put("group_id", item.getGroupId());
        v.put("local_id", item.getLocalId());
        v.put("path", item.getPath());
        v.put("width", item.getWidth());
        v.put("height", item.getHeight());
        v.put("extra", item.getExtra());
        v.put("media_id", item.getMediaId());
        v.put("label", item.getLabel());
        v.put("company", item.getCompany());
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value becomes
        // the item's id.
        item.setId(getWritableDatabase().insert(TABLE, null, v));
        close();
    }

    /** One draft: a chat message's type and fields; width and height also carry other numbers of a type. */
    public static class Item {
        /**
         * Null until save assigns the row id.
         */
        private Long id;
        private int type, width, height;
        private long time;
        private String content, groupId, localId, path, extra, mediaId, label, company;

        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public long getTime() { return time; }
        public void setTime(long time) { this.time = time; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getGroupId() { return groupId; }
        public void setGroupId(String groupId) { this.groupId = groupId; }
        public String getLocalId() { return localId; }
        public void setLocalId(String localId) { this.localId = localId; }
        public String getPath() { return path; }
        public void setPath(String path) { this.path = path; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public String getExtra() { return extra; }
        public void setExtra(String extra) { this.extra = extra; }
        public String getMediaId() { return mediaId; }
        public void setMediaId(String mediaId) { this.mediaId = mediaId; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public String getCompany() { return company; }
        public void setCompany(String company) { this.company = company; }
    }
}
