/*
 * Base for filters built from two GL programs: index 0 is built from the first shader pair and
 * index 1 from the second. init initializes both in list order and then calls the onInit hook, so
 * subclasses can query uniforms on built programs. destroy releases both programs. setOutputSize
 * only stores the size that getWidth and getHeight report.
 */
package app.cosmetic.render;

import gl.GlFilter;
import app.collect.ListConverter;

import java.util.Iterator;
import java.util.List;

public abstract class MultiProgramFilter {
   public final List<GlFilter> programs;
   public int width;
   public int height;

   public MultiProgramFilter(String firstVertexShader, String firstFragmentShader, String secondVertexShader, String secondFragmentShader) {
      this.programs = ListConverter.listOf(new GlFilter(firstVertexShader, firstFragmentShader), new GlFilter(secondVertexShader, secondFragmentShader));
   }

   public final List<GlFilter> getPrograms() {
      return this.programs;
   }

   public void setOutputSize(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public final void init() {
      Iterator iterator = this.programs.iterator();

      while(iterator.hasNext()) {
         GlFilter program = (GlFilter)iterator.next();
         program.init();
      }

      this.onInit();
   }

   public void onInit() {
   }

   public final int getWidth() {
      return this.width;
   }

   public final int getHeight() {
      return this.height;
   }

   public final void destroy() {
      Iterator iterator = this.programs.iterator();

      while(iterator.hasNext()) {
         GlFilter program = (GlFilter)iterator.next();
         program.destroy();
      }

   }
}
