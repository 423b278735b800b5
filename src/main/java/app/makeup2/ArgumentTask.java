/*
 * Holds a ResultRenderer and a BackgroundValidator and, when run, calls the static
 * ResultRenderer.applyBackground with both, so the call can be queued and made later.
 */
package app.makeup2;

public final class ArgumentTask implements Runnable 
{	
	public final ResultRenderer owner;
	public final BackgroundValidator argument;

	public ArgumentTask(ResultRenderer owner, BackgroundValidator argument) {
		this.owner = owner;
		this.argument = argument;
	}
	
	public static Runnable create(ResultRenderer owner, BackgroundValidator argument) {
		return new ArgumentTask(owner, argument);
	}

	@Override
	public final void run() {
		ResultRenderer.applyBackground(this.owner, this.argument);
	}
}
