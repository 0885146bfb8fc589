/*
 * A block stream whose buffer is refilled from a `BlockGenerator`, which is set up from the key,
 * salt, size and flag. The constructor marks the stream initialized, keyed and active, so reading
 * can start without further setup.
 */
package BrireVex;

class InflaterStream extends BlockStream
{
	private BlockGenerator generator;
	
	InflaterStream(byte[] key, byte[] salt, int check, int entry, long size, int flag) {
		super(salt, 64, 64, check, entry, 64);
		this.generator = new BlockGenerator();
		this.generator.init(key, salt, size, flag);
		this.initialized = true;
		this.keyed = true;
		this.active = true;
	}
  
	@Override
  	protected void fillBuffer() throws Exception {
		// Each refill writes the generator's next output straight into the inherited buffer.
		this.generator.generate(this.buffer);
	}
}
