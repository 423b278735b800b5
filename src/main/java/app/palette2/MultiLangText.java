/*
 * Holds one string list per language code, filled from JSON by the nested deserializer and turned
 * into a flat JSONObject by toJson. The deserializer keeps only known language keys whose value is
 * an array starting with a string. It rebuilds each such value as a one-element array and lets
 * Codec.GSON populate the final fields from that cleaned object. toJson walks every
 * TemplateConsts.LanguageCode, takes the trimmed first entry of the matching list, and writes only
 * non-empty values. The JSONObject it writes to starts from new TemplateData().toJson().
 */
package app.palette2;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import static app.core.NullSafeCollections.isEmptyCollection;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.core.Logger;
import app.template.TemplateData;
import app.template.TemplateConsts;
import app.collect.ListConverter;

import app.codec.Codec;


public final class MultiLangText {
  private static final String TAG = "IDC-MultiLangText";

  /**
   * Every list starts empty. Values are filled in by Codec.GSON.fromJson in the deserializer
   * below.
   */
  public final List<String> def = Collections.emptyList();
  public final List<String> enu = Collections.emptyList();
  public final List<String> cht = Collections.emptyList();
  public final List<String> chs = Collections.emptyList();
  public final List<String> jpn = Collections.emptyList();
  public final List<String> kor = Collections.emptyList();
  public final List<String> deu = Collections.emptyList();
  public final List<String> esp = Collections.emptyList();
  public final List<String> fra = Collections.emptyList();
  public final List<String> ita = Collections.emptyList();
  public final List<String> plk = Collections.emptyList();
  public final List<String> ptb = Collections.emptyList();
  public final List<String> ptg = Collections.emptyList();
  public final List<String> prt = Collections.emptyList();
  public final List<String> rus = Collections.emptyList();
  public final List<String> nld = Collections.emptyList();
  public final List<String> idn = Collections.emptyList();
  public final List<String> mys = Collections.emptyList();
  public final List<String> tha = Collections.emptyList();
  public final List<String> tur = Collections.emptyList();
  public final List<String> fas = Collections.emptyList();

  /**
   * Private, so code outside this class gets instances only through the deserializer or Gson
   * reflection.
   */
  private MultiLangText() {}

