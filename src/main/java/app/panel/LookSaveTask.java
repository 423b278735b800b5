/*
 * Runnable that rewrites one look in a SQLite database. It first deletes the look's colors by
 * guid, then inserts each supplied ColorRecord, then writes one look row. The row takes its name
 * and description from the detail and its guid and content from the look record. Its other values
 * are defaults: a fresh camera session as JSON, the DEFAULT palette source and default finish
 * settings.
 */
package app.panel;

import android.database.sqlite.SQLiteDatabase;

import app.codec.Codec;
import app.look.LookTable;
import app.look.LookWriter;
import app.makeup2.MakeupData;
import app.palette2.PaletteParser;
import app.template.ColorRecord;
import app.template.LookRecord;
import app.template.LookRecord.LookDetail;

import java.util.Collection;
import java.util.Collections;

public final class LookSaveTask implements Runnable {
    public SQLiteDatabase database;
    public LookRecord look;
    public Collection colors;
    public LookDetail detail;

    public LookSaveTask(SQLiteDatabase sQLiteDatabase, LookRecord look, Collection list, LookDetail lookDetail) {
        this.database = sQLiteDatabase;
        this.look = look;
        this.colors = list;
        this.detail = lookDetail;
    }

    public final void run() {
        LookTable.deleteColors(this.database, this.look.getGuid());
        // The collection is raw, so each element is cast as it is read; a non-ColorRecord element
        // throws ClassCastException partway through, after the delete and any earlier inserts have
        // run.
        for (ColorRecord color : (Collection<ColorRecord>) this.colors) {
            LookTable.insertColor(this.database, color);
        }
        // The color count passed is colors.size(), which equals the number of records inserted
        // just above. The finish settings are a freshly built default serialized with Codec.GSON.
        // Several text fields are passed as "", with false for the flag and an empty list as the
        // final argument.
        LookWriter.writeLook(this.database, new LookRow(this.detail.getName(), this.look.getGuid(), this.colors.size(), new PanelDataCenter.CameraSession().toJson().toString(), "", MakeupData.PaletteSource.DEFAULT.name(), this.detail.getDescription(), false, "", this.look.getContent(), "", "", Codec.GSON.toJson(new PaletteParser.FinishSettings.Builder().build())), Collections.emptyList());
    }
}
