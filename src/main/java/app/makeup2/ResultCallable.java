/*
 * A Callable that returns whatever ResultRenderer.renderResult gives for the stored renderer and
 * template. It uses the raw Callable type, so callers get an Object and must cast it.
 */
package app.makeup2;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable 
{	
	public final ResultRenderer owner;
	public final StickerTemplate template;

	public ResultCallable(ResultRenderer owner, StickerTemplate template) {
		this.owner = owner;
		this.template = template;
	}
	
	public static Callable create(ResultRenderer owner, StickerTemplate template) {
		return new ResultCallable(owner, template);
	}

	@Override
	public final Object call() {
		return ResultRenderer.renderResult(this.owner, this.template);
	}
}