  public static JSONObject toJson(final MultiLangText self) {

    final TemplateConsts.LanguageCode[] expectedGetters = TemplateConsts.LanguageCode.values();
    // Whatever keys TemplateData's JSON already holds stay in the result, unless a language value
    // with the same key name replaces them.
    final JSONObject name = new TemplateData().toJson();
    for (final TemplateConsts.LanguageCode code : expectedGetters) {
      String value = "";
      try {
        switch (code) {
          // Placing default first does not change matching in a Java switch: any LanguageCode
          // without its own case reads from def.
          default:
            if (!isEmptyCollection(self.def)) {
              value = self.def.get(0).trim();
            }
            break;
          // Each case reads only the first entry of its list, trimmed, and leaves value as "" when
          // the list is empty.
          case enu:
            if (!isEmptyCollection(self.enu)) {
              value = self.enu.get(0).trim();
            }
            break;
          case cht:
            if (!isEmptyCollection(self.cht)) {
              value = self.cht.get(0).trim();
            }
            break;
          case chs:
            if (!isEmptyCollection(self.chs)) {
              value = self.chs.get(0).trim();
            }
            break;
          case jpn:
            if (!isEmptyCollection(self.jpn)) {
              value = self.jpn.get(0).trim();
            }
            break;
          case kor:
            if (!isEmptyCollection(self.kor)) {
              value = self.kor.get(0).trim();
            }
            break;
          case deu:
            if (!isEmptyCollection(self.deu)) {
              value = self.deu.get(0).trim();
            }
            break;
          case esp:
            if (!isEmptyCollection(self.esp)) {
              value = self.esp.get(0).trim();
            }
            break;
          case fra:
            if (!isEmptyCollection(self.fra)) {
              value = self.fra.get(0).trim();
            }
            break;
          case ita:
            if (!isEmptyCollection(self.ita)) {
              value = self.ita.get(0).trim();
            }
            break;
          case plk:
            if (!isEmptyCollection(self.plk)) {
              value = self.plk.get(0).trim();
            }
            break;
          case ptb:
            if (!isEmptyCollection(self.ptb)) {
              value = self.ptb.get(0).trim();
            }
            break;
          case ptg:
            if (!isEmptyCollection(self.ptg)) {
              value = self.ptg.get(0).trim();
            }
            break;
          case prt:
            if (!isEmptyCollection(self.prt)) {
              value = self.prt.get(0).trim();
            }
            break;
          case rus:
            if (!isEmptyCollection(self.rus)) {
              value = self.rus.get(0).trim();
            }
            break;
          case nld:
            if (!isEmptyCollection(self.nld)) {
              value = self.nld.get(0).trim();
            }
            break;
          case idn:
            if (!isEmptyCollection(self.idn)) {
              value = self.idn.get(0).trim();
            }
            break;
          case mys:
            if (!isEmptyCollection(self.mys)) {
              value = self.mys.get(0).trim();
            }
            break;
          case tha:
            if (!isEmptyCollection(self.tha)) {
              value = self.tha.get(0).trim();
            }
            break;
          case tur:
            if (!isEmptyCollection(self.tur)) {
              value = self.tur.get(0).trim();
            }
            break;
          case fas:
            if (!isEmptyCollection(self.fas)) {
              value = self.fas.get(0).trim();
            }
            break;
        }
        // Blank entries are skipped, so the key is absent instead of empty: enu [" "] trims to ""
        // and writes no enu key.
        if (!TextUtils.isEmpty(value)) {
          // Keys are the enum constant names, such as "enu" or "cht".
          name.put(code.name(), value);
        }
      } catch (Throwable ex) {
        Logger.error(
            TAG,
            "[extractLookNameToJSON] error occur on assign a name to JSON from a field: "
                + code.name()
                + ", exception: "
                + ex.getMessage(),
            ex);
      }
    }
    return name;
  }

  public static final class MultiLangTextDeserializer implements JsonDeserializer {
    /**
     * Each key matches a field name, so Gson maps it to the field of the same name; keys not in
     * this list are dropped.
     */
    public final List<String> languageKeys =
        ListConverter.asList(
            "def",
            "enu",
            "cht",
            "chs",
            "jpn",
            "kor",
            "deu",
            "esp",
            "fra",
            "ita",
            "plk",
            "ptb",
            "ptg",
            "prt",
            "rus",
            "nld",
            "idn",
            "mys",
            "tha",
            "tur",
            "fas");

    @Override
    public Object deserialize(
        JsonElement json, Type typeOfT, final JsonDeserializationContext context) {

      // Arrays, primitives and JSON null give an instance whose lists all stay empty.
      if (!json.isJsonObject()) {
        return new MultiLangText();
      }

      final JsonObject obj = json.getAsJsonObject();
      final JsonObject map = new JsonObject();

      for (final String key : languageKeys) {
        final JsonElement val = obj.get(key);
        // A missing key or a non-array value is skipped: "enu":"Hello" is dropped rather than
        // wrapped.
        if (val == null || !val.isJsonArray()) {
          continue;
        }

        final JsonArray tmp = val.getAsJsonArray();
        if (tmp.size() == 0) {
          continue;
        }
        // Only the first element counts: ["a","b"] becomes ["a"], and an array whose first element
        // is an object is skipped.
        final JsonElement av = tmp.get(0);
        if (!av.isJsonPrimitive()) {
          continue;
        }

        final JsonPrimitive pmt = av.getAsJsonPrimitive();
        // Numbers and booleans are primitives but not strings, so [1,"a"] is dropped entirely.
        if (!pmt.isString()) {
          continue;
        }

        final JsonArray text = new JsonArray();
        text.add(pmt.getAsString());
        map.add(key, text);
      }

      // Gson fills only the keys present in the cleaned object, and fields whose keys are absent
      // keep their empty-list initializers.
      return Codec.GSON.fromJson(map, MultiLangText.class);
    }
  }
}
