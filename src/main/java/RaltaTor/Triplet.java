/*
 * Groups three Element references; the no-argument constructor fills each with a new Element so
 * none starts null, while the other keeps the given references, nulls included.
 */
package RaltaTor;

class Triplet {
    public Element first;
    public Element second;
    public Element third;

    public Triplet() {
        this.first = new Element();
        this.second = new Element();
        this.third = new Element();
    }
    
    public Triplet(Element first, Element second, Element third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }    
}
