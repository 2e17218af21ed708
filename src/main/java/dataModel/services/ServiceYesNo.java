/*
 * Abstract base for service elements without attributes; both constructors only call the
 * superclass.
 */
package main.java.dataModel.services;

import main.java.dataModel.DataModelObject;

public abstract class ServiceYesNo extends DataModelObject {

    public ServiceYesNo() {
        super();
    }

    public ServiceYesNo(ServiceYesNo object) {
        super();
    }
}
