package cn.zenbedex.android.device.loader;

import android.content.Context;

final class ContextWrapperTask implements Runnable
{
	private LibraryLoader libraryLoader;
	private Context context;
	private String path;
	private String name;
	private Callback callback;

	public ContextWrapperTask(LibraryLoader libraryLoader, Context context, String path, String name, Callback callback)
	{
		this.libraryLoader = libraryLoader;
		this.context = context;
		this.path = path;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		// A Throwable from loading goes to the callback's failure; nothing is rethrown to the
		// running thread.
		try
		{
			LibraryLoader.load(this.libraryLoader, this.context, this.path, this.name);
		}
		catch (Throwable e) { this.callback.failure(e); return; }
		this.callback.success();
	}
}
