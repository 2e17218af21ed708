package main.java.subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import main.java.application.SCLParser;
import main.java.dataModel.AnyLN;
import main.java.dataModel.DataModelObject;
import main.java.dataModel.ExtRef;
import main.java.dataModel.IED;
import main.java.dataModel.Inputs;
import main.java.dataModel.LN;
import main.java.dataModel.LN0;
import main.java.dataModel.Private;
import main.java.dataModel.communication.GSE;
import main.java.dataModel.dataTypeTemplates.DO;
import main.java.dataModel.dataTypeTemplates.LNodeType;
import main.java.utils.Constants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The subscriptions being edited: the loaded publications, the inputs of each logical node shown
 * so far and their mappings. apply writes them into the IED as a JPESubscriptions Private with one
 * RXControl per subscribed publication and ExtRefs under the logical nodes' Inputs.
 */
public class SubscriptionModel {

	/**
	 * Replaced on each load by the input's own list.
	 */
	private List<GoosePublication> publications = new ArrayList<>();
	/**
	 * The inputs are built once per logical node, so mappings survive switching between nodes.
	 */
	private final Map<LNodeChoice, List<ExtRefInput>> inputs = new HashMap<>();
	/**
	 * Publications that the previous Private already held.
	 */
	private final Set<GoosePublication> previouslySubscribed = new HashSet<>();
	/**
	 * Mappings taken from the IED's ExtRefs, to tell when one of them was removed.
	 */
	private final Map<ExtRefInput, DataSetElem> restoredDO = new HashMap<>();
	/**
	 * Keyed by the attribute target that was mapped again.
	 */
	private final Map<TargetDA, DataSetElem> restoredDA = new HashMap<>();
	/**
	 * Set only by commit and never reset here.
	 */
	private boolean accepted = false;
	
	/**
	 * Takes the publications of the input; those listed in the previous Private start subscribed
	 * and their ExtRefs become mappings again.
	 */
	public void loadPublications(SubscriptionInput input, Private priv) {
		// Mappings of a former load point at its publications, so they are dropped.
		for (List<ExtRefInput> list : inputs.values()) {
			for (ExtRefInput extRefInput : list) {
				extRefInput.removeMapping();
				for (int i = 0; i < extRefInput.getDaCount(); i++) {
					extRefInput.getDa(i).removeMapping();
				}
			}
		}
		previouslySubscribed.clear();
		restoredDO.clear();
		restoredDA.clear();
		// The input's list is used as is.
		publications = input.getPublications();
		
		if (priv != null) {
			// getElementsByTagName also finds nested RXControl elements, not only direct children.
			NodeList rxControls = priv.getElement().getElementsByTagName("RXControl");
			for (int i = 0; i < rxControls.getLength(); i++) {
				GoosePublication publication = findPublication((Element)rxControls.item(i));
				if (publication != null) {
					// Marked before mappings are restored below, because restoreMappings skips
					// unsubscribed publications.
					publication.setSubscribed(true);
					previouslySubscribed.add(publication);
				}
			}
		}
		
		// Inputs built earlier are mapped against the new publications.
		for (Map.Entry<LNodeChoice, List<ExtRefInput>> entry : inputs.entrySet()) {
			restoreMappings(entry.getKey(), entry.getValue());
		}
	}
	
	public List<GoosePublication> getPublications() {
		return publications;
	}
	
	/**
	 * One input per DO of the logical node's type.
	 */
	public List<ExtRefInput> getInputsFor(LNodeChoice choice) {
		// Cached per choice; LNodeChoice serves as the HashMap key.
		List<ExtRefInput> list = inputs.get(choice);
		if (list == null) {
			list = new ArrayList<>();
			LNodeType lnType = SCLParser.getLNTypeObj(choice.getLogicalNode().getLnType());
			// A logical node without a known type has no inputs.
			if (lnType != null) {
				for (DO dataObject : lnType.getChildrenDO()) {
					// The DOType is null when the type id is unknown.
					list.add(new ExtRefInput(choice, dataObject.getName(), SCLParser.getDOTypeObj(dataObject.getType())));
				}
			}
			inputs.put(choice, list);
			// Restoring runs only when a node's inputs are first built.
			restoreMappings(choice, list);
		}
		return list;
	}
	
