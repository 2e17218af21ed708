/*
 * Editor form for a GSE or SMV communication control block, with its logical-device instance and
 * control-block name chosen from two combo boxes. init fills those boxes with choices. It climbs
 * from the block to its enclosing ConnectedAP and finds the IED of the same name under the SCL
 * root. It then lists that IED's matching control blocks and the inst of each LDevice.
 * updateObject writes the nested unnamed fields first and then the two selections, and updateForm
 * mirrors it.
 */
package main.java.controller;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;

import main.java.application.SCLObject;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.IED;
import main.java.dataModel.LDevice;
import main.java.dataModel.SCL;
import main.java.dataModel.communication.ConnectedAP;
import main.java.dataModel.communication.ControlBlock;
import main.java.dataModel.communication.GSE;
import main.java.dataModel.communication.SMV;
import main.java.dataModel.controlBlocks.GSEControl;
import main.java.dataModel.controlBlocks.SampledValueControl;

public class ControlBlockController implements Initializable {

    @FXML
    private UnNamingController UnNamingController;

    @FXML
    private ComboBox<String> ldInstComboBox;
    @FXML
    private ComboBox<String> cbNameComboBox;

    public void updateObject(ControlBlock object) {
        UnNamingController.updateObject(object);
        object.setLdInst(ldInstComboBox.getSelectionModel().getSelectedItem());
        // Either selection is null when no item is selected, and that null is what gets passed to
        // the setter.
        object.setCbName(cbNameComboBox.getSelectionModel().getSelectedItem());
    }

    public void updateForm(ControlBlock object) {
        UnNamingController.updateForm(object);
        ldInstComboBox.getSelectionModel().select(object.getLdInst());
        cbNameComboBox.getSelectionModel().select(object.getCbName());
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    /**
     * Uses exact class tests, so a block whose class is neither GSE nor SMV, including a subclass
     * of either, ends with both boxes empty.
     */
    public void init(ControlBlock object) {
        ArrayList<String> controlBlockNames = new ArrayList<>();
        ArrayList<String> ldInstances = new ArrayList<>();

        // Get IED and iterate
        DataModelObject parent = object.getParent();
        while (parent != null && !parent.getClass().equals(ConnectedAP.class)) parent = parent.getParent();
        IED connectedIed = null;
        if (parent != null && parent.getClass().equals(ConnectedAP.class)) {
            String iedName = ((ConnectedAP) parent).getIedName();
            // The first IED whose name equals the access point's iedName wins and later duplicates
            // are ignored; the singleton's root is cast to SCL to reach the IED list.
            for (IED ied: ((SCL)(SCLObject.getInstance().getRoot())).getChildrenIed()) {
                if (ied.getName().equals(iedName)) {
                    connectedIed = ied;
                    break;
                }
            }
        }

        if (object.getClass().equals(GSE.class)) {
            if (connectedIed != null) {
                // Scans what getChildrenDeeper returns, collecting GSEControl names and LDevice
                // inst values; for example two LDevices holding one GSEControl each give two
                // entries in each box.
                for (DataModelObject obj: connectedIed.getChildrenDeeper()) {
                    if (obj.getClass().equals(GSEControl.class)) {
                        controlBlockNames.add(((GSEControl) obj).getName());
                    } else if (obj.getClass().equals(LDevice.class)) {
                        ldInstances.add(((LDevice) obj).getInst());
                    }
                }
            }
        } else if (object.getClass().equals(SMV.class)) {
            if (connectedIed != null) {
                for (DataModelObject obj: connectedIed.getChildrenDeeper()) {
                    if (obj.getClass().equals(SampledValueControl.class)) {
                        controlBlockNames.add(((SampledValueControl) obj).getName());
                    } else if (obj.getClass().equals(LDevice.class)) {
                        ldInstances.add(((LDevice) obj).getInst());
                    }
                }
            }
        }
        // Old items are cleared before the new lists are added, so entries from a previously
        // edited block never mix in.
        ldInstComboBox.getItems().clear();
        ldInstComboBox.getItems().addAll(ldInstances);
        cbNameComboBox.getItems().clear();
        cbNameComboBox.getItems().addAll(controlBlockNames);
    }
}
