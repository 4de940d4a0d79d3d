/*
 * Stores followed live-match schedule entries in the SQLite table schedule and keeps device alarms
 * in step with them. saveItem can set an alarm through AlarmScheduler before inserting a row, and
 * removeItem cancels the alarm before deleting the row by schedule id. Writes and reads both
 * address columns by their position in COLUMNS: saveItem puts values at indexes 0 to 21, and
 * cursorToItem and queryCurrentTimestamps read them back by the same indexes. The array order is
 * therefore a contract shared by all three. All access goes through DatabaseHelper.getDatabase().
 */
package com.beltevio.wp.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.model.MainLiveModel.LiveModelItem;
import com.beltevio.wp.tools.AlarmScheduler;
import com.beltevio.wp.tools.GameManager;

import java.util.ArrayList;

import com.beltevio.framework.log.Logger;

public class ScheduleDao {

    // table
    public static final String TABLE_NAME = "schedule";
    // columns
    public static final String COLUMN_SCHEDULE_ID = "scheduleId";
    public static final String COLUMN_DAY_AND_WEEK = "dayAndWeek";
    public static final String COLUMN_EVENT_NAME = "eventName";
    public static final String COLUMN_GROUP_NAME = "groupName";
    public static final String COLUMN_TEAM1_ICON = "team1Icon";
    public static final String COLUMN_TEAM1_NAME = "team1Name";
    public static final String COLUMN_TEAM1_SCORE = "team1Score";
    public static final String COLUMN_TEAM2_ICON = "team2Icon";
    public static final String COLUMN_TEAM2_NAME = "team2Name";
    public static final String COLUMN_TEAM2_SCORE = "team2Score";
    public static final String COLUMN_HONOR = "honor";
    public static final String COLUMN_VIDEO_PREVIEW = "videoPreview";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_IS_LIVE = "isLive";
    public static final String COLUMN_HAS_VIDEO = "hasVideo";
    public static final String COLUMN_IS_OVER = "isOver";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_TEAM1_ID = "team1Id";
    public static final String COLUMN_TEAM2_ID = "team2Id";
    public static final String COLUMN_EID = "eid";
    public static final String COLUMN_START_TIME = "startTime";
    public static final String COLUMN_CUR_GAME = "curgame";

    // columns array
    public static String[] COLUMNS = new String[]{
        COLUMN_SCHEDULE_ID,
        COLUMN_DAY_AND_WEEK,
        COLUMN_EVENT_NAME,
        COLUMN_GROUP_NAME,
        COLUMN_TEAM1_ICON,
        COLUMN_TEAM1_NAME,
        COLUMN_TEAM1_SCORE,
        COLUMN_TEAM2_ICON,
        COLUMN_TEAM2_NAME,
        COLUMN_TEAM2_SCORE,
        COLUMN_HONOR,
        COLUMN_VIDEO_PREVIEW,
        COLUMN_TYPE,
        COLUMN_IS_LIVE,
        COLUMN_HAS_VIDEO,
        COLUMN_IS_OVER,
        COLUMN_TIMESTAMP,
        COLUMN_TEAM1_ID,
        COLUMN_TEAM2_ID,
        COLUMN_EID,
        COLUMN_START_TIME,
        COLUMN_CUR_GAME
    };

    private static ScheduleDao INSTANCE = null;

    // singleton
    public static ScheduleDao getInstance() {
        // Lazily creates the single shared instance on first call.
        if(INSTANCE == null) {
            INSTANCE = new ScheduleDao();
        }
        return INSTANCE;
    }
    private ScheduleDao() {
    }

    public boolean saveItem(LiveModelItem item, boolean addAlarm) {
        if (addAlarm) {
            // Uses the current activity as the context for the alarm; this is null when
            // BaseActivity has no current activity.
            Activity act = BaseActivity.getCurrent() != null ? BaseActivity.getCurrent() : null;
            AlarmScheduler.setAlarmByLiveModelItem(act, item);
        }

        ContentValues values = new ContentValues();
        // Each put targets the COLUMNS entry with the same index, so the order of values here must
        // match the array.
        values.put(COLUMNS[0], item.getScheduleId());
        values.put(COLUMNS[1], item.getDayAndWeek());
        values.put(COLUMNS[2], item.getEventName());
        values.put(COLUMNS[3], item.getGroupName());
        values.put(COLUMNS[4], item.getTeam1Icon());
        values.put(COLUMNS[5], item.getTeam1Name());
        values.put(COLUMNS[6], item.getTeam1Score());
        values.put(COLUMNS[7], item.getTeam2Icon());
        values.put(COLUMNS[8], item.getTeam2Name());
        values.put(COLUMNS[9], item.getTeam2Score());
        values.put(COLUMNS[10], item.getHonor());
        values.put(COLUMNS[11], item.getVideoPreview());
        values.put(COLUMNS[12], item.getType());
        values.put(COLUMNS[13], item.isLive());
        values.put(COLUMNS[14], item.isHasVideo());
        values.put(COLUMNS[15], item.isOver());
        values.put(COLUMNS[16], item.getTimestamp());
        values.put(COLUMNS[17], item.getTeam1Id());
        values.put(COLUMNS[18], item.getTeam2Id());
        values.put(COLUMNS[19], item.getEid());
        values.put(COLUMNS[20], item.getStartTime());
        // curgame holds a game icon URL looked up by the item's game type, which is turned into a
        // string by concatenating an empty string. cursorToItem never reads this column back.
        values.put(COLUMNS[21], GameManager.getInstance(BaseActivity.getCurrent()).getGmIconURL(item.getGametype() + ""));

        SQLiteDatabase database = DatabaseHelper.getDatabase();
        // insert returns -1 when the row cannot be written, which makes the result false. Any
        // alarm set above stays in place in that case.
        long result = database.insert(TABLE_NAME, null, values);
        return result > 0;
    }

