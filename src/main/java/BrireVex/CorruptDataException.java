/*
 * Signals corrupt compressed data, with a fixed message and no cause.
 */
package BrireVex;

public class CorruptDataException extends CompressionException
{
	public CorruptDataException()
	{
		super("Compressed data is corrupt");
	}
}
