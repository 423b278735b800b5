/*
 * Defers a uniform write: run looks up the first parameter location of the stored MakeupType and
 * sets the stored float there.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.MakeupType;

public final class FirstParamTask implements Runnable {
   public MakeupType filter;
   public float value;

   public FirstParamTask(MakeupType filter, float value) {
      this.filter = filter;
      this.value = value;
   }

   @Override
   public final void run() {
      MakeupType filter = this.filter;
      int location = MakeupType.getFirstParamLocation(filter);
      filter.setFloat(location, this.value);
   }
}
