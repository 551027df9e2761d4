// Stand-in for Minecraft's packet buffer: booleans as one byte, var-ints in 7-bit groups (low group
// first, high bit set while more follow) and big-endian doubles.
package net.minecraft.network;

import java.util.Arrays;

/**
 * Holds only a byte array; Minecraft's buffer wraps a Netty ByteBuf and carries registry access.
 */
public final class RegistryFriendlyByteBuf
{
	private byte[] data;
	private int writerIndex;
	private int readerIndex;

	public RegistryFriendlyByteBuf()
	{
		data = new byte[64];
	}

	public RegistryFriendlyByteBuf(byte[] bytes)
	{
		data = bytes.clone();
		writerIndex = bytes.length;
	}

	public byte[] toByteArray()
	{
		return Arrays.copyOf(data, writerIndex);
	}

	private void writeByte(int value)
	{
		if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
		data[writerIndex++] = (byte) value;
	}

	private int readByte()
	{
		if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
		return data[readerIndex++] & 0xFF;
	}

	public void writeBoolean(boolean value)
	{
		writeByte(value ? 1 : 0);
	}

	public boolean readBoolean()
	{
		return readByte() != 0;
	}

	public void writeVarInt(int value)
	{
		while ((value & ~0x7F) != 0)
		{
			writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		writeByte(value);
	}

	public int readVarInt()
	{
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7)
		{
			int b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
		throw new IllegalStateException("VarInt too big");
	}

	public void writeDouble(double value)
	{
		long bits = Double.doubleToLongBits(value);
		for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (bits >>> shift));
	}

	public double readDouble()
	{
		long bits = 0;
		for (int i = 0; i < 8; i++) bits = bits << 8 | readByte();
		return Double.longBitsToDouble(bits);
	}
}
