/*
 * Codec for a tag-48 structure made of a primary part followed by a secondary part, which starts
 * marked as not present. Encoding writes both parts into an inner writer and passes its finished
 * bytes to the outer writer. Decoding reads them in the same order and returns the offset reached
 * as soon as either part fails.
 */
package RaltaTor;

class DualStageCodec extends BaseCodec {
    PrimaryCodec primaryCodec;
    BaseCodec secondaryCodec;

    public DualStageCodec() {
        this.primaryCodec = new PrimaryCodec();
        this.secondaryCodec = new BaseCodec();
        this.tag = 48;
        this.secondaryCodec.setPresent(false);
    }

    @Override
    public void encode(SequenceWriter writer) throws EncodingException {
        SequenceWriter innerWriter = new SequenceWriter();
        this.primaryCodec.encode(innerWriter);
        this.secondaryCodec.encode(innerWriter);
        innerWriter.finish();
        writer.write(innerWriter.toByteArray());
    }

    @Override
    protected int decodeBytes(byte[] data, int start) {
        int offset = this.primaryCodec.decode(data, start);
        if (!this.primaryCodec.decoded) {
            return offset;
        }
        offset = this.secondaryCodec.decode(data, offset);
        if (!this.secondaryCodec.decoded) {
            return offset;
        }
        // The secondary part is completed only after both parts have decoded, just before this
        // structure finishes.
        this.secondaryCodec.complete();
        return finishDecode(data, offset);
    }
}
