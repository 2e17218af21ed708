/*
 * Abstract layer over Equipment that adds no state and only forwards both constructors.
 */
package main.java.dataModel.substation;

public abstract class AbstractConductionEquipment extends Equipment {

    public AbstractConductionEquipment(AbstractConductionEquipment ace) {
        super(ace);
    }

    public AbstractConductionEquipment() {
        super();
    }
}
