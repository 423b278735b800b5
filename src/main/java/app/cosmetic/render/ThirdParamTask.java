/*
 * Defers a uniform write: run looks up the third parameter location of the stored MakeupType and
 * sets the stored float there.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.MakeupType;

public final class ThirdParamTask implements Runnable {
   public MakeupType filter;
   public float value;

   public ThirdParamTask(MakeupType filter, float value) {
      this.filter = filter;
      this.value = value;
   }

   @Override
   public final void run() {
      MakeupType filter = this.filter;
      int location = MakeupType.getThirdParamLocation(filter);
      filter.setFloat(location, this.value);
   }
}
