package BrireVex;

class InflaterStream extends BlockStream
{
	private BlockGenerator hasher;
	
	InflaterStream(byte[] aByte, byte[] bandBuffer2d, int CRCNow, int whichEntry, long deflateSize, int aCompression_flag) {
		// The base stream is set up with a fixed size of 64 for each of its three size arguments.
		super(bandBuffer2d, 64, 64, CRCNow, whichEntry, 64);
		this.hasher = new BlockGenerator();
		this.hasher.init(aByte, bandBuffer2d, deflateSize, aCompression_flag);
		// The flags are set after the generator is initialized, so fillBuffer can be used right
		// away.
		this.initialized = true;
		this.keyed = true;
		this.active = true;
	}
  
	@Override
  	protected void fillBuffer() throws Exception {
		// Each refill fills the whole inherited buffer from the generator.
		this.hasher.generate(this.buffer);
	}
}
