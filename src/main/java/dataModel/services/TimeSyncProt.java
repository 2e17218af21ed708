/*
 * Models a yes/no service element with four boolean flags, each backed by a JavaFX property so a
 * form built from TimeSyncProt.fxml can bind to them. Listeners installed in both constructors
 * record the name of each flag whose value changes, and setElementAttributes writes only those
 * recorded names, as "true" or "false". Reading an element sets the flags that are "true" and then
 * hands the element to the parent class. Flags that never changed get no attribute from this class
 * on output.
 */
package main.java.dataModel.services;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javafx.beans.Observable;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import main.java.controller.TimeSyncProtController;
import main.java.dataModel.DataModelObject;

import org.w3c.dom.Element;

public class TimeSyncProt extends ServiceYesNo {

    private final String elementName = "TimeSyncProt";
    private final Property<Boolean> sntp = new SimpleBooleanProperty();
    private final Property<Boolean> iec61850_9_3 = new SimpleBooleanProperty();
    private final Property<Boolean> c37_238 = new SimpleBooleanProperty();
    private final Property<Boolean> other = new SimpleBooleanProperty();
    // Names of attributes that were changed at least once; only these are written out
    private final Set<String> usedAttributes = new HashSet<>();

    public TimeSyncProt() {
        super();
        this.setTextValue(elementName);
        setListeners();
    }

    /**
     * setListeners runs before the flags are copied, so each flag copied as true is recorded as
     * used, while a false one leaves the property unchanged, fires no listener and is not
     * recorded.
     */
    public TimeSyncProt(TimeSyncProt timeSyncProt) {
        super(timeSyncProt);
        setListeners();
        this.setTextValue(timeSyncProt.getTextValue());
        sntp.setValue(timeSyncProt.isSntp());
        iec61850_9_3.setValue(timeSyncProt.isIec61850_9_3());
        c37_238.setValue(timeSyncProt.isC37_238());
        other.setValue(timeSyncProt.isOther());
    }

    @Override
    public Node generateOptions() {
        // The FXML is loaded fresh on each call and its controller is bound to the same four
        // properties, so edits in the form change this object's flags directly; if loading fails
        // the exception is printed and null is returned.
        FXMLLoader loader;
        Node rootNode = null;
        try {
            loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/TimeSyncProt.fxml"));
            rootNode = loader.load();
            TimeSyncProtController controller = loader.getController();
            controller.createBindings(sntp, iec61850_9_3, c37_238, other);
        } catch (IOException exc) {
            System.out.println(exc);
        }
        return rootNode;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public DataModelObject copy() {
        return new TimeSyncProt(this);
    }

    public Property<Boolean> getSntpProperty() {
        return sntp;
    }

    public Property<Boolean> getIec61850_9_3Property() {
        return iec61850_9_3;
    }

    public Property<Boolean> getC37_238Property() {
        return c37_238;
    }

    public Property<Boolean> getOtherProperty() {
        return other;
    }

    public boolean isSntp() {
        return sntp.getValue();
    }

    public boolean isIec61850_9_3() {
        return iec61850_9_3.getValue();
    }

    public boolean isC37_238() {
        return c37_238.getValue();
    }

    public boolean isOther() {
        return other.getValue();
    }

    @Override
    public void read(Element element, DataModelObject parent) {
        // A missing attribute reads as an empty string and is ignored; matching is
        // case-insensitive, so "TRUE" sets the flag, while "false" or any other text leaves it as
        // it was rather than clearing it.
        if (element.getAttribute("sntp").toLowerCase().equals("true")) {
            sntp.setValue(true);
        }
        if (element.getAttribute("iec61850_9_3").toLowerCase().equals("true")) {
            iec61850_9_3.setValue(true);
        }
        if (element.getAttribute("c37_238").toLowerCase().equals("true")) {
            c37_238.setValue(true);
        }
        if (element.getAttribute("other").toLowerCase().equals("true")) {
            other.setValue(true);
        }
        super.read(element, parent);
    }

    @Override
    protected void setElementAttributes() {
        // For example, after sntp was read as true and other was switched on and back off, both
        // names are recorded, giving sntp="true" and other="false"; c37_238 never changed and is
        // not written here.
        for (String attributeName : usedAttributes) {
            switch (attributeName) {
                case "sntp":
                    element.setAttribute(attributeName, (sntp.getValue() ? "true" : "false"));
                    break;
                case "iec61850_9_3":
                    element.setAttribute(attributeName, (iec61850_9_3.getValue() ? "true" : "false"));
                    break;
                case "c37_238":
                    element.setAttribute(attributeName, (c37_238.getValue() ? "true" : "false"));
                    break;
                case "other":
                    element.setAttribute(attributeName, (other.getValue() ? "true" : "false"));
                    break;
            }
        }
    }

    private void setListeners() {
        // Each listener only adds a name to a set, so repeated changes to the same flag keep a
        // single entry.
        sntp.addListener((Observable observable) -> {
            usedAttributes.add("sntp");
        });
        iec61850_9_3.addListener((Observable observable) -> {
            usedAttributes.add("iec61850_9_3");
        });
        c37_238.addListener((Observable observable) -> {
            usedAttributes.add("c37_238");
        });
        other.addListener((Observable observable) -> {
            usedAttributes.add("other");
        });
    }
}
