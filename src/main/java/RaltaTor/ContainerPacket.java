/*
 * Serializes and parses a packet made of four parts in fixed order: header, body, trailer, footer.
 * Writing builds all four into a scratch buffer, pads it to the size set in the constructor and
 * appends it; reading walks the same order, each part returning the offset after its bytes.
 */
package RaltaTor;

class ContainerPacket extends PacketPart {
    PacketHeader headerCodec;
    PacketBody bodyCodec;
    PacketTrailer trailerCodec;
    PacketFooter footerCodec;

    public ContainerPacket() {
        headerCodec = new PacketHeader();
        this.bodyCodec = new PacketBody();
        this.trailerCodec = new PacketTrailer();
        this.footerCodec = new PacketFooter();
        
        this.size = 48;
        this.footerCodec.size = 160;
    }
    
    @Override
    public void write(PacketBuffer bb) throws ComponentException {
        // A separate buffer keeps padTo measuring only this packet's bytes, not whatever bb
        // already holds.
        PacketBuffer b = new PacketBuffer();
        this.headerCodec.write(b);
        this.bodyCodec.write(b);	
        this.trailerCodec.write(b);
        this.footerCodec.write(b);
        b.padTo(this.size);
        bb.append(b.toArray());
    }

    @Override
    protected int readContent(byte[] data, int offset) {
        int i = this.headerCodec.read(data, offset);
        // Stops at the first part that reports itself incomplete and returns the offset reached;
        // readRest runs only once all four parts are complete.
        if(!this.headerCodec.complete) return i;
        i = this.bodyCodec.read(data, i);
        if(!this.bodyCodec.complete) return i;
        i = this.trailerCodec.read(data, i);
        if(!this.trailerCodec.complete) return i;
        i = this.footerCodec.read(data, i);
        if(!this.footerCodec.complete) return i;
        return readRest(data, i);
    }
}