	/**
	 * There is something to write when an element is mapped, or a former subscription or mapping
	 * was dropped.
	 */
	public boolean hasSubscriptionsToChange() {
		for (Map.Entry<ExtRefInput, DataSetElem> entry : restoredDO.entrySet()) {
			// A restored mapping missing from the field's list was removed by the user.
			if (!entry.getValue().getMappingDO().contains(entry.getKey())) {
				return true;
			}
		}
		for (Map.Entry<TargetDA, DataSetElem> entry : restoredDA.entrySet()) {
			if (!entry.getValue().getMappingDA().contains(entry.getKey())) {
				return true;
			}
		}
		for (GoosePublication publication : publications) {
			// A subscription from the previous Private that was dropped.
			if (previouslySubscribed.contains(publication) && !publication.isSubscribed().getValue()) {
				return true;
			}
			for (int i = 0; i < publication.getDataSetSize(); i++) {
				// Restored mappings count too, so this is true whenever any mapping exists.
				if (publication.getDataField(i).isMapped()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void commit() {
		accepted = true;
	}
	
	public boolean isAccepted() {
		return accepted;
	}
	
	/**
	 * Writes the subscriptions into the IED, both its objects and its XML elements. The previous
	 * Private, if given, is updated in place; RXControls and ExtRefs of publications that were not
	 * loaded stay as they are.
	 */
	public void apply(IED ied, Private priv) {
		// ExtRefs of the loaded publications are removed where they are rewritten (the logical
		// nodes shown) and wherever their publication is no longer subscribed.
		Set<AnyLN> shownNodes = new HashSet<>();
		for (LNodeChoice choice : inputs.keySet()) {
			shownNodes.add(choice.getLogicalNode());
		}
		for (DataModelObject obj : ied.getChildrenDeeper()) {
			if (obj instanceof Inputs) {
				Inputs inputsObj = (Inputs)obj;
				// The loop walks a copy so removing children cannot disturb the iteration.
				for (DataModelObject child : new ArrayList<>(inputsObj.getChildren())) {
					if (child instanceof ExtRef) {
						GoosePublication publication = findPublication((ExtRef)child);
						if (publication != null
								&& (!publication.isSubscribed().getValue() || shownNodes.contains(inputsObj.getParent()))) {
							// Removed from both the model and the XML so the two stay in step.
							inputsObj.removeChild(child);
							inputsObj.getElement().removeChild(child.getElement());
						}
					}
				}
			}
		}
		
		// New ExtRefs, one for each mapped data object or attribute.
		for (GoosePublication publication : publications) {
			for (int i = 0; i < publication.getDataSetSize(); i++) {
				DataSetElem dataField = publication.getDataField(i);
				for (ExtRefInput input : dataField.getMappingDO()) {
					// intAddr is the DO name for a mapped data object.
					addExtRef(input.getLogicalNode().getLogicalNode(), publication, dataField, input.getDoName());
				}
				for (TargetDA da : dataField.getMappingDA()) {
					// For an attribute, intAddr is "DO.DA", e.g. "Ind1.stVal".
					addExtRef(da.getInput().getLogicalNode().getLogicalNode(), publication, dataField,
							da.getInput().getDoName() + "." + da.getDaName());
				}
			}
		}
		
		Private target = priv;
		if (target == null) {
			target = new Private();
			// Marks the Private so it is found again on the next load.
			target.setType(Constants.JPE_SUBSCRIPTIONS);
			ied.addChild(target);
			target.setParent(ied);
			target.write(ied.getElement());
			// write appends at the end; in an IED, Private must precede Services and AccessPoint.
			placeBefore(target.getElement(), "Services", "AccessPoint");
		}
		else {
			// RXControls of the loaded publications are written again below.
			for (Element rxElement : SubscriptionInput.getChildElements(target.getElement(), "RXControl")) {
				if (findPublication(rxElement) != null) {
					target.getElement().removeChild(rxElement);
				}
			}
		}
		
		for (GoosePublication publication : publications) {
			if (publication.isSubscribed().getValue()) {
				GSE gse = publication.getGseCommunication();
				RXControl rxControl = new RXControl();
				// APPID, MAC-Address and VLAN-ID come from the P entries read in
				// SubscriptionInput.readGse.
				rxControl.setAPPID(gse.getChildrenAddress().getChildrenValue("APPID"));
				rxControl.setMsgID(publication.getMsgId());
				rxControl.setIedName(publication.getParentIed().getName());
				rxControl.setCbName(gse.getCbName());
				rxControl.setMacAddress(gse.getChildrenAddress().getChildrenValue("MAC-Address"));
				rxControl.setVlanId(gse.getChildrenAddress().getChildrenValue("VLAN-ID"));
				target.addChild(rxControl);
				rxControl.setParent(target);
				rxControl.write(target.getElement());
				
				// RXControl does not list its members in getChildren, so they are written here.
				for (int i = 0; i < publication.getDataSetSize(); i++) {
					// The whole data set is written, mapped or not.
					DataSetElem member = publication.getDataField(i).copy();
					rxControl.addChild(member);
					member.setParent(rxControl);
					member.write(rxControl.getElement());
				}
			}
		}
		
		// A Private left without any RXControl is removed.
		if (SubscriptionInput.getChildElements(target.getElement(), "RXControl").isEmpty()) {
			ied.removeChild(target);
			ied.getElement().removeChild(target.getElement());
		}
	}
	
	/**
	 * Maps again the inputs of the logical node that its ExtRefs connect to subscribed publications.
	 */
	private void restoreMappings(LNodeChoice choice, List<ExtRefInput> list) {
		Inputs inputsObj = getInputs(choice.getLogicalNode());
		// A node without Inputs has nothing to restore.
		if (inputsObj == null) {
			return;
		}
		for (DataModelObject child : inputsObj.getChildren()) {
			if (child instanceof ExtRef) {
				ExtRef extRef = (ExtRef)child;
				GoosePublication publication = findPublication(extRef);
				// Only subscribed publications give mappings.
				if (publication == null || !publication.isSubscribed().getValue()) {
					continue;
				}
				DataSetElem dataField = null;
				for (int i = 0; i < publication.getDataSetSize(); i++) {
					DataSetElem elem = publication.getDataField(i);
					// Matched on six fields, without fc or ix; the last matching member is used.
					if (elem.getLdInst().equals(extRef.getLdInst()) && elem.getPrefix().equals(extRef.getPrefix())
							&& elem.getLnClass().equals(extRef.getLnClass()) && elem.getLnInst().equals(extRef.getLnInst())
							&& elem.getDoName().equals(extRef.getDoName()) && elem.getDaName().equals(extRef.getDaName())) {
						dataField = elem;
					}
				}
				if (dataField == null) {
					continue;
				}
				// intAddr names the input: "DO" for a data object, "DO.DA" for an attribute.
				for (ExtRefInput input : list) {
					// An empty daName maps to the data object input, any other to one of its
					// attribute targets.
					if (dataField.getDaName().isEmpty()) {
						if (extRef.getIntAddr().equals(input.getDoName())) {
							input.setMapping(dataField);
							restoredDO.put(input, dataField);
						}
					}
					else {
						for (int i = 0; i < input.getDaCount(); i++) {
							TargetDA da = input.getDa(i);
							// intAddr "Ind1.stVal" matches input "Ind1" with attribute target
							// "stVal".
							if (extRef.getIntAddr().equals(input.getDoName() + "." + da.getDaName())) {
								da.setMapping(dataField);
								restoredDA.put(da, dataField);
							}
						}
					}
				}
			}
		}
	}
	
	private void addExtRef(AnyLN logicalNode, GoosePublication publication, DataSetElem dataField, String intAddr) {
		Inputs inputsObj = getInputs(logicalNode);
		if (inputsObj == null) {
			// Created on first use, in both the model and the XML.
			inputsObj = new Inputs();
			logicalNode.addChild(inputsObj);
			inputsObj.setParent(logicalNode);
			inputsObj.write(logicalNode.getElement());
			// LN keeps Log after Inputs; LN0 lists Inputs last.
			if (logicalNode instanceof LN) {
				placeBefore(inputsObj.getElement(), "Log");
			}
		}
		
		GSE gse = publication.getGseCommunication();
		ExtRef extRef = new ExtRef();
		extRef.setIedName(publication.getParentIed().getName());
		extRef.setLdInst(dataField.getLdInst());
		extRef.setPrefix(dataField.getPrefix());
		extRef.setLnClass(dataField.getLnClass());
		extRef.setLnInst(dataField.getLnInst());
		extRef.setDoName(dataField.getDoName());
		extRef.setDaName(dataField.getDaName());
		extRef.setIntAddr(intAddr);
		extRef.setServiceType("GOOSE");
		extRef.setSrcLDInst(gse.getLdInst());
		// The source LN is always LLN0, since publications are read only from GSEControls in LN0.
		extRef.setSrcLNClass(Constants.LN0_CLASS);
		extRef.setSrcCBName(gse.getCbName());
		inputsObj.addChild(extRef);
		extRef.setParent(inputsObj);
		extRef.write(inputsObj.getElement());
	}
	
	private Inputs getInputs(AnyLN logicalNode) {
		if (logicalNode instanceof LN) {
			return ((LN)logicalNode).getChildrenInputs();
		}
		// Anything that is not an LN is cast to LN0, so callers pass only LN or LN0.
		return ((LN0)logicalNode).getChildrenInputs();
	}
	
	/**
	 * The loaded publication an ExtRef receives from, by IED name, ldInst and cbName of its control block.
	 */
	private GoosePublication findPublication(ExtRef extRef) {
		for (GoosePublication publication : publications) {
			// The first match wins; unlike the RXControl lookup, ldInst is compared here and msgID
			// is not.
			if (publication.getParentIed().getName().equals(extRef.getIedName())
					&& publication.getGseCommunication().getLdInst().equals(extRef.getSrcLDInst())
					&& publication.getGseCommunication().getCbName().equals(extRef.getSrcCBName())) {
				return publication;
			}
		}
		return null;
	}
	
	/**
	 * The loaded publication an RXControl element describes, by IED name, cbName and msgID.
	 */
	private GoosePublication findPublication(Element rxElement) {
		for (GoosePublication publication : publications) {
			// The first match wins; the RXControl has no ldInst, so msgID is compared instead.
			if (publication.getParentIed().getName().equals(rxElement.getAttribute("iedName"))
					&& publication.getGseCommunication().getCbName().equals(rxElement.getAttribute("cbName"))
					&& publication.getMsgId().equals(rxElement.getAttribute("msgID"))) {
				return publication;
			}
		}
		return null;
	}
	
	/**
	 * Moves a new element, appended last by write, before the first sibling with one of the names.
	 */
	private void placeBefore(Element element, String... followingNames) {
		// The element must already be in the tree, as write leaves it.
		Element parent = (Element)element.getParentNode();
		for (String name : followingNames) {
			List<Element> following = SubscriptionInput.getChildElements(parent, name);
			if (!following.isEmpty()) {
				// insertBefore moves a node that is already in the tree; when no name is present,
				// the element stays last.
				parent.insertBefore(element, following.get(0));
				return;
			}
		}
	}
}
