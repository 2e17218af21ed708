/*
 * Models three boolean flags and writes back to its XML element only the flags that have changed
 * since the object was built. Each flag is a JavaFX property. A listener on each property adds the
 * flag's name to usedAttributes when the property reports a change. generateOptions binds the
 * properties to the loaded form's controller, so edits in the form reach the model with no
 * updateObject step.
 */
package main.java.dataModel.services;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.RedProtController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class RedProt extends DataModelObject {
    private final String elementName = "RedProt";

    private final Property<Boolean> hsr = new SimpleBooleanProperty();
    private final Property<Boolean> prp = new SimpleBooleanProperty();
    private final Property<Boolean> rstp = new SimpleBooleanProperty();

    /**
     * Names of flags that have changed; because it is a set, repeated changes record each name
     * once.
     */
    private final Set<String> usedAttributes = new HashSet<>();


    public RedProt() {
        super();
        setTextValue(elementName);
        setListeners();
    }

    /**
     * Listeners are attached before the values are copied, so any flag copied as true is recorded
     * as used in the new object.
     */
    public RedProt(RedProt other) {
        setTextValue(other.getTextValue());
        setListeners();
        hsr.setValue(other.isHsr());
        prp.setValue(other.isPrp());
        rstp.setValue(other.isRstp());
    }

    public String getElementName() {
        return elementName;
    }

    @Override
    public DataModelObject copy() {
        return new RedProt(this);
    }

    public boolean isHsr() {
        return hsr.getValue();
    }

    public boolean isPrp() {
        return prp.getValue();
    }

    public boolean isRstp() {
        return rstp.getValue();
    }

    @Override
    public Node generateOptions() {
        Node root = null;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/RedProt.fxml"));
            root = loader.load();
            RedProtController controller = loader.getController();
            controller.createBindings(hsr, prp, rstp);
        } catch (IOException ex) {
            System.out.println(ex);
        }
        return root;
    }


    @Override
    public void read(Element node, DataModelObject parent) {
        // Matching ignores case, so "TRUE" sets the flag. Any other value, including an absent
        // attribute, leaves the flag false and therefore unrecorded.
        if (node.getAttribute("hsr").toLowerCase().equals("true")) {
            hsr.setValue(true);
        }
        if (node.getAttribute("prp").toLowerCase().equals("true")) {
            prp.setValue(true);
        }
        if (node.getAttribute("rstp").toLowerCase().equals("true")) {
            rstp.setValue(true);
        }
        super.read(node, parent);
    }

    @Override
    protected void setElementAttributes() {
        // A flag that never changed writes nothing. A recorded flag is written as "true" or
        // "false", so a flag that was set and then cleared appears as false.
        for (String attr : usedAttributes) {
            switch (attr) {
                case "hsr" :
                    element.setAttribute(attr, hsr.getValue() ? "true" : "false");
                    break;
                case "prp" :
                    element.setAttribute(attr, prp.getValue() ? "true" : "false");
                    break;
                case "rstp" :
                    element.setAttribute(attr, rstp.getValue() ? "true" : "false");
                    break;
            }
        }
    }


    private void setListeners() {
        hsr.addListener((obs -> usedAttributes.add("hsr")));
        prp.addListener((obs -> usedAttributes.add("prp")));
        rstp.addListener((obs -> usedAttributes.add("rstp")));
    }
}
