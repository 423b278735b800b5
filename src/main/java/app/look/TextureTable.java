/*
 * Stores and reads the textures linked to palettes in PaletteTextureInfo. insert writes one row
 * per call, with the attributes serialised to JSON text. queryTextures reads a palette's rows in
 * _id order and parses that text back into Attrs.
 */
package app.look;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.io.IoUtils;

/** The textures of each palette (PaletteTextureInfo): the texture file and its attributes as JSON. */
public final class TextureTable {

    private TextureTable() {
    }

    /** Links the texture to its palette (TextureRecord.guid is the palette's guid); a stored link is kept. */
    public static void insert(SQLiteDatabase db, TextureRecord texture) {
        ContentValues values = new ContentValues();
        values.put("PaletteID", texture.guid);
        values.put("TextureID", texture.thumbnail);
        values.put("ExtraData", texture.spec.attributes.toString());
        // Nothing is deleted first, so repeated calls for the same palette and texture give
        // duplicate rows in queryTextures.
        db.insert("PaletteTextureInfo", null, values);
    }

    public static List<TextureRecord> queryTextures(SQLiteDatabase db, String paletteGuid) {
        List<TextureRecord> textures = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query("PaletteTextureInfo", new String[]{"TextureID", "ExtraData"}, "PaletteID = ?", new String[]{paletteGuid}, null, null, "_id");
            while (c.moveToNext()) {
                String extra = c.getString(1);
                // A null or empty ExtraData becomes an empty object, so every Attrs getter then
                // returns "". Text that is not a JSON object makes the parse throw out of the
                // method, after the cursor is handed to close.
                JsonObject attributes = extra == null || extra.isEmpty() ? new JsonObject() : JsonParser.parseString(extra).getAsJsonObject();
                // The record's guid is the palette guid passed in, which matches how insert keys
                // its rows.
                textures.add(new TextureRecord(paletteGuid, c.getString(0), new TextureRecord.Attrs(attributes, false)));
            }
            return textures;
        } finally {
            IoUtils.close(c);
        }
    }
}
