/*
 * Contract for a form controller that copies data between a DataModelObject and its fields.
 */
package main.java.controller;

import javafx.fxml.Initializable;

import main.java.dataModel.DataModelObject;

public interface IBaseController extends Initializable{
  public void updateObject(DataModelObject object);
  public void updateForm(DataModelObject object);
}
