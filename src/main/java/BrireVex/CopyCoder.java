package BrireVex;

/**
 * The simplest coder: its output is its input, up to the output's unpack size when one is set.
 */
class CopyCoder extends Coder {

    CopyCoder() {
        super(1, 1);
    }

    @Override
    public void code() {
        InStream in = getInput(0);
        OutStream out = getOutput(0);
        // A negative unpack size means unknown: copy until the input ends. Zero copies nothing.
        long left = out.getUnpackSize();
        byte[] buffer = new byte[4096];
        while (left != 0) {
            // Never ask for more than remains, so the output stops exactly at its unpack size.
            int len = in.read(buffer, 0, left < 0 ? buffer.length : (int) Math.min(buffer.length, left));
            // Input that ends before the size is reached just ends the copy.
            if (len <= 0) {
                break;
            }
            out.write(buffer, 0, len);
            if (left > 0) {
                left -= len;
            }
        }
    }
}
