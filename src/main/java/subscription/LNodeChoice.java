/*
 * Pairs a logical device with one of its logical nodes and builds the address text. For example,
 * device inst LD0 and an LN with an empty prefix, class GGIO and inst 1 give "LD0/GGIO1".
 */
package main.java.subscription;

import main.java.dataModel.AnyLN;
import main.java.dataModel.LDevice;
import main.java.dataModel.LN;
import main.java.dataModel.LN0;

public class LNodeChoice {
	private final LDevice logicalDevice;
	private final AnyLN logicalNode;
	
	public LNodeChoice(LDevice ld, AnyLN ln) {
		logicalDevice = ld;
		logicalNode = ln;
	}
	
	@Override
	public String toString() {
		return logicalDevice.getInst() + "/" + getLogicalNodeAddressName();
	}
	
	public LDevice getLDevice() {
		return logicalDevice;
	}
	
	public AnyLN getLogicalNode() {
		return logicalNode;
	}
	
	public String getLogicalNodeAddressName() {
		String addressName;
		if (logicalNode instanceof LN) {
			LN ln = (LN)logicalNode;
			addressName = ln.getPrefix() + ln.getLnClass() + ln.getInst();
		}
		else {
			// Any node that is not an LN is cast to LN0 and addressed by its class alone; another
			// AnyLN subtype would throw ClassCastException.
			LN0 ln0 = (LN0)logicalNode;
			addressName = ln0.getLnClass();
		}
		return addressName;
	}
}
