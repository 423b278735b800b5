package app.makeup2;

import app.gl.TextureCoords;

/**
 * Supplies the texture coordinates of the rendered result.
 */
public interface ResultProvider 
{
	TextureCoords getRenderable();
}