    /**
     * Cancels the item's alarm, then returns whether deleteById removed at least one row.
     */
    public boolean removeItem(LiveModelItem item, boolean removeAlarm) {
        Activity act = BaseActivity.getCurrent() != null ? BaseActivity.getCurrent() : null;
        AlarmScheduler.cancelAlarmByLiveModelItem(act, item);
        return deleteById(item.getScheduleId());
    }

    public LiveModelItem queryById(int id) {

        SQLiteDatabase database = DatabaseHelper.getDatabase();
        // The id is embedded as a quoted literal rather than a bound argument. Because it is an
        // int, the literal holds only digits and an optional minus sign.
        Cursor  cursor = database.query(TABLE_NAME, COLUMNS, COLUMN_SCHEDULE_ID + "='" + id + "'", null, null, null, null, null);

        LiveModelItem ret = null;
        // Only the first matching row is converted; when no row matches, the method returns null.
        if(cursor.moveToFirst()) {
            ret = cursorToItem(cursor);
            cursor.close();
        } else {
            cursor.close();
            ret = null;
        }
        return ret;
    }

    /**
     * Returns every saved row (saveItem writes the game icon URL into curgame, so it is no filter);
     * an empty list when there are none.
     */
    public ArrayList<LiveModelItem> queryCurrentItems() {
        ArrayList<LiveModelItem> ret = new ArrayList<LiveModelItem>();

        SQLiteDatabase database = DatabaseHelper.getDatabase();
        Cursor  cursor = database.query(TABLE_NAME, COLUMNS, null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                ret.add(cursorToItem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ret;
    }

    /**
     * Collects the timestamp of every saved row in the order SQLite returns them; the list is
     * empty when the table has no rows.
     */
    public ArrayList<String> queryCurrentTimestamps() {
        ArrayList<String> ret = new ArrayList<String>();

        SQLiteDatabase database = DatabaseHelper.getDatabase();
        Cursor  cursor = database.query(TABLE_NAME, COLUMNS, null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Index 16 is COLUMN_TIMESTAMP in COLUMNS.
                ret.add(cursor.getString(16));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ret;
    }


    /**
     * Deletes with a bound argument and logs the outcome. Returns true when at least one row
     * matched the schedule id.
     */
    public boolean deleteById(int id) {
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        String args[] = { String.valueOf(id)};
        int ret = db.delete(TABLE_NAME, COLUMN_SCHEDULE_ID + "=?", args);
        boolean result =  ret > 0? true : false;
        Logger.log("service delete live sid=" + id + " result=" + result);
        return result;
    }
    /**
     * Returns false when the table was already empty, since nothing was deleted.
     */
    public boolean clearAll() {
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        int ret = db.delete(TABLE_NAME, null, null);
        return ret > 0? true : false;
    }

    /**
     * Passes the first 21 columns, indexes 0 to 20, as strings to the LiveModelItem constructor in
     * positional order. curgame at index 21 is not passed, and the argument order must match the
     * constructor's parameter order.
     */
    private LiveModelItem cursorToItem(Cursor c) {

        LiveModelItem item = new LiveModelItem(
                c.getString(0),     c.getString(1),     c.getString(2),
                c.getString(3),     c.getString(4),     c.getString(5),
                c.getString(6),     c.getString(7),     c.getString(8),
                c.getString(9),     c.getString(10),    c.getString(11),
                c.getString(12),    c.getString(13),    c.getString(14),
                c.getString(15),    c.getString(16),    c.getString(17),
                c.getString(18),    c.getString(19),    c.getString(20)
        );


        return item;
    }
}
