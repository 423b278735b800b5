/*
 * Subclassing Gson's TypeToken keeps the List<LookEntry> type argument available at runtime for
 * deserialization; the class also holds a NailLookHandler.
 */
package com.renvivel.perfectlib;

import java.util.List;

public class NailLookResultTask extends com.google.gson.reflect.TypeToken<List<app.look.LookListResponse.LookEntry>> {
  public NailLookHandler handler;

  public NailLookResultTask(NailLookHandler handler) {
    super();
    this.handler = handler;
  }
}
