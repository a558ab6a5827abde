package com.torrato.youhuiba.system;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torrato.youhuiba.App;
import com.torrato.youhuiba.bean.History;
import com.torrato.youhuiba.db.DB;

import org.droidparts.persist.sql.AbstractDBOpenHelper;
import org.droidparts.persist.sql.EntityManager;
import org.droidparts.persist.sql.stmt.Is;

import java.util.ArrayList;

/**
 * Search history kept in the History table of the database db.DB names, so it survives
 * restarts. Entries are ordered by row id: the oldest first, the newest last. The helper below is
 * used directly, so droidparts needs no dependency provider in the manifest.
 */
public class DatasStore {

    public static synchronized ArrayList<String> getGoodsSearchHistory() {
        ArrayList<String> terms = new ArrayList<>();
        HistoryDBHelper helper = new HistoryDBHelper(App.getInstance());
        try {
            EntityManager<History> em = manager(helper);
            for (History history : em.readAll(em.select().orderBy(DB.Column.ID, true))) {
                terms.add(history.content);
            }
        } finally {
            helper.close();
        }
        return terms;
    }

    /**
     * Stores the term as the newest entry (SearchActivityALl removes an equal entry first).
     */
    public static synchronized void saveGoodsSearchHistory(String content) {
        HistoryDBHelper helper = new HistoryDBHelper(App.getInstance());
        try {
            History history = new History();
            history.content = content;
            history.date = String.valueOf(System.currentTimeMillis());
            manager(helper).create(history);
        } finally {
            helper.close();
        }
    }

    public static synchronized void removeGoodsSearchHistory(String content) {
        HistoryDBHelper helper = new HistoryDBHelper(App.getInstance());
        try {
            manager(helper).delete().where("content", Is.EQUAL, content).execute();
        } finally {
            helper.close();
        }
    }

    private static EntityManager<History> manager(HistoryDBHelper helper) {
        // The protected constructor takes the database, so no injected one is looked up.
        return new EntityManager<History>(History.class, App.getInstance(),
                helper.getWritableDatabase()) {
        };
    }

    private static class HistoryDBHelper extends AbstractDBOpenHelper {

        HistoryDBHelper(Context ctx) {
            super(ctx, DB.FILE, DB.VERSION);
        }

        @Override
        protected void onCreateTables(SQLiteDatabase db) {
            createTables(db, History.class);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // As with the browse records, an older schema is dropped and the table made anew.
            dropTables(db, "history");
            createTables(db, History.class);
        }
    }
}
