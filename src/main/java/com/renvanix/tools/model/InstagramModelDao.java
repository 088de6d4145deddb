/*
 * Maps InstagramModel to the INSTAGRAM_MODEL SQLite table for greenDAO. createTable defines the
 * columns, bindValues writes an entity into a prepared statement in column order, and readEntity
 * reads a cursor row back into an entity. The order of Properties, the CREATE statement, values
 * and readEntity's offsets must stay the same, since every step addresses columns by position.
 * Booleans travel as 1 or 0 and dates as epoch milliseconds, with null kept as SQL NULL.
 */
package com.renvanix.tools.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "INSTAGRAM_MODEL"; values are bound and read in the order of {@link Properties}.
 */
public class InstagramModelDao extends AbstractDao<InstagramModel, Long> {

    public static final String TABLENAME = "INSTAGRAM_MODEL";

    /**
     * Columns of the table; the ordinal is the column's index in every query.
     */
    public static class Properties {
        /**
         * The key column, _id, marked as the primary key by the true flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MediaId = new Property(1, String.class, "mediaId", false, "MEDIA_ID");
        public final static Property User = new Property(2, String.class, "user", false, "USER");
        public final static Property UserAvt = new Property(3, String.class, "userAvt", false, "USER_AVT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property ContentDes = new Property(5, String.class, "contentDes", false, "CONTENT_DES");
        public final static Property Caption = new Property(6, String.class, "caption", false, "CAPTION");
        public final static Property Canonical = new Property(7, String.class, "canonical", false, "CANONICAL");
        public final static Property Thumbnail = new Property(8, String.class, "thumbnail", false, "THUMBNAIL");
        /**
         * A primitive long, which matches the NOT NULL POST_DATE column.
         */
        public final static Property PostDate = new Property(9, long.class, "postDate", false, "POST_DATE");
        public final static Property IsVideo = new Property(10, Boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property VideoUrl = new Property(11, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property Date = new Property(12, java.util.Date.class, "date", false, "DATE");
    }

    public InstagramModelDao(DaoConfig config, InstagramModelDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, the statement fails if the table already exists;
     * InstagramModelOpenHelper passes false because it runs only for a new database.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INSTAGRAM_MODEL\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"MEDIA_ID\" TEXT,"
                + "\"USER\" TEXT,"
                + "\"USER_AVT\" TEXT,"
                + "\"TITLE\" TEXT,"
                + "\"CONTENT_DES\" TEXT,"
                + "\"CAPTION\" TEXT,"
                + "\"CANONICAL\" TEXT,"
                + "\"THUMBNAIL\" TEXT,"
                + "\"POST_DATE\" INTEGER NOT NULL ,"
                + "\"IS_VIDEO\" INTEGER,"
                + "\"VIDEO_URL\" TEXT,"
                + "\"DATE\" INTEGER);");
    }

    /** Binds every column but the key when the entity has none yet. */
    @Override
    protected void bindValues(DatabaseStatement stmt, InstagramModel entity) {
        // Clearing first matters because a statement can be reused: an unbound slot must read as
        // NULL, not as the previous entity's value.
        stmt.clearBindings();
        Object[] values = values(entity);
        // SQLite parameters are 1-based, so value i goes to parameter i + 1; for example, isVideo
        // at index 10 binds to parameter 11.
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            // Only String and Long values are bound, and a null skips its slot, leaving NULL.
            // values converts every other type to Long beforehand.
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Long) {
                stmt.bindLong(i + 1, (Long) value);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InstagramModel entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** Column values in Properties order; null leaves the column unbound (NULL). */
    private static Object[] values(InstagramModel entity) {
        Boolean isVideo = entity.getIsVideo();
        Date date = entity.getDate();
        // postDate autoboxes to Long; isVideo true becomes 1L and false becomes 0L; a date becomes
        // its getTime milliseconds.
        return new Object[] {entity.getId(), entity.getMediaId(), entity.getUser(), entity.getUserAvt(),
                entity.getTitle(), entity.getContentDes(), entity.getCaption(), entity.getCanonical(),
                entity.getThumbnail(), entity.getPostDate(), isVideo == null ? null : (isVideo ? 1L : 0L),
                entity.getVideoUrl(), date == null ? null : date.getTime()};
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a null id rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected InstagramModel readEntity(Cursor cursor, int offset) {
        InstagramModel entity = new InstagramModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, InstagramModel entity, int offset) {
        // Every index is relative to offset, so this works wherever the entity's columns start in
        // the cursor.
        entity.setId(readKey(cursor, offset));
        entity.setMediaId(string(cursor, offset + 1));
        entity.setUser(string(cursor, offset + 2));
        entity.setUserAvt(string(cursor, offset + 3));
        entity.setTitle(string(cursor, offset + 4));
        entity.setContentDes(string(cursor, offset + 5));
        entity.setCaption(string(cursor, offset + 6));
        entity.setCanonical(string(cursor, offset + 7));
        entity.setThumbnail(string(cursor, offset + 8));
        // Read without a null check, since the column is NOT NULL.
        entity.setPostDate(cursor.getLong(offset + 9));
        // Any non-zero value reads as true.
        entity.setIsVideo(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setVideoUrl(string(cursor, offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
    }

    private static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(InstagramModel entity, long rowId) {
        // Writes the row id back, so later updates and deletes of this object address the stored
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(InstagramModel entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(InstagramModel entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
