/*
 * Names a ServiceWithMax element "SupSubscription"; all other behavior is inherited, and the copy
 * constructor also keeps the source's display text.
 */
package main.java.dataModel.services;

public class SupSubscription extends ServiceWithMax {

    private final String elementName = "SupSubscription";

    public SupSubscription() {
        super();
        this.setTextValue(elementName);
    }

    public SupSubscription(SupSubscription supSubscription) {
        super(supSubscription);
        this.setTextValue(supSubscription.getTextValue());
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public SupSubscription copy() {
        return new SupSubscription(this);
    }
}
