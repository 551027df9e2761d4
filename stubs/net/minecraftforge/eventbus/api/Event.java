// Stand-in for a Forge event that carries a result.
package net.minecraftforge.eventbus.api;

import net.minecraftforge.common.util.Result;

public abstract class Event
{
	private Result result = Result.DEFAULT;

	public Result getResult()
	{
		return result;
	}

	public void setResult(Result result)
	{
		this.result = result;
	}
}
