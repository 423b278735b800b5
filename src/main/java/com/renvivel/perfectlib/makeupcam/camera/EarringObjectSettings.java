/*
 * Holds twelve public fields describing one earring object, read and written directly rather than
 * through accessors. The constructor sets a default state marked not valid, and Copy overwrites
 * every field from another instance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;

@Keep
@KeepClassMembers
public final class EarringObjectSettings {
  public boolean is_valid;
  public float mass;
  public float length;
  public float radius_x;
  public float radius_y;
  public float radius_z;
  public float rotation;
  public float damping;
  public int parent_index;
  public float base_x;
  public float base_y;
  public float base_z;

  /**
   * Defaults are is_valid false, mass and length 1, parent_index -1, and every other field 0.
   */
  public EarringObjectSettings() {
    is_valid = false;
    mass = 1.0f;
    length = 1.0f;
    radius_x = 0.0f;
    radius_y = 0.0f;
    radius_z = 0.0f;
    rotation = 0.0f;
    damping = 0.0f;
    parent_index = -1;
    base_x = 0.0f;
    base_y = 0.0f;
    base_z = 0.0f;
  }

  public final void Copy(EarringObjectSettings object) {
    // A null source is ignored and leaves all current values in place, with no exception thrown.
    if (object == null)
      return;

    is_valid = object.is_valid;
    mass = object.mass;
    length = object.length;
    radius_x = object.radius_x;
    radius_y = object.radius_y;
    radius_z = object.radius_z;
    rotation = object.rotation;
    damping = object.damping;
    parent_index = object.parent_index;
    base_x = object.base_x;
    base_y = object.base_y;
    base_z = object.base_z;
  }
}
