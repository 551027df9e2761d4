// Stand-in for Minecraft's DebugScreenEntryList: the status of each overlay entry, stored as
// "id=STATUS" lines in the options file, and the current list of entries to show.
package net.minecraft.client.gui.components.debug;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class DebugScreenEntryList
{
	private final Map<Identifier, DebugScreenEntryStatus> allStatuses = new LinkedHashMap<>();
	private final List<Identifier> currentlyEnabled = new ArrayList<>();
	private final Path file;

	public DebugScreenEntryList(Path file)
	{
		this.file = file;
	}

	/** Reads the stored statuses; without a stored file, the defaults (none) apply. */
	public void load()
	{
		if (Files.isRegularFile(file))
		{
			allStatuses.clear();
			try
			{
				for (String line : Files.readAllLines(file))
				{
					int equals = line.indexOf('=');
					Identifier id = equals < 0 ? null : Identifier.tryParse(line.substring(0, equals));
					if (id != null) allStatuses.put(id, DebugScreenEntryStatus.valueOf(line.substring(equals + 1)));
				}
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		else
		{
			resetStatuses(Map.of());
		}
		rebuildCurrentList();
	}

	/** Replaces every status with the defaults; the caller rebuilds the current list. */
	public void resetStatuses(Map<Identifier, DebugScreenEntryStatus> defaults)
	{
		allStatuses.clear();
		allStatuses.putAll(defaults);
	}

	/** A change made in the overlay's options, stored at once. */
	public void setStatus(Identifier id, DebugScreenEntryStatus status)
	{
		allStatuses.put(id, status);
		rebuildCurrentList();
		StringBuilder text = new StringBuilder();
		allStatuses.forEach((key, value) -> text.append(key).append('=').append(value).append('\n'));
		try
		{
			Files.createDirectories(file.toAbsolutePath().getParent());
			Files.writeString(file, text);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void rebuildCurrentList()
	{
		currentlyEnabled.clear();
		allStatuses.forEach((id, status) ->
		{
			if (status != DebugScreenEntryStatus.NEVER && DebugScreenEntries.get(id) != null) currentlyEnabled.add(id);
		});
	}

	public List<Identifier> getCurrentlyEnabled()
	{
		return currentlyEnabled;
	}
}
