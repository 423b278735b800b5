/*
 * A Runnable that, when run, passes its stored Cleanup to the static
 * ResultRenderer.Cleanup.release.
 */
package app.makeup2;

public final class CloseTask implements Runnable 
{	
	public final ResultRenderer.Cleanup owner;

	public CloseTask(ResultRenderer.Cleanup owner) {
		this.owner = owner;
	}
	
	public static Runnable create(ResultRenderer.Cleanup owner) {
		return new CloseTask(owner);
	}

	@Override
	public final void run() {
		ResultRenderer.Cleanup.release(this.owner);
	}
}
