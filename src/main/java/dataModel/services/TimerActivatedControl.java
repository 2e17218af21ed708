/*
 * Names a ServiceYesNo element "TimerActivatedControl"; all reading, writing and form behavior is
 * inherited, and the copy constructor also keeps the source's display text.
 */
package main.java.dataModel.services;

public class TimerActivatedControl extends ServiceYesNo {
    private final String elementName = "TimerActivatedControl";

    public TimerActivatedControl() {
        super();
        this.setTextValue(elementName);
    }

    public TimerActivatedControl(TimerActivatedControl timerActivatedControl) {
        super(timerActivatedControl);
        this.setTextValue(timerActivatedControl.getTextValue());
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public TimerActivatedControl copy() {
        return new TimerActivatedControl(this);
    }
}
