/*
 * Tag-48 ASN.1 sequence of an object element, a name element and a type element, optionally
 * followed by an element tagged 160. Encoding writes the parts into a nested writer, wraps them in
 * this sequence's tag and copies the bytes out. Decoding reads the three fixed parts in order and
 * returns the offset where any one fails. If bytes remain inside the sequence, a one-time header
 * check looks for tag 160 at the cursor to decide whether the optional element is decoded.
 */
package RaltaTor;

class TransformChain extends Asn1Type {
    ObjectElement topLevelObject;
    NameElement topLevelName;
    TypeElement sequenceType;
    TaggedElement sequencePrefix;
    private boolean _looksLikeSigned;

    public TransformChain() {
        this.topLevelObject = new ObjectElement();

        this.topLevelName = new NameElement();

        this.sequenceType = new TypeElement();

        this.sequencePrefix = new TaggedElement();

        this._looksLikeSigned = false;

        this.tag = 48;
        this.sequencePrefix.setPresent(false);
        this.sequencePrefix.tag = 160;
    }

    @Override
    public void encode(DerWriter derOut) throws DataFormatException {
        DerWriter bytesOut = new DerWriter();
        this.topLevelObject.encode(bytesOut);
        this.topLevelName.encode(bytesOut);
        this.sequenceType.encode(bytesOut);
        if (this.sequencePrefix.isPresent()) {
            // The optional element is always written with tag 160.
            this.sequencePrefix.setTag(160);
            this.sequencePrefix.encode(bytesOut);
        }
        bytesOut.wrap(this.tag);
        derOut.write(bytesOut.toByteArray());
    }

    @Override
    protected int decodeBytes(byte[] data, int offset) {
        // The content end comes from this sequence's decoded length.
        int endOffset = offset + this.length;
        int cursor = this.topLevelObject.decode(data, offset);
        if (!this.topLevelObject.decoded) {
            return cursor;
        }

        cursor = this.topLevelName.decode(data, cursor);
        if (!this.topLevelName.decoded) {
            return cursor;
        }

        cursor = this.sequenceType.decode(data, cursor);
        if (!this.sequenceType.decoded) {
            return cursor;
        }

        // Reaching the content end right after the fixed parts means the optional element is
        // absent.
        if (cursor == endOffset) {
            return finishDecode(data, cursor);
        }

        // The check runs once per instance: _looksLikeSigned stays true, so a later decode reuses
        // the earlier presence decision.
        if (!this._looksLikeSigned) {
            // A cursor at or past the array's end stops decoding before any byte is read.
            if (cursor >= data.length) {
                return cursor;
            }
            checkHeader(data, cursor);
        }

        if (this.sequencePrefix.isPresent()) {
            cursor = this.sequencePrefix.decode(data, cursor);
        }

        return finishDecode(data, cursor);
    }

    private void checkHeader(byte[] arr, int index) {
        if ((byteAt(arr, index) == 160)) {
            this.sequencePrefix.setPresent(true);
        }

        this._looksLikeSigned = true;
    }
}
