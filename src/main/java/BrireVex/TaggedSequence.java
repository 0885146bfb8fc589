/*
 * Encodes and decodes an ASN.1 SEQUENCE (tag 48) holding one INTEGER followed by up to two
 * optional integers under context tags 128 and 129. encode writes the present members into a
 * nested buffer, wraps that buffer with the sequence tag and appends it. decode reads each member
 * only when the next tag matches, in that fixed order, then finishes the element.
 */
package BrireVex;

class TaggedSequence extends Asn1Element
{
    Asn1Integer valueElement;
    Asn1Integer optionalElement128;
    Asn1Integer optionalElement129;
    
    public TaggedSequence() {
        this.valueElement = new Asn1Integer();
        this.optionalElement128 = null;
        this.optionalElement129 = null;
        this.tag = 48;
    }
    
    @Override
    public void encode(final Asn1Buffer buf) throws ComponentException {
        final Asn1Buffer sbuf = new Asn1Buffer();
        this.valueElement.encode(sbuf);
        if (this.optionalElement128 != null) {
            // The tag is set just before encoding, so any integer assigned here is written as 128
            // whatever tag it had before.
            this.optionalElement128.setTag(128);
            this.optionalElement128.encode(sbuf);
        }
        if (this.optionalElement129 != null) {
            this.optionalElement129.setTag(129);
            this.optionalElement129.encode(sbuf);
        }
        sbuf.wrap(this.tag);
        buf.append(sbuf.toByteArray());
    }
    
    @Override
    protected int decode(final byte[] buffer, int offset) {
        // Tag 2 is the universal INTEGER tag. If it is absent, valueElement keeps the value it
        // already held.
        if (this.hasMoreData(buffer, offset) && this.peekTag(buffer, offset) == 2) {
            offset = this.valueElement.decodeFrom(buffer, offset);
        }
        if (this.hasMoreData(buffer, offset) && this.peekTag(buffer, offset) == 128) {
            (this.optionalElement128 = new Asn1Integer()).setTag(128);
            offset = this.optionalElement128.decodeFrom(buffer, offset);
        }
        if (this.hasMoreData(buffer, offset) && this.peekTag(buffer, offset) == 129) {
            (this.optionalElement129 = new Asn1Integer()).setTag(129);
            offset = this.optionalElement129.decodeFrom(buffer, offset);
        }
        return this.finishDecode(buffer, offset);
    }
}
