/*
 * A single-method interface for anything that can supply a GPUImageRenderer.
 */
package app.makeup2;

import com.cyberlink.clgpuimage.GPUImageRenderer;

public interface ResultProvider 
{
	GPUImageRenderer getRenderable();
}
