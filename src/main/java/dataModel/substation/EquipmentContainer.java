/*
 * Abstract container layer over PowerSystemResource that only supplies the element name
 * "EquipmentContainer" and the display text; its update and form methods pass straight to the
 * parent.
 */
package main.java.dataModel.substation;

import javafx.scene.Node;

public abstract class EquipmentContainer extends PowerSystemResource {
    private final String elementName = "EquipmentContainer";

    public EquipmentContainer() {
        super();
        this.setTextValue(elementName);
    }

    /**
     * Copies the source's display text after the parent copy, so subclasses such as Bay start with
     * the source's label.
     */
    public EquipmentContainer(EquipmentContainer container) {
        super(container);
        this.setTextValue(container.getTextValue());
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public void updateObject() {
        super.updateObject();
    }

    @Override
    public void updateForm() {
        super.updateForm();
    }

    @Override
    public Node generateOptions() {
        return super.generateOptions();
    }
}
