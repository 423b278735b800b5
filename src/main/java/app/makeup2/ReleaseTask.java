/*
 * A Runnable whose run calls ResultRenderer.flush on the renderer it was built with.
 */
package app.makeup2;

public final class ReleaseTask implements Runnable 
{	
	public final ResultRenderer owner;

	public ReleaseTask(ResultRenderer owner) {
		this.owner = owner;
	}
	
	public static Runnable create(ResultRenderer owner) {
		return new ReleaseTask(owner);
	}

	@Override
	public final void run() {
		ResultRenderer.flush(this.owner);
	}
}
