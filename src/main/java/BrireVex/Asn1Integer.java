package BrireVex;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * An INTEGER (tag 2, or a context tag): its two's complement value in the fewest bytes.
 */
class Asn1Integer extends Asn1Element {
    long value;

    Asn1Integer() {
        // Tag 2 is the universal INTEGER tag; setTag replaces it with a context tag.
        this.tag = 2;
    }

    @Override
    public void encode(Asn1Buffer buf) {
        Asn1Buffer content = new Asn1Buffer();
        // toByteArray gives the minimal big-endian two's complement: 128 encodes as 00 80, so it
        // is not read back as negative.
        content.append(BigInteger.valueOf(value).toByteArray());
        content.wrap(tag);
        buf.append(content.toByteArray());
    }

    @Override
    protected int decode(byte[] buffer, int offset) {
        int end = finishDecode(buffer, offset);
        // The content bytes are read as signed; longValue keeps the low 64 bits.
        value = new BigInteger(Arrays.copyOfRange(buffer, offset, end)).longValue();
        return end;
    }
}
