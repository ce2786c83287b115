/*
 * Pairs a text label with an int index; the no-argument constructor gives an empty label and index
 * 0.
 */
package za.co.melmevel.melmevel.currency;

/*
 * Represents the index of the label
 *
 * */
public class LabelIndex {

    private String label;
    private int index;

    public LabelIndex(){
        this.label = "";
        this.index = 0;
    }

    public LabelIndex(String label, int index){
        this.label = label;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {

        if(o instanceof LabelIndex){
            LabelIndex temp = (LabelIndex) o;
            return this.getLabel() == null ? temp.getLabel() == null : this.getLabel().equals(temp.getLabel());
        }
        return false;
    }

}
