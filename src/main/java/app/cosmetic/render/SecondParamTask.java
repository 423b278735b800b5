/*
 * Defers a uniform write: run looks up the second parameter location of the stored MakeupType and
 * sets the stored float there.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.MakeupType;

public final class SecondParamTask implements Runnable {
   public MakeupType filter;
   public float value;

   public SecondParamTask(MakeupType filter, float value) {
      this.filter = filter;
      this.value = value;
   }

   @Override
   public final void run() {
      MakeupType filter = this.filter;
      int location = MakeupType.getSecondParamLocation(filter);
      filter.setFloat(location, this.value);
   }
}
