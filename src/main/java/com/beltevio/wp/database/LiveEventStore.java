/*
 * Stores the live-event filter as one row per event id, holding the name, a "select"/"unselect"
 * flag and a curgame column. saveEvent always writes curgame as "", and the list queries filter on
 * curgame = "", so they see only rows written that way. getEvent and isEventSelected look up a
 * single id and convert the row with toEventItem.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltevio.wp.model.MainLiveModel;

import java.util.ArrayList;

import app.location.Logger2;

/**
 * 赛事筛选的数据持久化
 */
public class LiveEventStore
{
    public static final String tableName = "eventtable";

    public static final String eventIdColumn = "eventId";

    public static final String eventNameColumn = "eventName";

    public static final String isUserSelectedColumn = "isUserSelected";

    public static final String curGameColumn = "curgame";

    /**
     * Text kept in isUserSelected; every reader compares column 2 against this value.
     */
    public static final String selectValue = "select";

    public static final String unselectValue = "unselect";

    public static String[] columns = new String[] { eventIdColumn, eventNameColumn, isUserSelectedColumn, curGameColumn };

    private static LiveEventStore instance;

    private LiveEventStore()
    {
    }

    public static LiveEventStore getInstance()
    {
        if (instance == null)
        {
            instance = new LiveEventStore();
        }

        return instance;
    }

    /**
     * Deletes any row with the same id and then inserts a fresh one. The delete comes first so
     * repeated saves leave at most one row per id from this method.
     */
    public boolean saveEvent(MainLiveModel.LiveEventItem item)
    {
        deleteEvent(item.getEid());
        long rt;
        ContentValues values = new ContentValues();
        values.put(columns[0], item.getEid());
        values.put(columns[1], item.getName());
        if (item.isUserSelected())
        {
            values.put(columns[2], selectValue);
        }
        else
        {
            values.put(columns[2], unselectValue);
        }
        values.put(columns[3], "");

        // insert returns -1 on failure, so b is false and only the error log line is written.
        rt = DatabaseHelper.getDatabase().insert(tableName, null, values);
        boolean b = rt > 0;

        if (b)
        {

            Logger2.log("db save item isUserSelect " + item.isUserSelected());
            Logger2.log("db save item id " + item.getEid());
        }
        else
        {
            Logger2.log("db save item error isUserSelect " + item.isUserSelected());
        }

        return b;
    }

    public MainLiveModel.LiveEventItem getEvent(int eid)
    {
        MainLiveModel.LiveEventItem liveEventItem = null;

        // Returns the first row whose id equals eid, or null when there is none.
        Cursor cur = DatabaseHelper.getDatabase().query(tableName, columns, eventIdColumn + "='" + eid + "'",
                null, null, null, null, null);
        // Both branches close the cursor.
        if (cur.moveToFirst())
        {
            liveEventItem = toEventItem(cur);
            cur.close();
        }
        else
        {
            cur.close();
        }

        return liveEventItem;
    }

    public ArrayList<String> getSelectedEventIds()
    {
        ArrayList<String> eventIds = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();

        Cursor cur = DatabaseHelper.getDatabase().query(tableName, columns, curGameColumn + "='" + "" + "'",
                null, null, null, null, null);

        if (cur.moveToFirst())
        {
            do
            {
                if (cur.getString(2).equals(selectValue))
                {
                    eventIds.add(cur.getString(0));
                }
                list.add(cur.getString(0));
            } while (cur.moveToNext());
        }
        cur.close();

        // When nothing is selected, every id is returned instead, so an empty selection acts as
        // select all. Example: rows 3 (unselect) and 5 (unselect) give [3, 5].
        if (eventIds.size() == 0)
        {
            eventIds = list;
        }

        return eventIds;
    }

    public boolean isAllSelected()
    {
        ArrayList<String> eventIds = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();

        Cursor cur = DatabaseHelper.getDatabase().query(tableName, columns, curGameColumn + "='" + "" + "'",
                null, null, null, null, null);

        int total = 0;
        if (cur.moveToFirst())
        {
            do
            {
                total++;
                cur.getString(2);
                if (cur.getString(2).equals(selectValue))
                {
                    eventIds.add(cur.getString(0));
                }
                list.add(cur.getString(0));
            } while (cur.moveToNext());
        }
        cur.close();
        // Also true when there are no rows at all, since 0 selected equals 0 total.
        return eventIds.size() == total;
    }

    /**
     * Stops at the first selected row; false when there are no rows or none are selected.
     */
    public boolean hasSelectedEvent()
    {
        ArrayList<String> eventIds = new ArrayList<>();

        Cursor cur = DatabaseHelper.getDatabase().query(tableName, columns, curGameColumn + "='" + "" + "'",
                null, null, null, null, null);

        if (cur.moveToFirst())
        {
            do
            {
                if (cur.getString(2).equals(selectValue))
                {
                    // Closes the cursor before returning from inside the loop.
                    cur.close();
                    return true;
                }
            } while (cur.moveToNext());
        }
        cur.close();
        return false;
    }

    public ArrayList<String> getAllEventIds()
    {
        ArrayList<String> eventIds = new ArrayList<>();

        Cursor cur = DatabaseHelper.getDatabase().query(tableName, columns, curGameColumn + "='" + "" + "'",
                null, null, null, null, null);

        if (cur.moveToFirst())
        {
            do
            {
                eventIds.add(cur.getString(0));
            } while (cur.moveToNext());
        }
        cur.close();

        return eventIds;
    }

    /**
     * Maps column 2 to the string "true" or "false" for the LiveEventItem constructor, which takes
     * the flag as text.
     */
    private MainLiveModel.LiveEventItem toEventItem(Cursor cur)
    {
        String isUserSelect;
        boolean isSelected = cur.getString(2).equals(selectValue);
        if (isSelected)
        {
            isUserSelect = "true";
        }
        else
        {
            isUserSelect = "false";
        }
        MainLiveModel.LiveEventItem liveEventItem =
                new MainLiveModel.LiveEventItem(cur.getString(0), cur.getString(1), isUserSelect);
        return liveEventItem;
    }

    /**
     * Deletes every row with this id and logs the id whether or not a row existed.
     */
    public boolean deleteEvent(int eid)
    {
        String where = eventIdColumn + "=?";
        String[] ars = { String.valueOf(eid) };
        boolean b = DatabaseHelper.getDatabase().delete(tableName, where, ars) > 0;
        Logger2.log("db delete live event item id = " + eid);
        return b;
    }

    /**
     * False both when the id has no row and when its row is unselected.
     */
    public boolean isEventSelected(int eid)
    {
        Cursor cur = DatabaseHelper.getDatabase().query(tableName, columns, eventIdColumn + "='" + eid + "'",
                null, null, null, null, null);
        if (cur.moveToFirst())
        {
            MainLiveModel.LiveEventItem liveEventItem = toEventItem(cur);

            cur.close();
            // Returns after closing the cursor on a hit.
            return liveEventItem.isUserSelected();
        }
        else
        {
            cur.close();
        }

        return false;
    }

    /**
     * Empties the table; true only when at least one row was removed.
     */
    public boolean deleteAll()
    {
         return DatabaseHelper.getDatabase().delete(tableName, null, null) > 0;
    }
}
