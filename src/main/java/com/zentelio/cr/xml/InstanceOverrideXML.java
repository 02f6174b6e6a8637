/*
 * Converts an InstanceOverride to and from an INSTANCE_OVERRIDE element holding an instance count
 * and four dates. Reading needs both the start and end dates and returns null without them. The
 * valid-before and valid-after dates are optional and applied only as a pair.
 */
package com.zentelio.cr.xml;

public class InstanceOverrideXML extends com.zentelio.cr.xml.XMLStore
		implements com.zentelio.cr.xml.tags.InstanceOverrideXMLTags {

	public InstanceOverrideXML() {
		super();
	}

	protected String getThisTagName() {
		return "INSTANCE_OVERRIDE";
	}

	protected void addObject(org.w3c.dom.Document doc, org.w3c.dom.Element parent, Object obj) throws Exception {
		com.zentelio.cr.node.InstanceOverride io = (com.zentelio.cr.node.InstanceOverride) obj;
		org.w3c.dom.Element element = doc.createElement("INSTANCE_OVERRIDE");
		com.zentelio.cr.xml.XMLUtil.addItem(doc, element, "instanceOverrideInstanceCountTag",
				String.valueOf(io.getInstanceCount()));
		com.zentelio.cr.xml.XMLUtil
				.addItem(doc, element, "instanceOverrideStartDateTag", io.getStartDate());
		com.zentelio.cr.xml.XMLUtil
				.addItem(doc, element, "instanceOverrideEndDateTag", io.getEndDate());
		com.zentelio.cr.xml.XMLUtil.addItem(doc, element,
				"instanceOverrideValidAfterDateTag", io.getValidAfterDate());
		com.zentelio.cr.xml.XMLUtil.addItem(doc, element,
				"instanceOverrideValidBeforeDateTag", io.getValidBeforeDate());
		parent.appendChild(element);
	}

	protected Object getObject(org.w3c.dom.Element element) throws Exception {

		java.util.Date start = com.zentelio.cr.xml.XMLUtil.getValueAsDate(element,
				"instanceOverrideStartDateTag");
		java.util.Date end = com.zentelio.cr.xml.XMLUtil.getValueAsDate(element,
				"instanceOverrideEndDateTag");
		// If either required date is missing, no override is built and null is returned.
		if (start != null && end != null) {
			com.zentelio.cr.node.InstanceOverride io = new com.zentelio.cr.node.InstanceOverride(start, end);
			io.setInstanceCount(com.zentelio.cr.xml.XMLUtil.getValueAs_int(element,
					"instanceOverrideInstanceCountTag"));
			// The OrNull variant is used for the validity dates, since they may be absent.
			java.util.Date before = com.zentelio.cr.xml.XMLUtil.getValueAsDateOrNull(element,
					"instanceOverrideValidBeforeDateTag");
			java.util.Date after = com.zentelio.cr.xml.XMLUtil.getValueAsDateOrNull(element,
					"instanceOverrideValidAfterDateTag");
			// If only one of the two validity dates is present, the range is not set at all.
			if (before != null && after != null) {
				io.setValidDateRange(before, after);
			}
			return io;
		}
		return null;
	}

}
